package com.pp.assistant.manager.handler;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;

/**
 * Actions on finished downloads.
 */
public final class TaskActionHandler {

    /**
     * Hands a downloaded package to the package manager to install.
     */
    public static void installTask(RPPDTaskInfo task) {
        PackageManager.getInstance().addTask(PackageTask.createInstallTask(task));
    }
}
