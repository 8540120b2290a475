package com.pp.assistant.config;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

/**
 * States of download tasks as the download manager's lists show them.
 */
public final class TaskStateUtil {

    /**
     * A finished app download whose file is there and whose version is not installed yet: it
     * waits to be installed.
     */
    public static boolean isPrepared(RPPDTaskInfo task) {
        if (task == null || !task.isCompleted() || !task.isApkFile() || !task.isDFileExist()) {
            return false;
        }
        LocalAppBean installed = PackageManager.getInstance().getLocalAppBean(task.getPackageName());
        return installed == null || installed.versionCode < task.getVersionCode();
    }
}
