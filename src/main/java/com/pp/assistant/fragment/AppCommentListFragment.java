/*
 * Lists an app's comments and lets the user post one. configureRequest sets offset 0 and count
 * COMMENT_PAGE for the list. A click on the send button goes through processClick into
 * postComment, which sends a separate command 58 request. Its answer comes back to
 * onRequestResult, which clears the text box and reloads the current frame. A tap on a comment row
 * hands the row's tagged CommentsBean to AppCommentDetailActivity.
 */
package com.pp.assistant.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lib.common.tool.ToastUtil;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppCommentDetailActivity;
import com.pp.assistant.adapter.AppCommentAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.comment.CommentsBean;

/**
 * The comments of an app ("appId", titled "key_title_name"), a page of ten at a time (command 56),
 * newest first, with the bar to write one: an empty text is refused here; a posted one (command
 * 58) shows at the top once the list is loaded again. A comment opens with its replies.
 */
public class AppCommentListFragment extends ResourceListFragment {

    /**
     * Page size, sent as "count" in the request that configureRequest fills.
     */
    private static final int COMMENT_PAGE = 10;

    private EditText commentEdit;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_app_comment_list;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "detail";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_detail_comment";
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        // Kept so processClick can read the typed text and onRequestResult can empty the box after
        // a successful post.
        commentEdit = (EditText) rootView.findViewById(R.id.pp_et_comment);
        // The send button shares the fragment's click listener, so its click arrives in
        // processClick under pp_tv_comment_send.
        rootView.findViewById(R.id.pp_tv_comment_send).setOnClickListener(getOnClickListener());
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new AppCommentAdapter(this, info);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 56;
        info.addArg("appId", mArgs.getInt("appId"));
        info.addArg("offset", 0);
        info.addArg("count", COMMENT_PAGE);
    }

    @Override
    protected boolean processClick(View v, Bundle bundle) {
        switch (v.getId()) {
            case R.id.pp_tv_comment_send:
                // Whitespace is trimmed first, so a text of only spaces becomes empty and
                // postComment refuses it with a toast.
                postComment(commentEdit.getText().toString().trim());
                return true;
            case R.id.pp_item_comment: {
                Bundle args = new Bundle();
                // The row's tag carries its CommentsBean, and the detail screen receives it
                // serialized under "comment".
                args.putSerializable("comment", (CommentsBean) v.getTag());
                mActivity.startActivity(AppCommentDetailActivity.class, args);
                return true;
            }
            default:
                return super.processClick(v, bundle);
        }
    }

    private void postComment(String content) {
        if (content.length() == 0) {
            ToastUtil.showToast(R.string.pp_text_comment_empty);
            return;
        }
        // A standalone request tagged with this page's page and module names and tied to no list
        // frame; sendRequest delivers its answer to onRequestResult.
        LoadingInfo info = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        info.commandId = 58;
        info.addArg("appId", mArgs.getInt("appId"));
        info.addArg("content", content);
        // The device model string goes along as "brand".
        info.addArg("brand", Build.MODEL);
        sendRequest(info);
    }

    @Override
    protected boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData data) {
        // Only the post's answer is handled, and only while the frame is valid; returning false
        // leaves any other result to the base handling.
        if (commandId != 58 || checkFrameStateInValid()) {
            return false;
        }
        commentEdit.setText("");
        ToastUtil.showToast(R.string.pp_text_comment_sent);
        // Reloading re-runs configureRequest from offset 0, so the list is fetched again and the
        // posted comment appears once the server lists it.
        reloadFrame(getCurrFrameIndex());
        return true;
    }
}
