/*
 * Calls SecurityInitializer.initUmid with no arguments, while SecurityGuardInitTask calls
 * SecurityInitializer.getInstance with a context.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.umid.SecurityInitializer;

final class RismSdkInitTask extends StartupTask {

    final Context context;

    RismSdkInitTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        SecurityInitializer.initUmid();
    }
}
