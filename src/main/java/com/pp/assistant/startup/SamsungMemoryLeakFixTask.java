package com.pp.assistant.startup;

import com.lib.common.tool.RomUtils;
import com.pp.assistant.PPApplication;

/**
 * Samsung's clipboard UI manager keeps the first context it is given; giving it the application
 * context first keeps it from holding an activity.
 */
final class SamsungMemoryLeakFixTask extends StartupTask {

    SamsungMemoryLeakFixTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (RomUtils.isSamsung()) {
            try {
                Class<?> type = Class.forName("android.sec.clipboard.ClipboardUIManager");
                type.getMethod("getInstance", android.content.Context.class).invoke(null, PPApplication.getAppContext());
            } catch (Throwable ignored) {
            }
        }
    }
}
