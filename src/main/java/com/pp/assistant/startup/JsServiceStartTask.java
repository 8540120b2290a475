/*
 * Asks AerieManager whether the JS service module may start. If it may, the task starts the module
 * through the service that ServiceManager returns for the module id. The task carries a 3000 ms
 * delay.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.aerie.AerieManager;
import com.pp.assistant.aerie.module.AerieModule;
import com.pp.assistant.manager.SettingsManager;
import com.pp.flyfloat.aninterface.ServiceManager;

/**
 * Starts the JS service module; when it cannot start, the failure is counted for
 * JsServiceFailureStatTask.
 */
final class JsServiceStartTask extends StartupTask {

    final Context context;

    JsServiceStartTask(MainAppTasks owner, String title, Context context) {
        super(title, 3000L);
        this.context = context;
    }

    @Override
    public void run() {
        AerieModule module = AerieModule.jsServiceModule;
        if (AerieManager.getInstance().canStart(context, module, null)) {
            ServiceManager.getInstance().getMouduleService(module.moduleId).onStartModule(context, null, null, true);
        } else {
            SettingsManager settings = SettingsManager.getInstance();
            // This reads, adds 1 to and writes back the shared failure count, which reads as 0
            // when absent. With 2 stored, the value becomes 3, and JsServiceFailureStatTask
            // reports it and resets it to 0.
            settings.newEditor().putInt("js_service_fail_count", settings.getPrefs().getInt("js_service_fail_count", 0) + 1).save();
        }
    }
}
