/*
 * Broadcasts BADGE_COUNT_UPDATE with a count of 0 for this package, so that launchers handling
 * that action clear the icon badge.
 */
package com.pp.assistant.startup;

import android.content.Intent;

import com.pp.assistant.PPApplication;

/**
 * Sets the update count on the launcher icon back to 0.
 */
final class UpdateBadgeClearTask extends StartupTask {

    UpdateBadgeClearTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", PPApplication.getAppContext().getPackageName());
        // The class is given as a fixed string, so renaming or moving PPMainActivity needs this
        // string changed too.
        intent.putExtra("badge_count_class_name", "com.pp.assistant.activity.PPMainActivity");
        PPApplication.getAppContext().sendBroadcast(intent);
    }
}
