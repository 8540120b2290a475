/*
 * Filters the task store's download list into pending installs and stores that list on the
 * manager. It then asks the manager to show the hint type this callback was built with. A hint
 * that showed sets the manager's hintShown flag and records the current time in settings. The
 * optional listener always hears whether a hint showed, including when nothing was pending.
 */
package com.pp.assistant.manager;

import android.content.pm.PackageManager;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.ActivityHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets the download list for InstallHintManager.checkInstallHint: the downloaded APKs whose app is
 * not installed are the pending installs. A back key on the main screen (type 1) shows them in
 * InstallHintActivity, the home key (type 2) in a notification with a banner. A shown hint waits a
 * day before the next.
 */
final class InstallHintTaskCallback implements TaskStore.TaskListCallback {

    private final InstallHintManager manager;
    private final int type;
    private final ActivityHost activityHost;
    private final LoadingManager.OnLoadListener callback;

    InstallHintTaskCallback(InstallHintManager manager, int type, ActivityHost activityHost,
                            LoadingManager.OnLoadListener callback) {
        this.manager = manager;
        this.type = type;
        this.activityHost = activityHost;
        this.callback = callback;
    }

    @Override
    public boolean onTaskListLoaded(List<RPPDTaskInfo> tasks) {
        // A new list replaces the manager's on each load, so a null task list leaves pendingTasks
        // empty.
        List<RPPDTaskInfo> pending = new ArrayList<RPPDTaskInfo>();
        PackageManager packageManager = PPApplication.getAppContext().getPackageManager();
        if (tasks != null) {
            for (RPPDTaskInfo task : tasks) {
                // A task stays only if it is completed, is an APK, its local file still exists,
                // and its package is absent. For example, a finished APK whose file was deleted is
                // dropped. The null path check comes first, so new File never gets null.
                if (task.isCompleted() && task.isApkFile() && task.getLocalPath() != null
                        && new File(task.getLocalPath()).exists() && !isInstalled(packageManager, task.getPackageName())) {
                    pending.add(task);
                }
            }
        }
        manager.pendingTasks = pending;
        boolean shown = false;
        // Type 1 needs a host. Type 1 with a null host, or any type other than 1 or 2, shows
        // nothing and reports false.
        if (type == 1 && activityHost != null) {
            shown = manager.showInstallHintActivity(activityHost);
        } else if (type == 2) {
            shown = manager.showInstallNotification();
        }
        // Only a hint that actually showed stamps last_show_install_hint_time, in milliseconds.
        if (shown) {
            manager.hintShown = true;
            SettingsManager.getInstance().getPrefs().edit()
                    .putLong("last_show_install_hint_time", System.currentTimeMillis()).apply();
        }
        if (callback != null) {
            callback.onLoadFinished(shown);
        }
        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, which maps to
     * false. A null package name also counts as not installed, so that task stays pending.
     */
    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
