package com.pp.assistant.startup;

import android.webkit.WebSettings;

import com.pp.assistant.PPApplication;

/**
 * Loads the WebView provider before the first page needs it.
 */
final class WebViewSdkInitTask extends StartupTask {

    WebViewSdkInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        WebSettings.getDefaultUserAgent(PPApplication.getAppContext());
    }
}
