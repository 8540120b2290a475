/*
 * Runnable that dismisses the activity's option menu if one exists, swallowing any exception from
 * the dismiss call so the running thread continues.
 */
package com.pp.assistant.activity.base;

final class OptionMenuDismissTask implements Runnable {
    final PPBaseActivity activity;

    OptionMenuDismissTask(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.mOptionMenu != null) {
            try {
                activity.mOptionMenu.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
