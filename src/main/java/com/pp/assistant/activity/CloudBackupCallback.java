/*
 * Login callback for the cloud backup screen. A failed login closes the progress dialog, and a
 * successful one asks the activity to initialize its data progress.
 */
package com.pp.assistant.activity;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.pp.assistant.account.callback.LoginCallback;
import com.pp.assistant.data.UserProfileData;

final class CloudBackupCallback implements LoginCallback {
    final CloudBackupActivity activity;

    CloudBackupCallback(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginFailure(int loginFrom, int requestCode, LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
        // Only the dialog is closed here, with no retry and no message shown.
        activity.closeProgressDialog();
    }

    @Override
    public final void onLoginSuccess(UserProfileData userProfileData) {
        activity.initDataProgress();
    }
}
