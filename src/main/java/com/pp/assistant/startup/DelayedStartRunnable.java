package com.pp.assistant.startup;

import com.pp.assistant.PPApplication;

/**
 * Starts the application's delayed and setup sequences now. Used when the app is opened through
 * a link straight into another screen; StartupManager runs them only once either way.
 */
final class DelayedStartRunnable implements Runnable {

    @Override
    public void run() {
        StartupManager.runDelayedAppTasks(PPApplication.getInstance());
    }
}
