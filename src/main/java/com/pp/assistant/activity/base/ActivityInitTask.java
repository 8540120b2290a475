/*
 * Runnable that initialises WaLogger with argument 1 when run, holding the activity that created
 * it.
 */
package com.pp.assistant.activity.base;

import com.wa.base.wa.WaLogger;

final class ActivityInitTask implements Runnable {
    final PPBaseActivity activity;

    ActivityInitTask(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WaLogger.init(1);
    }
}
