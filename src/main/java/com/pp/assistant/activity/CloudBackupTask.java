/*
 * Builds the back_up request with command id 139 and the profile's user token, shows the
 * activity's progress dialog, and sends the request with the activity as the response listener.
 */
package com.pp.assistant.activity;

import com.lib.http.LoadingInfo;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.manager.RequestManager;

/**
 * Sends the backup request for the logged-in user while the activity is in its first step.
 */

final class CloudBackupTask implements Runnable {

    final CloudBackupActivity activity;

    CloudBackupTask(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A nonzero syncStep skips the request completely, before any dialog appears.
        if (activity.syncStep != 0) {
            return;
        }
        LoadingInfo loadingInfo = new LoadingInfo("back_up", "back_up");
        loadingInfo.commandId = 139;
        UserProfileData userProfileData = AccountManager.getInstance().getProfile();
        // With a null token the task returns before the progress dialog is shown, so no dialog is
        // left open.
        if (userProfileData.userToken == null) {
            return;
        }
        loadingInfo.addArg("userToken", userProfileData.userToken);
        activity.showProgressDialog();
        RequestManager.getInstance().sendRequest(loadingInfo, activity);
    }
}
