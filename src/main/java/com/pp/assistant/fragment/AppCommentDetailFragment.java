package com.pp.assistant.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppCommentDetailActivity;
import com.pp.assistant.adapter.AppCommentAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.comment.CommentsBean;
import com.pp.assistant.view.base.ListViewDelegate;

/**
 * A comment ("comment", a CommentsBean) over its replies, a page of ten at a time (command 59); a
 * comment without replies shows alone. The activity hands it its touches first
 * (AppCommentDetailActivity.TouchInterceptor).
 */
public class AppCommentDetailFragment extends ResourceListFragment implements AppCommentDetailActivity.TouchInterceptor {

    private static final int REPLY_PAGE = 10;

    @Override
    public CharSequence getCurrModuleName() {
        return "detail";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "comment_detail";
    }

    @Override
    public boolean intercept(MotionEvent event) {
        // The page takes its touches the normal way.
        return false;
    }

    private CommentsBean getComment() {
        return (CommentsBean) mArgs.getSerializable("comment");
    }

    @Override
    protected String getTitleName() {
        return getComment().userName;
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new AppCommentAdapter(this, info);
    }

    @Override
    public void onListViewCreated(ListViewDelegate listView) {
        super.onListViewCreated(listView);
        View header = sInflater.inflate(R.layout.pp_item_comment, null);
        AppCommentAdapter.bindComment(header, getComment(), null);
        listView.addHeaderView(header);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 59;
        info.addArg("commentId", getComment().commentId);
        info.addArg("offset", 0);
        info.addArg("count", REPLY_PAGE);
    }

    @Override
    protected void onFrameDataFailed(LoadingInfo info, HttpErrorData error) {
        // No reply (no data): the comment shows alone.
        if (error.errorCode == -1610612735) {
            finishLoadingSuccess(info.frameIndex);
            getFrameListView(info.frameIndex).setLoadMoreEnable(false);
        } else {
            super.onFrameDataFailed(info, error);
        }
    }
}
