/*
 * Reacts to package installs and removals. An added package may start a scan for leftover APK
 * files, which ApkWashCallback turns into a delete prompt. It also queues background work:
 * ScanAppInfoTask when the name is non-empty, a wash check when settings flag 9 is set, and
 * RemovePackageRunnable in every case. A full uninstall queues cleanup. As the HTTP listener, it
 * turns a successful result into a notification listing apps that need a check, and the static
 * fields hold the prompt's shared timer and current dialog.
 */
package com.pp.assistant.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lib.common.async.TaskExecutor;
import com.lib.common.notify.NotificationHelper;
import com.lib.common.receiver.StaticPackageReceiver;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.WashAppBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.worker.InstalledApkFinder;
import com.pp.assistant.worker.LocalApkScanner;

import java.util.ArrayList;

public class WashPackageReceiver extends StaticPackageReceiver implements LoadingListener {

    /**
     * Milliseconds before the prompt closes itself. Each install overwrites it from the
     * clean_apk_disappear setting in seconds, where the default 30 gives 30000.
     */
    static int cleanDelay = 20 * 1000;

    static Handler dismissHandler;

    static CustomDialog dialog;

    // 安装apk
    @Override
    public final void onPackageAdded(String pkgName) {
        final Context context = PPApplication.getAppContext();

        if (AppLaunchHelper.isInstallCleanEnabled()) {
            // 是否开启清除apk安装包的开关
            boolean isCleanInstalledApk = ShareDataManager.getInstance().getBoolean("clean_apk_file", true);
            // This is read before the scan starts, so ApkWashCallback arms the timer with the
            // current setting. A setting of 0 turns auto-close off, because the callback arms the
            // timer only when cleanDelay is above 0.
            cleanDelay = ShareDataManager.getInstance()
                    .getInt("clean_apk_disappear", 30) * 1000;
            PackageTask installTask = PackageManager.getInstance().installController.currentTask;
            // The scan is skipped for the package the install controller is handling right now,
            // and whenever cleanup is switched off; a null current task allows the scan.
            if ((installTask == null || !pkgName.equals(installTask.packageName)) && isCleanInstalledApk) {

                LocalApkScanner.Callback callback = new ApkWashCallback(this);
                new InstalledApkFinder(callback, pkgName).executeOn(InstalledApkFinder.getDefaultExecutor());
            }
        }

        if (!TextUtils.isEmpty(pkgName)) {
            // 在后台扫描和保存该应用信息
            TaskExecutor.getExecutor().execute(new ScanAppInfoTask(this, pkgName));
        }

        if (SettingsManager.getInstance().getFlag(9)) {
            TaskExecutor.getExecutor().execute(new WashPackageCheckRunnable(this, context, pkgName));
        }

        TaskExecutor.getExecutor().execute(new RemovePackageRunnable(this, pkgName));
    }

    // 卸载APP
    @Override
    public final void onPackageRemoved(String pkgName, boolean replacing) {
        // Removals that are part of a replacing update do not trigger cleanup.
        if (!replacing) {
            TaskExecutor.getExecutor().execute(new UninstallCleanupRunnable(this, pkgName));
        }
    }

    @Override
    public final void onPackageEvent() {

    }

    @Override
    public boolean onHttpLoadingSuccess(int loadingType, int httpResultType, LoadingInfo loadingInfo,
                                         HttpResultData resultData) {
        Context context = PPApplication.getAppContext();

        // The result is cast to ListData of WashAppBean. Only entries with an original app and
        // detectFlag 1 are kept, and an empty selection posts no notification.
        ListData listData = (ListData) resultData;
        ArrayList<WashAppBean> list = new ArrayList<>();
        if (!listData.listData.isEmpty()) {
            for (int pos = 0; pos < listData.listData.size(); pos++) {
                WashAppBean app = (WashAppBean) listData.listData.get(pos);
                if (app.originalApp != null && app.detectFlag == 1) {
                    list.add(app);
                }
            }

            // 显示需要进行清理的应用
            if (!list.isEmpty()) {
                NotificationHelper.show(new WashNotificationTask(this, context, list));
            }

        }
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int loadingType, int httpResultType, LoadingInfo loadingInfo,
                                         HttpErrorData httpErrorData) {
        return false;
    }
}
