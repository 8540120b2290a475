package com.pp.assistant.fragment.base;

import android.view.View;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.FrameInfo;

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

    /**
     * The request of a page that loads once (createRequest, filled by initRequest), sent when its
     * frame first shows; null, the default, asks nothing.
     */
    protected LoadingInfo createRequest(int frameIndex) {
        return null;
    }

    protected void initRequest(int frameIndex, LoadingInfo info) {
    }

    protected boolean isCacheEnabled(int frameIndex) {
        return true;
    }

    @Override
    protected void onFrameShow(int frameIndex) {
        super.onFrameShow(frameIndex);
        if (getFrameInfo(frameIndex).loadState == FrameInfo.STATE_NONE) {
            loadPage(frameIndex);
        }
    }

    private void loadPage(int frameIndex) {
        LoadingInfo info = createRequest(frameIndex);
        if (info == null) {
            return;
        }
        info.frameIndex = frameIndex;
        info.loadingType = LOADING_FIRST;
        initRequest(frameIndex, info);
        if (!isCacheEnabled(frameIndex)) {
            info.cacheExpires = 0L;
        }
        startLoading(frameIndex);
        sendRequest(info);
    }

    /** The error view's retry asks the page's request again. */
    @Override
    protected boolean onReloadClick(View view) {
        loadPage(getCurrFrameIndex());
        return true;
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo info, HttpResultData data) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return false;
        }
        handleRequestResult(commandId, info, data);
        onRequestSuccess(info, data);
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo info, HttpErrorData error) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return false;
        }
        if (!handleRequestError(commandId, error.errorCode, info, error)) {
            onRequestFailure(info, error);
        }
        return true;
    }

    /** Any answer, by its command, before onRequestSuccess; true when the subclass used it. */
    protected boolean handleRequestResult(int commandId, LoadingInfo info, HttpResultData data) {
        return false;
    }

    /** Any failure, by its command; true when the subclass handled it all. */
    protected boolean handleRequestError(int commandId, int errorCode, LoadingInfo info, HttpErrorData error) {
        return false;
    }

    /** A failed page request, once its frame shows the error. */
    protected void onRequestError(LoadingInfo info, HttpErrorData error) {
    }

    /** An answer to any request this fragment sent; a page's own request then shows its frame. */
    protected void onRequestSuccess(LoadingInfo info, HttpResultData data) {
        if (!onRequestResult(info.commandId, info, data) && info.loadingType == LOADING_FIRST) {
            finishLoadingSuccess(info.frameIndex);
        }
    }

    protected void onRequestFailure(LoadingInfo info, HttpErrorData error) {
        if (!onRequestError(info.commandId, error.errorCode, info, error) && info.loadingType == LOADING_FIRST) {
            finishLoadingFailure(info.frameIndex, error.errorCode);
            onRequestError(info, error);
        }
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
