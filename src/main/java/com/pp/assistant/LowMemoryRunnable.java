/*
 * Asks fragments to free memory on the main thread. For a fragment hosted by PPMainActivity it
 * instead notifies every main-page fragment the application still holds.
 */
package com.pp.assistant;

import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.fragment.base.BaseFragment;

final class LowMemoryRunnable implements Runnable {
    final BaseFragment fragment;
    final PPApplication app;

    LowMemoryRunnable(PPApplication app, BaseFragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    public final void run() {
        if ((fragment.getActivity() instanceof PPMainActivity)) {
            // Only the first mainFragmentCount slots are filled, and references already cleared
            // are skipped.
            for (int i = 0; i < this.app.mainFragmentCount; ++i) {
                BaseFragment mainFragment =
                        (BaseFragment) this.app.mainFragments[i].get();
                if (null != mainFragment) {
                    mainFragment.onLowMemory();
                }
            }
        } else {
            this.fragment.onLowMemory();
        }

        return;
    }
}
