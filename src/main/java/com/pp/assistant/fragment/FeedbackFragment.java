package com.pp.assistant.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.pp.assistant.R;
import com.pp.assistant.z.ServerConfig;

/**
 * The feedback page, a web page opened by FeedbackActivity: the app's web server's feedback form,
 * unless the opener names another page. The page sends the feedback to the server.
 */
public class FeedbackFragment extends WaWaWebFragment {

    static final String FEEDBACK_URL = ServerConfig.BASE_URL + "/public/feedback/index.html";

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = FEEDBACK_URL;
            mTitle = getString(R.string.pp_text_feedback);
        }
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "feedback";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "feedback";
    }
}
