package com.pp.assistant.fragment.base;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;

/**
 * A view fragment that loads its data through HttpTaskManager. Every request is sent with this
 * fragment as its listener; answers that come after the view is gone are dropped.
 */
public abstract class PPBaseFragment extends BaseViewFragment implements HttpTaskManager.LoadingListener {

    /** LoadingInfo.loadingType of the requests a frame sends. */
    public static final int LOADING_FIRST = 1;
    public static final int LOADING_NEXT = 2;
    public static final int LOADING_REFRESH = 3;
    public static final int LOADING_RELOAD = 4;

    protected TaskInfo sendRequest(LoadingInfo info) {
        return HttpTaskManager.getInstance().submit(info, this, false);
    }

    @Override
    public boolean onHttpLoadingSuccess(int requestId, int commandId, LoadingInfo info, HttpResultData data) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return false;
        }
        onRequestSuccess(info, data);
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int requestId, int commandId, LoadingInfo info, HttpErrorData error) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return false;
        }
        onRequestFailure(info, error);
        return true;
    }

    /** An answer to any request this fragment sent. */
    protected void onRequestSuccess(LoadingInfo info, HttpResultData data) {
        onRequestResult(info.commandId, info, data);
    }

    protected void onRequestFailure(LoadingInfo info, HttpErrorData error) {
        onRequestError(info.commandId, error.errorCode, info, error);
    }

    /** A request that belongs to no frame; true when the subclass used the data. */
    protected boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData data) {
        return false;
    }

    /** A failed request; true when the subclass handled the error itself. */
    protected boolean onRequestError(int commandId, int errorCode, LoadingInfo info, HttpErrorData error) {
        return false;
    }
}
