package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.aerie.AerieManager;
import com.pp.flyfloat.aninterface.ServiceManager;

/**
 * Hands the module registry the application context and registers the Aerie modules.
 */
final class AerieInitTask extends StartupTask {

    final Context context;

    AerieInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        ServiceManager.getInstance().registerAppContext(context);
        AerieManager.getInstance().registerModules();
    }
}
