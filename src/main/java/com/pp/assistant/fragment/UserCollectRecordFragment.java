package com.pp.assistant.fragment;

import com.lib.common.bean.BaseBean;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.R;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.manager.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The "favorites" tab of the download manager (LibActivity, signed-in users only): the apps the
 * user marked on the web pages, which FavoriteManager keeps by app id and resource type. Each
 * app's row comes from its detail (command 9); the list shows once every detail has answered.
 */
public class UserCollectRecordFragment extends RowListFragment {

    private final List<BaseBean> apps = new ArrayList<BaseBean>();
    private int pendingCount;
    private int loadingFrame;

    @Override
    public CharSequence getCurrModuleName() {
        return "user";
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.user_collect_record);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "collect_record";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<int[]> favorites = FavoriteManager.getInstance().getFavorites();
        if (favorites.isEmpty()) {
            finishLoadingFailure(frameIndex, -1610612735);
            return;
        }
        apps.clear();
        loadingFrame = frameIndex;
        pendingCount = favorites.size();
        startLoading(frameIndex);
        for (int[] favorite : favorites) {
            LoadingInfo info = createLoadingInfo(getFrameId(frameIndex), frameIndex);
            info.commandId = 9;
            info.addArg("appId", favorite[0]);
            info.addArg("resourceType", favorite[1]);
            sendRequest(info);
        }
    }

    @Override
    protected boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData data) {
        if (commandId != 9) {
            return false;
        }
        if (data instanceof AppDetailData && ((AppDetailData) data).appDetailBean != null) {
            apps.add(((AppDetailData) data).appDetailBean);
        }
        onDetailAnswered();
        return true;
    }

    @Override
    protected boolean onRequestError(int commandId, int errorCode, LoadingInfo info, HttpErrorData error) {
        if (commandId != 9) {
            return false;
        }
        onDetailAnswered();
        return true;
    }

    /** Shows the list, or the empty state, when the last detail has answered. */
    private void onDetailAnswered() {
        if (--pendingCount > 0) {
            return;
        }
        showRows(loadingFrame, new ArrayList<BaseBean>(apps));
    }
}
