/*
 * Handles network-state broadcasts and the app's own self-update. On every network type change it
 * tells the registered UpdateStateListeners the new type, and a disconnect is reported as state
 * -1. On type 1 it also runs the once-a-day update check and reloads open-screen images.
 * handleSelfUpdate either installs a downloaded APK that matches the offered version or starts a
 * download. Click, page-view and update-event statistics are posted through PPApplication.post.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.R;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lib.common.async.SerialExecutor;
import com.lib.common.async.TaskExecutor;
import com.lib.common.collect.StringUtils;
import com.lib.common.receiver.StaticNetWorkReceiver;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;
import com.lib.http.LoadingInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.install.InstallManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.stat.report.InstallCheckStat;
import com.pp.assistant.stat.report.StatLogger;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateNetworkReceiver extends StaticNetWorkReceiver {

    /**
     * CopyOnWriteArrayList lets notifyListeners iterate over a snapshot while listeners are added
     * or removed from other threads, without ConcurrentModificationException.
     */
    private static List<UpdateStateListener> listeners = new CopyOnWriteArrayList<>();

    public static TaskOperations downloadListener = new SelfUpdateTaskListener();

    /**
     * 执行下载任务,isForceDown是强制下载
     */
    private static void startDownloadTask(RPPDTaskInfo task, boolean isForceDown) {
        if (null == task) {
            return;
        }

        // Only non-silent tasks get the tip toast, and it is posted rather than shown directly.
        if (!task.isSilentTask()) {
            // 显示下载提示
            PPApplication.post(new ShowToastTask());
        }

        // A forced download sets source type 2 and clears noNeedShow; otherwise the task keeps the
        // values it came with. Action type 3 is set in both cases before TaskManager creates the
        // task.
        if (isForceDown) {
            // 强制下载
            task.setSourceType(2);
            task.setNoNeedShow(false);
        }
        task.setActionType(3);

        TaskManager.getInstance().createTask(task);
    }

    /**
     * 本地APK存在时校验并安装，否则开始下载
     */
    static void handleSelfUpdate(RPPDTaskInfo task, Context context, FragmentActivity activity,
                                 SelfUpdateBean update) {
        // An existing file at the task's local path is treated as a finished download. It is
        // checked against the offered versionName and versionCode, and only a match goes on to
        // install with self_update page and module. A mismatched or unreadable file is deleted and
        // downloaded again inside verifyInstalledVersion, so this branch installs only a matching
        // APK.
        String localPath = task.getLocalPath();
        if (FileUtils2.isPathExists(localPath)) {
            logClickStat("install_self");
            if (!verifyInstalledVersion(localPath, update.versionName, update.versionCode, task, true)) {
                task.setDownloadPage("self_update");
                task.setDownloadModule("self_update");
                InstallManager.startInstall(context, task);
            }
        } else {
            logClickStat("up_self");
            // The stored task with the same unique id, possibly null, is passed to both factory
            // calls below.
            RPPDTaskInfo oldTask = TaskStore.getInstance().findTask(task.getUniqueId());
            // The resume runs whenever any active network exists, before and apart from the
            // connectivity checks below.
            if (NetworkUtil.getActiveNetworkInfo(context) != null) {
                DownloadTaskFactory.resumeAppTask(oldTask, task, update);
            }
            // Without a connection the user only sees a toast. When connected but
            // isNetworkAvailable is false, nothing further happens and no message is shown.
            if (!NetworkUtil.isConnected(context)) {
                ToastUtil.showToast(R.string.no_network_connection);
            } else if (NetworkUtil.isNetworkAvailable()) {
                RPPDTaskInfo newTask = DownloadTaskFactory.resolveAppTask(task, oldTask, true, update, false);
                // With the wifi_only preference set, the new task is not created here; the Wi-Fi
                // dialog's confirm button starts it by unique id through SelfUpdateDialogListener.
                // Otherwise the task is created at once and the download is logged.
                if (SharePrefReader.getInstance().getBoolean("wifi_only")) {
                    DialogHelper.showWifiOnlyDialog(activity, new SelfUpdateDialogListener(newTask));
                } else {
                    TaskManager.getInstance().createTask(newTask);
                    StatLogger.logSelfUpdateDownload(task, update.getStatInfo());
                }
            }
        }
    }

    /**
     * Loads the images of the cached open-screen list that are not on disk yet.
     */
    public static void preloadFlash() {
        // LoadFlashTask does not read its receiver, so the null lets preloading run without a
        // receiver instance.
        TaskExecutor.getExecutor().execute(new LoadFlashTask(null));
    }

    public static void runSelfUpdateCheck(PPBaseActivity activity) {
        SerialExecutor.executeDefault(new SelfUpdateCheckTask(activity));
    }

    public static void downloadSelfUpdate(ActivityHost activity, RPPDTaskInfo task, SelfUpdateBean update,
                                           boolean isForceDown) {
        PPApplication.post(new ShowUpdateDialogRunnable(activity, task, update, isForceDown));
    }

    static void showUpdateDialog(ActivityHost activity, RPPDTaskInfo task, SelfUpdateBean update,
                                 boolean isForceDown) {
        SettingsManager settings = SettingsManager.getInstance();
        Context context = PPApplication.getAppContext();
        // The dialog gets both flags: isForceDown from the caller and forceUpdate from the bean,
        // and the listener keeps forceUpdate as well.
        boolean forceUpdate = update.isForceUpdate();
        DialogHelper.showSelfUpdateDialog((Context) activity, update, isForceDown, forceUpdate,
                new UpdateDialogListener(settings, task, context, activity, update, forceUpdate));
    }

    public static void requestUpdateInfo(ActivityHost activity, SelfUpdateBean selfUpdate) {
        TaskStore.getInstance().requestTaskList(0, 1, new SelfUpdateDialogCallback(selfUpdate, activity));
    }

    /**
     * 更新状态监听器
     */
    public interface UpdateStateListener {

        void onUpdateState(int state);
    }

    /**
     * 添加网络状态改变监听器
     */
    public static void addListener(UpdateStateListener listener) {
        // There is no duplicate check: a listener added twice hears each state twice, and one
        // removeListener call removes only its first entry.
        listeners.add(listener);
    }

    static void logClick(String clickTarget) {
        logClickStat(clickTarget);
    }

    public static void reportUpdateEvent(final String action, final String viewId) {
        PPApplication.post(new UpdateEventLogRunnable(viewId, action));
    }

    /**
     * APK文件是不是当前要更新的版本
     */
    public static boolean isInstalledVersionCurrent(final String pkgName, final String selfVersion,
                                                     final int selfVersionCode) {
        // pkgName holds an APK file path here, as getPackageArchiveInfo and handleSelfUpdate's
        // localPath show. The result is true only when that archive parses and its package name,
        // versionName and versionCode all equal this app's package and the given version. For
        // example, an archive with versionCode 120 checked against selfVersionCode 121 returns
        // false.
        boolean result = false;

        final Context context = PPApplication.getAppContext();
        PackageInfo info = PackageUtils.getPackageArchiveInfo(context, pkgName);
        if (info != null) {
            String versionName = info.versionName;
            int versionCode = info.versionCode;

            result = AppLaunchHelper.getSelfPackageName().equals(info.packageName)
                    && StringUtils.equals(versionName, selfVersion) && selfVersionCode == versionCode;
        }

        return result;
    }

    public static boolean verifyInstalledVersion(final String pkgName, final String selfVersion,
                                                  final int selfVersionCode, RPPDTaskInfo task, boolean isForceDown) {
        final Context context = PPApplication.getAppContext();

        // Returns false only when the archive matches this app's package, versionName and
        // versionCode, meaning it can be installed as is. In the other two cases the file is
        // deleted, a fresh download is created through startDownloadTask and the outcome is
        // logged, so true means the caller must not install.
        boolean needUpdate = true;
        final PackageInfo info = PackageUtils.getPackageArchiveInfo(context, pkgName);
        if (info == null) {
            // 本地APK文件无法解析

            // 删除本地APK文件
            FileUtils2.deleteFileOrDirectory(pkgName);

            startDownloadTask(task, isForceDown);

            // An unparsable archive is logged as the literal text null. A mismatch is logged as
            // found package|found name|found code|expected name|expected code.
            InstallCheckStat.logCheckResult("null");
        } else {
            // 检查APK文件的版本信息
            String versionName = info.versionName;
            int versionCode = info.versionCode;

            if (AppLaunchHelper.getSelfPackageName().equals(info.packageName)
                    && StringUtils.equals(versionName, selfVersion) && selfVersionCode == versionCode) {
                needUpdate = false;
            } else {
                FileUtils2.deleteFileOrDirectory(pkgName);
                startDownloadTask(task, isForceDown);

                InstallCheckStat.logCheckResult(info.packageName + "|"
                    + versionName + "|" + versionCode + "|"
                    + selfVersion + "|" + selfVersionCode);
            }
        }

        return needUpdate;
    }

    public static void scheduleDailyCheck() {
        // 如果是在晚上22点到第二天上午10点，就不再check升级了
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Outside 10:00 to 21:59 local time the method returns without checking, so a later call
        // inside that window still runs it.
        if (h < 10 || h >= 22) {
            return;
        }

        // Both times are divided by one day in milliseconds, giving whole days since the epoch, so
        // the day boundary falls at midnight UTC rather than local midnight. For example,
        // lastUpdateTime 1000000000 gives day 11 and a current time of 1036800000 gives day 12, so
        // the check runs.
        long dayDly = 24 * 60 * 60 * 1000;
        final long lastCheckdate = SettingsManager.getInstance().getLong("lastUpdateTime") / dayDly;
        final long curDate = System.currentTimeMillis() / dayDly;
        if (curDate > lastCheckdate) {
            // 请求升级数据
            TaskStore.getInstance().requestTaskList(0, 1, new SelfUpdateRequestCallback());

            TaskExecutor.getExecutor().execute(new RefreshHandlerRunnable());
        }
    }

    public static LoadingInfo createUpdateRequest() {
        final Context context = PPApplication.getAppContext();
        LoadingInfo requestInfo = new LoadingInfo("up_self", "up_self");
        // Builds the up_self request with command 30 and this install's package name, version name
        // and version code. productId is the fixed value 2011 and updateType is 2.
        requestInfo.commandId = 30;
        requestInfo.addArg("packageName", context.getPackageName());
        requestInfo.addArg("versionName", PackageUtils.getVersionName(context));
        PPApplication.getInstance();
        PPApplication.getProductId();
        requestInfo.addArg("productId", Integer.valueOf(2011));

        int code = PackageUtils.getVersionCode(context);
        requestInfo.addArg("versionCode", Integer.valueOf(code));
        requestInfo.addArg("updateType", Integer.valueOf(2));

        return requestInfo;
    }

    @Override
    public final void onNetworkTypeChanged(int type) {
        // 渠道号是空的
        if (TextUtils.isEmpty(DeviceInfo.getChannel())) {
            // With an empty channel, a ReceiverCheckCleanRunnable is queued on the default serial
            // executor on every network type change.
            SerialExecutor.executeDefault(new ReceiverCheckCleanRunnable(this));
        }

        // Listeners get the raw type on each change. A disconnect arrives as -1 from
        // onNetworkDisconnected, so listeners must not read -1 as a network type.
        notifyListeners(type);

        // Only type 1 triggers the daily update check and reloads the flash images with this
        // receiver.
        if (type == 1) {
            scheduleDailyCheck();
            TaskExecutor.getExecutor().execute(new LoadFlashTask(this));
        }
    }

    @Override
    public final void onNetworkDisconnected() {
        notifyListeners(-1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    private static void notifyListeners(int state) {
        if (null != listeners && !listeners.isEmpty()) {
            // Listeners are called synchronously on the calling thread, in the order they were
            // added.
            for (UpdateStateListener listener : listeners) {
                listener.onUpdateState(state);
            }
        }
    }

    public static void removeListener(UpdateStateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 上报界面点击事件
     */
    static void logClickStat(final String clickTarget) {

        PPApplication.post(new ClickLogTask(clickTarget));
    }

    /**
     * 上报界面展现事件
     */

    public static void logPageView() {
        PPApplication.post(new PageViewLogTask());
    }

}
