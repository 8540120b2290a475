package com.pp.assistant.fragment;

import android.app.Activity;
import android.content.Intent;

import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * A web page (default fragment 49) that starts activities of its own, e.g. a sign-in; when one
 * of them comes back with RESULT_OK the page is loaded again to show the new state.
 * PPDefaultFragmentActivity hands the results on.
 */
public class ResultActivityFragment extends CommonWebFragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && mWebView != null) {
            mWebView.reload();
        }
    }
}
