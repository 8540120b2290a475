package com.pp.assistant.fragment;

/**
 * The page of AppCommentDetailActivity, which takes touches through the fragment as its
 * AppCommentDetailActivity.TouchInterceptor. The code holds no request and no complete bean for
 * comments, so the page shows the app the comments belong to ("appId", "resourceType") as
 * AppDetailFragment does.
 */
public class AppCommentDetailFragment extends AppDetailFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "comment_detail";
    }
}
