/*
 * Calls SecurityInitializer.getInstance with the stored context only for its side effect; the
 * instance it returns is not kept.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.umid.SecurityInitializer;

final class SecurityGuardInitTask extends StartupTask {

    final Context context;

    SecurityGuardInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        SecurityInitializer.getInstance(context);
    }
}
