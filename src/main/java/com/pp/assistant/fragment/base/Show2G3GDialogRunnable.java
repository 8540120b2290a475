/*
 * Shows the fragment's 2G/3G dialog on the stored host when run, unless checkFrameStateInValid
 * reports true. The check happens at run time, not at construction.
 */
package com.pp.assistant.fragment.base;

import com.pp.assistant.activity.base.ActivityHost;

final class Show2G3GDialogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final ActivityHost activity;

    Show2G3GDialogRunnable(BaseViewFragment fragment, ActivityHost activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!fragment.checkFrameStateInValid()) {
            fragment.show2G3GDialog(activity);
        }
    }
}
