/*
 * Package listener that reacts when the package bound to a high-speed state view changes. It
 * restyles the view, unregisters the view's package listener, and schedules a fragment refresh two
 * seconds later.
 */
package com.pp.assistant.view.state;

import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.PPApplication;

final class HighSpeedPackageListener implements PackageReceiver.PackageListener {
    final PPAppHighSpeedStateView view;

    HighSpeedPackageListener(PPAppHighSpeedStateView view) {
        this.view = view;
    }

    @Override
    public final void onPackageChanged(String packageName) {
        // Only the bound package counts, and a null binding never matches.
        if (this.view.getBindPackageName() != null && this.view.getBindPackageName().equals(packageName)) {
            view.applyAltStyle();
            PackageReceiver.removeListener(PPApplication.getAppContext(), view.packageListener);
            PPApplication.postDelayed(new HighSpeedRefreshRunnable(this), 2000L);
        }
    }

    @Override
    public final void onPackageRemoved(String packageName) {
    }
}
