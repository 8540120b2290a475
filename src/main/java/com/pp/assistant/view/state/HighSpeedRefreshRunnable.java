/*
 * Delayed task, posted by HighSpeedPackageListener, that refreshes the high-speed fragment when
 * its frame state is still valid.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.fragment.HighSpeedFragment;

final class HighSpeedRefreshRunnable implements Runnable {
    final HighSpeedPackageListener listener;

    HighSpeedRefreshRunnable(HighSpeedPackageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // When checkFrameStateInValid returns true the refresh is skipped. Otherwise ppFragment is
        // cast, so it must be a HighSpeedFragment.
        if (!this.listener.view.ppFragment.checkFrameStateInValid()) {
            ((HighSpeedFragment) this.listener.view.ppFragment).refresh();
        }
    }
}
