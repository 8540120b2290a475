package com.pp.assistant.startup;

import android.content.Context;
import com.pp.assistant.ajs.JsBridge;
import com.pp.assistant.manager.SettingsManager;

/**
 * Starts the JS service; a failure is counted for JsServiceFailureStatTask.
 */
final class JsServiceStartTask extends StartupTask {

    final Context context;

    JsServiceStartTask(MainAppTasks owner, String title, Context context) {
        super(title, 3000L);
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JsBridge.start(context);
        } catch (Exception e) {
            SettingsManager settings = SettingsManager.getInstance();
            settings.newEditor().putInt("js_service_fail_count", settings.getPrefs().getInt("js_service_fail_count", 0) + 1).reset();
        }
    }
}
