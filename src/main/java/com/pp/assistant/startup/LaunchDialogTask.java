package com.pp.assistant.startup;

import android.app.Activity;

import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.controller.StartupController;
import com.pp.assistant.receiver.UpdateNetworkReceiver;

/**
 * Runs the self-update check, whose dialog is the dialog shown at launch, once the open-screen
 * splash is gone.
 */
final class LaunchDialogTask extends StartupTask {

    final Activity activity;

    LaunchDialogTask(MainActivityTasks owner, String title, Activity activity) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity instanceof PPBaseActivity) {
            StartupController.runAfterSplash(new Runnable() {
                @Override
                public void run() {
                    UpdateNetworkReceiver.runSelfUpdateCheck((PPBaseActivity) activity);
                }
            });
        }
    }
}
