package com.pp.assistant.manager;

import com.pp.assistant.data.UserProfileData;

/**
 * After a login that a question page asked for, the page loads again as the logged-in user.
 */
final class LoginCallback implements com.pp.assistant.account.callback.LoginCallback {

    final QuestionWebBridge bridge;

    LoginCallback(QuestionWebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(UserProfileData profile) {
        if (profile != null) {
            bridge.refresh();
        }
    }
}
