package com.pp.assistant.packagemanager.listener;

import com.pp.assistant.manager.task.PackageTask;

/**
 * Hears apps being installed (task action ACTION_ADD) or removed (ACTION_REMOVE).
 */
public interface PackageChangeListener {

    void onPackageChanged(PackageTask task);

    /** The result of a package job (install, uninstall, ...) that a listener asked about. */
    default void onPackageTaskResult(PackageTask task, int result) {
    }
}
