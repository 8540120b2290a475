package com.pp.assistant.crash;

import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.PrefsHelper;
import com.pp.assistant.receiver.WindowFocusManager;

/**
 * Follows the app's window focus: the crash SDK learns whether the app is in front, and the page
 * the user leaves is kept as the page track that the next launch reports.
 */
final class PageStatListener implements WindowFocusManager.FocusStateListener {

    @Override
    public void onFocusGained() {
        CrashReporter.setForeground(true);
    }

    @Override
    public void onFocusLost() {
        CrashReporter.setForeground(false);
        PPApplication app = PPApplication.getInstance();
        if (app != null) {
            PrefsHelper.init();
            PrefsHelper.getEditor().putString("sp_page_tracker", app.getTopActivityName());
        }
    }
}
