/*
 * Runnable that casts the application object to PPApplication and asks it to exit with the stored
 * flag; a different application type throws ClassCastException.
 */
package com.pp.assistant.activity.base;

import com.pp.assistant.PPApplication;

final class AppStateTask implements Runnable {
    final boolean enabled;
    final PPBaseActivity activity;

    AppStateTask(PPBaseActivity activity, boolean enable) {
        this.activity = activity;
        this.enabled = enable;
    }

    @Override
    public final void run() {
        PPApplication app = (PPApplication) activity.getApplication();
        app.exitApp(enabled);
    }
}
