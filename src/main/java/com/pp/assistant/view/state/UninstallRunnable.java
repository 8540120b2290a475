package com.pp.assistant.view.state;

import com.pp.assistant.event.AppLaunchHelper;

/**
 * Hands the package of a package-manager row to the system uninstaller, on the main thread
 * (PPPMStateView.postUninstall).
 */
final class UninstallRunnable implements Runnable {
    final PPPMStateView view;
    final String packageName;

    UninstallRunnable(PPPMStateView view, String packageName) {
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        AppLaunchHelper.uninstallApp(view.getContext(), packageName);
    }
}
