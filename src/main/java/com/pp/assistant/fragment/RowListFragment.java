package com.pp.assistant.fragment;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * A titled list that shows all its rows at once in a BaseListAdapter, with no next page. Nothing
 * is asked of the server unless the subclass's configureRequest says so; a subclass that has its
 * rows hands them to showRows.
 */
public abstract class RowListFragment extends ResourceListFragment {

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info);
    }

    @Override
    protected boolean isLoadEnabled(int frameIndex) {
        return false;
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        // The rows are known here or come with the arguments; loadFrame shows them.
    }

    /** Shows the rows in the frame, or its empty state when there are none. */
    protected void showRows(int frameIndex, List<? extends BaseBean> rows) {
        ((BaseListAdapter) getFrameAdapter(frameIndex)).setData(rows);
        if (rows == null || rows.isEmpty()) {
            finishLoadingFailure(frameIndex, -1610612735);
            return;
        }
        finishLoadingSuccess(frameIndex);
    }

    /** An empty list is no network error: like MyAppointmentListFragment's, it shows no retry link. */
    @Override
    public boolean handleDefualtErrorView(int frameIndex, View errorBtn, int errorCode) {
        errorBtn.setVisibility(errorCode == -1610612735 ? View.GONE : View.VISIBLE);
        return errorCode == -1610612735;
    }
}
