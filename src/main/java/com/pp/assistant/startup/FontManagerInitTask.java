/*
 * Creates the FontManager singleton. Only its creation matters: the returned instance is dropped,
 * and the stored context is not passed on.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.font.FontManager;

final class FontManagerInitTask extends StartupTask {

    final Context context;

    FontManagerInitTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        FontManager.getInstance();
    }
}
