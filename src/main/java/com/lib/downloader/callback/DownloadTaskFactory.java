/*
 * Builds download task records (RPPDTaskInfo), works out their local file paths and packed unique
 * ids, decides whether a stored app task can be reused or must be rebuilt, sorts error codes into
 * groups with display strings, and reports results to the WaLogger event log. App-style builders
 * start from createBaseTask, which fills shared defaults and a path in the per-type directory.
 * Variants then overwrite fields, and where the path depends on a changed field they call
 * resolveLocalPath or buildLocalPath again, followed by setTmpDPath. File, local and high-speed
 * builders fill their record directly and pack source type, resource type and time digits into a
 * 64-bit id. Every builder passes through ensureDownloadUrl via one of the base builders.
 */
package com.lib.downloader.callback;

import com.pp.assistant.R;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lib.d.stat.WaEvents;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.storage.StorageUtils;
import com.lib.common.tool.DateTimeUtil;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.config.DownloadPaths;
import com.lib.downloader.config.DownloadHost;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.stat.report.EmptyUrlReporter;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.state.PPAppStateView;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no fields, so the builders share no state beyond the preferences,
 * settings and application singletons they read.
 */
public final class DownloadTaskFactory implements DownloadHost {
    /**
     * Defaults for app-style tasks: source type 2, two threads, state 3, error code -1, ten
     * retries, and the wifi-only flag copied from the global "wifi_only" preference at build time.
     * Package and version are not set yet, so for resource types 0, 1 and 8 the path built here
     * lacks them until a caller such as createAppTask rebuilds it.
     */
    private static RPPDTaskInfo createBaseTask(long uniqueId, String dUrl, String iconUrl, String showName, int resType, int resId) {
        RPPDTaskInfo taskInfo = RPPDTaskInfo.createDTaskInfo();
        taskInfo.setShowName(showName);
        taskInfo.setResId(resId);
        taskInfo.setResType(resType);
        taskInfo.setSourceType(2);
        taskInfo.setUniqueId(uniqueId);
        taskInfo.setDUrl(dUrl);
        taskInfo.setIconUrl(iconUrl);
        taskInfo.setThreadCnt(2);
        taskInfo.setState(3);
        taskInfo.setErrCode(-1);
        taskInfo.setRetryCnt(10);
        taskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        taskInfo.setActionType(0);
        taskInfo.setNoNeedSchedule(false);
        taskInfo.setNoNeedShow(false);
        taskInfo.setTime(System.currentTimeMillis());
        // Stores a value from randomRatio, which lies near the 0.7 to 0.9 band.
        taskInfo.setRaio(randomRatio());
        taskInfo.setDUrlParams();
        // The resource type was set above, so the per-type directory and file pattern are known
        // here. setTmpDPath comes after it, as it does after every path change in this class.
        taskInfo.setLocalPath(resolveLocalPath(taskInfo));
        taskInfo.setTmpDPath();
        // The instanceof test is false only when getInstance returns null, so it guards the
        // fragment lookup below.
        if ((PPApplication.getInstance() instanceof PPApplication)) {
            PPApplication application = PPApplication.getInstance();
            // The task is bound to the current fragment only when both the holder and the fragment
            // it yields are non-null.
            if (!(application.currentFragment == null || application.currentFragment.get() == null || taskInfo == null)) {
                application.currentFragment.get().bindDefaultDTask(taskInfo);
            }
        }
        // The user id, region code and device id go into the F, page and module fields.
        String userId = PPApplication.getAppUserId();
        taskInfo.setF(userId);
        taskInfo.setPage(PPApplication.getRegionCode());
        taskInfo.setModule(PPApplication.getAppDeviceId());
        // For user ids with the "i_essential_" prefix a stored counter goes up by one per built
        // task; a stored 4 is saved back as 5.
        if (userId != null && userId.startsWith("i_essential_")) {
            int necessaryDownloadTimes = 1 + SettingsManager.getInstance().getInt("home_necessary_download_times");
            SettingsManager.getInstance().newEditor().putInt("home_necessary_download_times", necessaryDownloadTimes).save();
        }
        // A null or empty download URL is replaced by "" and reported before the task is returned.
        ensureDownloadUrl(taskInfo);
        return taskInfo;
    }

    /**
     * Version and package are set after the base build, so the path is rebuilt. With resource type
     * 0, package "com.a", id 7, version "1.2" and code 12 it becomes "<dir>/com.a_7_1.2_12.apk",
     * or ".aup" when isPatchUpdate is true.
     */
    public static RPPDTaskInfo createAppTask(long uniqueId, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName) {
        RPPDTaskInfo taskInfo = createBaseTask(uniqueId, dUrl, iconUrl, showName, resType, resId);
        if (taskInfo != null) {
            taskInfo.setVersionCode(versionCode);
            taskInfo.setVersonName(versionName);
            taskInfo.setPackageName(packageName);
            taskInfo.setLocalPath(resolveLocalPath(taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * Builds like createAppTask, then turns off wifi-only whatever the preference says, stores the
     * request type, headers, method, timeout and body, and sets action type 9.
     */
    public static RPPDTaskInfo createRequestTask(long uniqueId, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName, int requestType, String requestHeaders, String realOriginalUrl, String requestMethod, int requestTimeout, String postContent) {
        RPPDTaskInfo taskInfo = createBaseTask(uniqueId, dUrl, iconUrl, showName, resType, resId);
        if (taskInfo != null) {
            taskInfo.setVersionCode(versionCode);
            taskInfo.setVersonName(versionName);
            taskInfo.setPackageName(packageName);
            taskInfo.setLocalPath(resolveLocalPath(taskInfo));
            taskInfo.setTmpDPath();
            taskInfo.setWifiOnly(false);
            taskInfo.setRequestType(requestType);
            taskInfo.setRequestHeaders(requestHeaders);
            taskInfo.setRealOrignalUrl(realOriginalUrl);
            taskInfo.setRequestMethod(requestMethod);
            taskInfo.setRequestTimeout(requestTimeout);
            taskInfo.setPostContent(postContent);
            taskInfo.setActionType(9);
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * The task is saved under the web directory by its URL file name with the query removed. If
     * getFileName yields "b.apk?x=1", stripQuery gives "b.apk" and the path is "<webDir>/b.apk".
     * An empty URL returns null.
     */
    public static RPPDTaskInfo createTaskFromUrl(String url) {
        RPPDTaskInfo taskInfo = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = FileUtils2.getFileName(url);
            fileName = stripQuery(fileName);
            String webDir = DownloadPaths.getWebDir();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(webDir).append(File.separator).append(fileName);
            taskInfo = createFileTask(url, null, stringBuilder.toString(), fileName);
            if (taskInfo != null) {
                // Resource id -3 replaces the -1 set by createFileTask.
                taskInfo.setResId(-3);
            }
        }
        return taskInfo;
    }

    /**
     * Source type 4, three retries, three threads and wifi-only off. Unlike createFileTask it sets
     * no icon, name or user id.
     */
    public static RPPDTaskInfo createLocalTask(String dUrl, String localPath) {
        RPPDTaskInfo taskInfo = RPPDTaskInfo.createDTaskInfo();
        taskInfo.setDUrl(dUrl);
        taskInfo.setLocalPath(localPath);
        taskInfo.setState(3);
        taskInfo.setErrCode(-1);
        taskInfo.setSourceType(4);
        // The prefix URL must be set before guessResType, which returns -1 when the prefix URL is
        // empty.
        taskInfo.setPrefixUrl();
        taskInfo.setTmpDPath();
        taskInfo.setResType(guessResType(taskInfo));
        // The resource type is set first because generateUniqueId packs it into the id.
        taskInfo.setUniqueId(generateUniqueId(4, taskInfo.getResType()));
        taskInfo.setResId(-1);
        taskInfo.setRetryCnt(3);
        taskInfo.setThreadCnt(3);
        taskInfo.setActionType(0);
        taskInfo.setNoNeedSchedule(false);
        taskInfo.setNoNeedShow(false);
        taskInfo.setWifiOnly(false);
        taskInfo.setTime(System.currentTimeMillis());
        taskInfo.setRaio(randomRatio());
        ensureDownloadUrl(taskInfo);
        return taskInfo;
    }

    /**
     * Source type 3, ten retries, three threads, and wifi-only from the global preference. The
     * resource type is guessed from extensions rather than passed in.
     */
    public static RPPDTaskInfo createFileTask(String dUrl, String iconUrl, String localPath, String showName) {
        RPPDTaskInfo taskInfo = RPPDTaskInfo.createDTaskInfo();
        taskInfo.setIconUrl(iconUrl);
        taskInfo.setDUrl(dUrl);
        taskInfo.setLocalPath(localPath);
        taskInfo.setShowName(showName);
        taskInfo.setState(3);
        taskInfo.setErrCode(-1);
        taskInfo.setSourceType(3);
        taskInfo.setPrefixUrl();
        taskInfo.setTmpDPath();
        taskInfo.setResType(guessResType(taskInfo));
        // When no extension matches, the guessed type is -1 and that value is packed into the id;
        // see packUniqueId for its effect on the upper bytes.
        taskInfo.setUniqueId(generateUniqueId(3, taskInfo.getResType()));
        taskInfo.setResId(-1);
        taskInfo.setRetryCnt(10);
        taskInfo.setThreadCnt(3);
        taskInfo.setActionType(0);
        taskInfo.setNoNeedSchedule(false);
        taskInfo.setNoNeedShow(false);
        taskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        taskInfo.setTime(System.currentTimeMillis());
        taskInfo.setRaio(randomRatio());
        taskInfo.setF(PPApplication.getAppUserId());
        ensureDownloadUrl(taskInfo);
        return taskInfo;
    }

    /**
     * Source type 5 with a fixed resource type of 18. The caller's localPath is kept as given,
     * because buildLocalPath has no case for 18.
     */
    public static RPPDTaskInfo createHighSpeedTask(String dUrl, String localPath, String showName, String externalHighSpeedId) {
        RPPDTaskInfo taskInfo = RPPDTaskInfo.createDTaskInfo();
        taskInfo.setDUrl(dUrl);
        taskInfo.setLocalPath(localPath);
        taskInfo.setShowName(showName);
        taskInfo.setExternalHighSpeedId(externalHighSpeedId);
        taskInfo.setState(3);
        taskInfo.setErrCode(-1);
        taskInfo.setSourceType(5);
        taskInfo.setPrefixUrl();
        taskInfo.setTmpDPath();
        taskInfo.setResType(18);
        taskInfo.setUniqueId(generateUniqueId(5, taskInfo.getResType()));
        taskInfo.setResId(-1);
        taskInfo.setRetryCnt(10);
        taskInfo.setThreadCnt(3);
        taskInfo.setActionType(0);
        taskInfo.setNoNeedSchedule(false);
        taskInfo.setNoNeedShow(false);
        taskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        taskInfo.setTime(System.currentTimeMillis());
        taskInfo.setRaio(randomRatio());
        taskInfo.setF(PPApplication.getAppUserId());
        taskInfo.setDUrlParams();
        ensureDownloadUrl(taskInfo);
        return taskInfo;
    }

    /**
     * The resource type becomes 8 after createFileTask has already packed the guessed type into
     * the unique id, so the id's type byte may differ from 8. The caller's path is kept and is not
     * rebuilt here.
     */
    public static RPPDTaskInfo createPackageTask(String dUrl, String localPath, String showName, int versionCode, String versionName, String packageName) {
        RPPDTaskInfo taskInfo = createFileTask(dUrl, null, localPath, showName);
        if (taskInfo != null) {
            taskInfo.setResType(8);
            taskInfo.setPackageName(packageName);
            taskInfo.setVersonName(versionName);
            taskInfo.setVersionCode(versionCode);
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * Builds through createAppTask, then recomputes the per-type path so buildLocalPath sees the
     * task with the original URL set.
     */
    public static RPPDTaskInfo createOriginalUrlTask(long uniqueId, String originalUrl, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName) {
        RPPDTaskInfo taskInfo = createAppTask(uniqueId, dUrl, iconUrl, showName, resType, resId, versionName, versionCode, packageName);
        if (taskInfo != null) {
            taskInfo.setOriginalURL(originalUrl);
            taskInfo.setLocalPath(resolveLocalPath(taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * Combines createOriginalUrlTask with the request fields of createRequestTask and adds the
     * real patch URL. Wifi-only is forced off and action type 9 is set.
     */
    public static RPPDTaskInfo createPatchedTask(long uniqueId, String originalUrl, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName, int requestType, String requestHeaders, String realPatchUrl, String realOriginalUrl, String requestMethod, int requestTimeout, String postContent) {
        RPPDTaskInfo taskInfo = createAppTask(uniqueId, dUrl, iconUrl, showName, resType, resId, versionName, versionCode, packageName);
        if (taskInfo != null) {
            taskInfo.setOriginalURL(originalUrl);
            taskInfo.setLocalPath(resolveLocalPath(taskInfo));
            taskInfo.setTmpDPath();
            taskInfo.setWifiOnly(false);
            taskInfo.setRequestType(requestType);
            taskInfo.setRequestHeaders(requestHeaders);
            taskInfo.setRealPatchUrl(realPatchUrl);
            taskInfo.setRealOrignalUrl(realOriginalUrl);
            taskInfo.setRequestMethod(requestMethod);
            taskInfo.setRequestTimeout(requestTimeout);
            taskInfo.setPostContent(postContent);
            taskInfo.setActionType(9);
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * dir is the target directory. It goes to createHiddenTask and is used again here once the
     * original URL is set.
     */
    public static RPPDTaskInfo createTaskWithOriginalUrl(long uniqueId, String dir, String originalUrl, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName) {
        RPPDTaskInfo taskInfo = createHiddenTask(uniqueId, dir, dUrl, iconUrl, showName, resType, resId, versionName, versionCode, packageName);
        if (taskInfo != null) {
            taskInfo.setOriginalURL(originalUrl);
            // The path is built again in dir with the original URL now set. For resource types 0
            // and 1 this is where the .aup or .apk choice is made.
            taskInfo.setLocalPath(buildLocalPath(dir, taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * A hidden task uses source type 1 and is placed in the caller's directory dir instead of the
     * per-type directory.
     */
    public static RPPDTaskInfo createHiddenTask(long uniqueId, String dir, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName) {
        // The path is built twice: createAppTask puts it in the per-type directory, and the lines
        // below move it into dir.
        RPPDTaskInfo taskInfo = createAppTask(uniqueId, dUrl, iconUrl, showName, resType, resId, versionName, versionCode, packageName);
        if (taskInfo != null) {
            taskInfo.setSourceType(1);
            taskInfo.setNoNeedShow(true);
            taskInfo.setLocalPath(buildLocalPath(dir, taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * Action type 11 must be set before buildLocalPath, which then ignores the resource type and
     * gives "<dir>/<package>_<uniqueId>" with no extension. Package "com.a" and id 5 give
     * "dir/com.a_5". No scheduling is needed, the source type is 1 and the task is hidden.
     */
    public static RPPDTaskInfo createSilentTask(long uniqueId, String dir, String dUrl, String iconUrl, String showName, int resType, int resId, String versionName, int versionCode, String packageName) {
        RPPDTaskInfo taskInfo = createAppTask(uniqueId, dUrl, iconUrl, showName, resType, resId, versionName, versionCode, packageName);
        if (taskInfo != null) {
            taskInfo.setNoNeedSchedule(true);
            taskInfo.setActionType(11);
            taskInfo.setSourceType(1);
            taskInfo.setNoNeedShow(true);
            taskInfo.setLocalPath(buildLocalPath(dir, taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * The resource type is fixed at 12. versionNames must not be null. Version names are joined with "``"
     * and must not contain it, or splitVersionNames will split them differently. Example: ["1.0",
     * "2.0"] gives "1.0``2.0", and an empty versionNames gives "".
     */
    public static RPPDTaskInfo createMergedTask(long uniqueId, String dUrl, String iconUrl, String dir, int resId, String packageName, String showName, List<String> versionNames) {
        RPPDTaskInfo taskInfo = createBaseTask(uniqueId, dUrl, iconUrl, showName, 12, resId);
        if (taskInfo != null) {
            taskInfo.setActionType(6);
            taskInfo.setPackageName(packageName);
            StringBuilder stringBuilder = new StringBuilder();
            // Adds the separator only between entries, so one name gives no "``" at all.
            for (int index = 0; index < versionNames.size(); index++) {
                stringBuilder.append(versionNames.get(index));
                if (index != versionNames.size() - 1) {
                    stringBuilder.append("``");
                }
            }
            taskInfo.setVersonName(stringBuilder.toString());
            // This first path uses the type-12 directory, and the block below replaces it.
            taskInfo.setLocalPath(resolveLocalPath(taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        // The second step moves the task into directory dir. The final path is
        // dir/<package>_<uniqueId>.fk.
        if (taskInfo != null) {
            taskInfo.setActionType(6);
            taskInfo.setSourceType(1);
            taskInfo.setNoNeedShow(true);
            taskInfo.setLocalPath(buildLocalPath(dir, taskInfo));
            taskInfo.setTmpDPath();
        } else {
            taskInfo = null;
        }
        return taskInfo;
    }

    /**
     * Sends one "dResult" event per call. resultFlag is reported as "doty". Storage sizes and check values
     * are added only for tasks in error.
     */
    public static void reportDownloadResult(RPPDTaskInfo taskInfo, int resultFlag) {
        // Each field is turned into a string. Booleans go in as "1" or "0", and the time is
        // formatted as a day by DateTimeUtil.
        WaLogEntry action = WaEvents.createActionEvent("downAnys", "dResult");
        WaLogEntry entry = action.put("dst", String.valueOf(taskInfo.getSourceType())).put("drt", String.valueOf(taskInfo.getResType())).put("dec", String.valueOf(taskInfo.getErrCode())).put("drid", String.valueOf(taskInfo.getResId())).put("duid", taskInfo.getTaskUniqueKey()).put("dsn", taskInfo.getShowName()).put("durl", taskInfo.getDUrl()).put("dourl", taskInfo.getOriginalURL()).put("doty", String.valueOf(resultFlag)).put("dsta", String.valueOf(taskInfo.getState())).put("dti", DateTimeUtil.formatDay(taskInfo.getTime())).put("dlp", taskInfo.getLocalPath()).put("dcrc", String.valueOf(taskInfo.getCurRetryCnt())).put("dfsi", String.valueOf(taskInfo.getFileSize())).put("dcds", String.valueOf(taskInfo.getDSize())).put("dbs", String.valueOf(taskInfo.getBpSupport())).put("dcti", String.valueOf(taskInfo.getCostTime())).put("dasp", String.valueOf(taskInfo.getAvgSpeed())).put("dat", String.valueOf(taskInfo.getActionType())).put("dvna", taskInfo.getVersionName()).put("dvco", String.valueOf(taskInfo.getVersionCode()));
        WaLogEntry hijackEntry = entry.put("dshj", taskInfo.handledDoSegHijack() ? "1" : "0");
        WaLogEntry assistEntry = hijackEntry.put("dsat", taskInfo.handledDoSegAssist() ? "1" : "0");
        assistEntry.put("dsan", taskInfo.handledDoSegAgain() ? "1" : "0");
        // For tasks in error, storage is measured at the external storage root when the path is
        // empty or inside the downloader directory. For any other path the parent directory is
        // measured.
        if (taskInfo.isError()) {
            String localPath = taskInfo.getLocalPath();
            String storagePath;
            if (TextUtils.isEmpty(localPath)) {
                storagePath = StorageUtils.getExternalStoragePath();
            } else if (localPath.contains(DownloadPaths.DOWNLOADER_DIR)) {
                storagePath = StorageUtils.getExternalStoragePath();
            } else {
                storagePath = FileUtils2.getParentDirectory(localPath);
            }
            long[] storageSizes = StorageUtils.getStorageSizes(storagePath);
            // storageSizes[1] is reported as "dus" and storageSizes[0] as "dos", formatted by
            // SizeFormatter. The install check values, the task's minimum SDK, the device SDK and
            // the error message are added too.
            action.put("dus", SizeFormatter.formatSize(PPApplication.getAppContext(), storageSizes[1], false)).put("dos", SizeFormatter.formatSize(PPApplication.getAppContext(), storageSizes[0], false)).put("dcsi", String.valueOf(taskInfo.getCheckSize())).put("dcmd5", taskInfo.getCheckMD5()).put("dsdk", String.valueOf(taskInfo.getMinSDK())).put("dcsdk", String.valueOf(Build.VERSION.SDK_INT)).put("dems", taskInfo.getDErrMsg()).put("dsmd5", String.valueOf(taskInfo.getSignMD5()));
        }
        WaLogger.log("corePv", false, action, new String[0]);
    }

    /**
     * Sends one "dCrash" event whose "dcd" value is "1" when an interrupted task exists and "0"
     * otherwise.
     */
    public static void reportCrash(boolean hasInterruptedTask) {
        String crashValue = "0";
        WaLogEntry action = WaEvents.createActionEvent("downAnys", "dCrash");
        if (hasInterruptedTask) {
            crashValue = "1";
        }
        WaLogger.log("corePv", false, action.put("dcd", crashValue), new String[0]);
    }

    /**
     * Action type 11 is checked before the resource type and gives a name without an extension.
     * Resource types 0 and 1 give package_id_versionName_versionCode with ".aup" for patch updates
     * or ".apk" otherwise, 3 gives showName_id.mp3, 8 gives the same pattern as 0 with ".ppk", and
     * 12 gives package_id.fk. Any other type returns null.
     */
    private static String buildLocalPath(String dir, RPPDTaskInfo taskInfo) {
        String localPath = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dir).append(File.separator);
        if (taskInfo.getActionType() == 11) {
            return stringBuilder.append(taskInfo.getPackageName()).append("_").append(taskInfo.getUniqueId()).toString();
        }
        switch (taskInfo.getResType()) {
            case 0:
            case 1:
                if (taskInfo.isPatchUpdate()) {
                    localPath = stringBuilder.append(taskInfo.getPackageName()).append("_").append(taskInfo.getUniqueId()).append("_").append(taskInfo.getVersionName()).append("_").append(taskInfo.getVersionCode()).append(".aup").toString();
                    break;
                }
                localPath = stringBuilder.append(taskInfo.getPackageName()).append("_").append(taskInfo.getUniqueId()).append("_").append(taskInfo.getVersionName()).append("_").append(taskInfo.getVersionCode()).append(".apk").toString();
                break;
            case 3:
                localPath = stringBuilder.append(taskInfo.getShowName()).append("_").append(taskInfo.getUniqueId()).append(".mp3").toString();
                break;
            case 5:
                localPath = stringBuilder.append(taskInfo.getDUrl().substring(taskInfo.getDUrl().lastIndexOf("/"))).toString();
                break;
            case 8:
                localPath = stringBuilder.append(taskInfo.getPackageName()).append("_").append(taskInfo.getUniqueId()).append("_").append(taskInfo.getVersionName()).append("_").append(taskInfo.getVersionCode()).append(".ppk").toString();
                break;
            case 11:
                localPath = stringBuilder.append(taskInfo.getUniqueId()).append("_").append(taskInfo.getDUrl().substring(taskInfo.getDUrl().lastIndexOf("/") + 1)).toString();
                break;
            case 12:
                localPath = stringBuilder.append(taskInfo.getPackageName()).append("_").append(taskInfo.getUniqueId()).append(".fk").toString();
                break;
            default:
                break;
        }
        return localPath;
    }

    /**
     * storedTask is the stored task and compareTask the version to compare with. A fresh task
     * is built from the bean when there is no stored task, when it is completed but its file is
     * gone, when it has any error code other than -1, or when versions differ.
     */
    public static void resumeAppTask(RPPDTaskInfo storedTask, RPPDTaskInfo compareTask, PPAppBean appBean) {
        // A missing task is built fresh from the bean with action type 3, queued and logged. A
        // broken or outdated one is deleted with its file first and then rebuilt the same way.
        if (storedTask == null) {
            RPPDTaskInfo newTask = PPAppStateView.buildTaskInfo(appBean);
            newTask.setActionType(3);
            TaskManager.getInstance().createTask(newTask);
            StatLogger.logTaskAdded(newTask, false);
        } else if ((storedTask.isCompleted() && !storedTask.isDFileExist()) || storedTask.getErrCode() != -1 || !isSameVersion(storedTask, compareTask)) {
            TaskManager.getInstance().deleteTask(storedTask.getUniqueId(), 0, true);
            FileUtils2.deleteFileOrDirectory(storedTask.getLocalPath());
            RPPDTaskInfo newTask = PPAppStateView.buildTaskInfo(appBean);
            newTask.setActionType(3);
            TaskManager.getInstance().createTask(newTask);
            StatLogger.logTaskAdded(newTask, false);
        } else if (storedTask.getSourceType() == 1) {
            TaskManager.getInstance().changeSourceType(storedTask.getUniqueId(), 2);
        } else {
            TaskManager.getInstance().startTask(storedTask.getUniqueId());
        }
    }

    /**
     * candidate is the task to add and existingTask the stored one. A reusable existing task
     * is returned untouched. Otherwise the candidate is returned, rebuilt from the bean when rebuildFromBean is
     * set and the bean is non-null. When skipQueue is set, nothing is queued or logged.
     */
    public static RPPDTaskInfo resolveAppTask(RPPDTaskInfo candidate, RPPDTaskInfo existingTask, boolean rebuildFromBean, PPAppBean appBean, boolean skipQueue) {
        // A reusable existing task is returned without being started, unlike in resumeAppTask.
        // When skipQueue is true the returned task is neither queued nor logged, so the caller
        // must handle it.
        if (existingTask == null) {
            if (rebuildFromBean && appBean != null) {
                candidate = PPAppStateView.buildTaskInfo(appBean);
                candidate.setActionType(3);
            }
            existingTask = candidate;
            if (!skipQueue) {
                TaskManager.getInstance().createTask(existingTask);
                // skipQueue is always false inside this branch, so false is what gets logged.
                StatLogger.logTaskAdded(existingTask, skipQueue);
            }
        } else if ((existingTask.isCompleted() && !existingTask.isDFileExist()) || existingTask.getErrCode() != -1 || !isSameVersion(existingTask, candidate)) {
            TaskManager.getInstance().deleteTask(existingTask.getUniqueId(), 0, true);
            FileUtils2.deleteFileOrDirectory(existingTask.getLocalPath());
            if (rebuildFromBean && appBean != null) {
                candidate = PPAppStateView.buildTaskInfo(appBean);
                candidate.setActionType(3);
            }
            existingTask = candidate;
            if (!skipQueue) {
                TaskManager.getInstance().createTask(existingTask);
                StatLogger.logTaskAdded(existingTask, skipQueue);
            }
        }
        return existingTask;
    }

    /**
     * Returns true for tasks in error with code 6, 8, 18 or 20. It also returns true for any task
     * that is not downloading and lacks resume support, whatever its error code. Code 8 in error
     * gives true; code 3 gives true only through the second test.
     */
    public static boolean canResume(RPPDTaskInfo taskInfo) {
        if (taskInfo.isError()) {
            switch (taskInfo.getErrCode()) {
                case 6:
                case 8:
                case 18:
                case 20:
                    return true;
                default:
                    break;
            }
        }
        if (!taskInfo.isDownloading() && taskInfo.isNotBpSupport()) {
            return true;
        }
        return false;
    }

    /**
     * Only the error code is read, not isError. Codes 1 to 4 and 7 to 9 count as network errors.
     */
    public static boolean isNetworkError(RPPDTaskInfo taskInfo) {
        switch (taskInfo.getErrCode()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns 1 with no connection. It returns -1 on wifi, when the global "wifi_only" preference
     * is off, or when the task is not affected by the network; otherwise it returns 2. The values
     * 1 and 2 match the no-network and wifi-only codes in getTypeLabel. The task's own wifi-only
     * flag is not read.
     */
    public static int getNetworkBlockReason(RPPDTaskInfo taskInfo) {
        Context appContext = PPApplication.getAppContext();
        if (!NetworkUtil.isConnected(appContext)) {
            return 1;
        }
        if (NetworkUtil.isWifiConnected(appContext) || !SharePrefReader.getInstance().getBoolean("wifi_only")) {
            return -1;
        }
        if (taskInfo.isNotImpactByNetwork()) {
            return -1;
        }
        return 2;
    }

    /**
     * Storage and file codes. Code 12 is also in isRetryableError's set.
     */
    public static boolean isFileError(RPPDTaskInfo taskInfo) {
        switch (taskInfo.getErrCode()) {
            case 11:
            case 12:
            case 15:
            case 16:
            case 19:
            case 21:
            case 22:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only tasks that are in error or completed can qualify, and then only with code 10, 12, 13 or
     * 14.
     */
    public static boolean isRetryableError(RPPDTaskInfo taskInfo) {
        if (!taskInfo.isError()) {
            if (!taskInfo.isCompleted()) {
                return false;
            }
        }
        switch (taskInfo.getErrCode()) {
            case 10:
            case 12:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches are by case-insensitive prefix for apk, jpg, jpeg and mp3, but png must match
     * exactly. "APK" gives 0, "jpeg2" gives 5, "pngx" gives -1, and an empty or null string gives
     * -1.
     */
    public static int getResTypeByExtension(String extension) {
        int resType;
        if (TextUtils.isEmpty(extension)) {
            resType = -1;
        } else if (extension.toLowerCase().startsWith("apk")) {
            resType = 0;
        } else if (extension.toLowerCase().startsWith("jpg") || extension.toLowerCase().startsWith("jpeg") || "png".equalsIgnoreCase(extension)) {
            resType = 5;
        } else if (extension.toLowerCase().startsWith("mp3")) {
            resType = 3;
        } else {
            resType = -1;
        }
        return resType;
    }

    /**
     * Both tasks must be non-null and have the same version code and equal version names. An empty
     * name on the first task counts as a mismatch even when the other is empty too.
     */
    private static boolean isSameVersion(RPPDTaskInfo taskInfo, RPPDTaskInfo otherTask) {
        if (taskInfo == null || otherTask == null || taskInfo.getVersionCode() != otherTask.getVersionCode() || TextUtils.isEmpty(taskInfo.getVersionName()) || !taskInfo.getVersionName().equals(otherTask.getVersionName())) {
            return false;
        }
        return true;
    }

    /**
     * Codes share labels in groups: 5 and 18; 11 and 12; 15, 17 and 19; 16 and 21. Code -1 and any
     * unlisted code return null, so callers must handle null.
     */
    public static String getTypeLabel(Context context, int errCode) {
        switch (errCode) {
            case 1:
                return context.getString(R.string.err_label_no_network);
            case 2:
                return context.getString(R.string.err_label_wifi_only);
            case 3:
                return context.getString(R.string.err_label_connect_failed);
            case 4:
                return context.getString(R.string.err_label_server);
            case 5:
            case 18:
                return context.getString(R.string.err_label_failed);
            case 6:
                return context.getString(R.string.err_label_file_lost);
            case 7:
                return context.getString(R.string.err_label_create_task);
            case 8:
                return context.getString(R.string.err_label_connection_lost);
            case 9:
                return context.getString(R.string.err_label_timeout);
            case 10:
                return context.getString(R.string.err_label_verify);
            case 11:
            case 12:
                return context.getString(R.string.err_label_storage);
            case 13:
                return context.getString(R.string.err_label_not_supported);
            case 14:
                return context.getString(R.string.err_label_bad_package);
            case 15:
            case 17:
            case 19:
                return context.getString(R.string.err_label_no_space);
            case 16:
            case 21:
                return context.getString(R.string.err_label_file);
            case 20:
                return context.getString(R.string.err_label_link_expired);
            case 22:
                return context.getString(R.string.err_label_free_flow);
            default:
                return null;
        }
    }

    /**
     * Uses the same grouping and null default as getTypeLabel, with the description strings.
     */
    public static String getTypeDescription(Context context, int errCode) {
        switch (errCode) {
            case 1:
                return context.getString(R.string.err_desc_no_network);
            case 2:
                return context.getString(R.string.err_desc_wifi_only);
            case 3:
                return context.getString(R.string.err_desc_connect_failed);
            case 4:
                return context.getString(R.string.err_desc_server);
            case 5:
            case 18:
                return context.getString(R.string.err_desc_failed);
            case 6:
                return context.getString(R.string.err_desc_file_lost);
            case 7:
                return context.getString(R.string.err_desc_create_task);
            case 8:
                return context.getString(R.string.err_desc_connection_lost);
            case 9:
                return context.getString(R.string.err_desc_timeout);
            case 10:
                return context.getString(R.string.err_desc_verify);
            case 11:
            case 12:
                return context.getString(R.string.err_desc_storage);
            case 13:
                return context.getString(R.string.err_desc_not_supported);
            case 14:
                return context.getString(R.string.err_desc_bad_package);
            case 15:
            case 17:
            case 19:
                return context.getString(R.string.err_desc_no_space);
            case 16:
            case 21:
                return context.getString(R.string.err_desc_file);
            case 20:
                return context.getString(R.string.err_desc_link_expired);
            case 22:
                return context.getString(R.string.err_desc_free_flow);
            default:
                return null;
        }
    }

    /**
     * Returns true in every case, and the callers here ignore the result.
     */
    private static boolean ensureDownloadUrl(RPPDTaskInfo taskInfo) {
        if (TextUtils.isEmpty(taskInfo.getDUrl())) {
            taskInfo.setDUrl("");
            EmptyUrlReporter.report(taskInfo);
        }
        return true;
    }

    /**
     * An empty or null input returns null, not "". "a.apk?x=1" gives "a.apk", and text without "?"
     * comes back unchanged.
     */
    public static String stripQuery(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int indexOf = text.indexOf("?");
        if (indexOf != -1) {
            return text.substring(0, indexOf);
        }
        return text;
    }

    /**
     * Cuts at the last ".tp" even in the middle of a name, so "a.tpl.apk" gives "a" while
     * "b.apk.tp" gives "b.apk". Empty input returns null.
     */
    public static String stripTpSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int lastIndexOf = path.lastIndexOf(".tp");
        if (lastIndexOf != -1) {
            return path.substring(0, lastIndexOf);
        }
        return path;
    }

    // Random ratio kept roughly between 0.7 and 0.9.
    public static float randomRatio() {
        double random = Math.random();
        // The bounds are float constants compared with a double, so each test uses the float
        // nearest 0.9 or 0.7. Steps of 0.1 bring the value into range: 0.95 becomes 0.85, and 0.42
        // goes through 0.52 and 0.62 to 0.72.
        while (random > 0.9f) {
            random -= 0.1d;
        }
        while (random < 0.7f) {
            random += 0.1d;
        }
        return (float) random;
    }

    /**
     * Reverses the join in createMergedTask: "1.0``2.0" gives ["1.0", "2.0"]. String.split drops
     * trailing empty parts, so "1.0``" gives ["1.0"], and an empty or null name gives an empty
     * list.
     */
    public static List<String> splitVersionNames(RPPDTaskInfo taskInfo) {
        List<String> versionNames = new ArrayList<>();
        String versionName = taskInfo.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            for (String name : versionName.split("``")) {
                versionNames.add(name);
            }
        }
        return versionNames;
    }

    /**
     * The bean's resName becomes the show name, and its install page and module are copied onto
     * the task.
     */
    public static RPPDTaskInfo createTaskFromBean(PPAppBean appBean) {
        RPPDTaskInfo taskInfo = createAppTask(appBean.uniqueId, appBean.dUrl, appBean.iconUrl, appBean.resName, appBean.resType, appBean.resId, appBean.versionName, appBean.versionCode, appBean.packageName);
        if (taskInfo != null) {
            taskInfo.setDownloadPage(appBean.installPage);
            taskInfo.setDownloadModule(appBean.installModule);
        }
        return taskInfo;
    }

    private static int guessResType(RPPDTaskInfo taskInfo) {
        int resTypeByExtension;
        // Returns -1 without looking at extensions when the prefix URL or the local path is empty.
        // Otherwise it tries the download URL, then the prefix URL, then the local path, and stops
        // at the first type that is not -1.
        if (TextUtils.isEmpty(taskInfo.getPrefixUrl()) || TextUtils.isEmpty(taskInfo.getLocalPath())) {
            resTypeByExtension = -1;
        } else {
            resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(taskInfo.getDUrl()));
            if (resTypeByExtension == -1) {
                resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(taskInfo.getPrefixUrl()));
                if (resTypeByExtension == -1) {
                    resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(taskInfo.getLocalPath()));
                }
            }
        }
        return resTypeByExtension;
    }

    public static long generateUniqueId(int sourceType, int resType) {
        // Keeps the last 9 digits of the millisecond clock, which always fit in an int.
        // "1234567890123" becomes 567890123.
        String timeDigits = String.valueOf(System.currentTimeMillis());
        if (timeDigits.length() > 9) {
            timeDigits = timeDigits.substring(timeDigits.length() - 9);
        }
        return packUniqueId(sourceType, resType, Integer.parseInt(timeDigits));
    }

    /**
     * Masks off the top 32 bits. For ids from packUniqueId this gives back the time digits.
     */
    public static int lowBits(long uniqueId) {
        return (int) (4294967295L & uniqueId);
    }

    // Source type in the top byte, resource type in the next byte, time digits in the low bits.
    public static long packUniqueId(int sourceType, int resType, int lowValue) {
        // sourceType and resType are expected in 0 to 255, and lowValue must not be negative. A
        // negative int sign-extends when cast to long and fills the bits above it; resType -1 sets
        // bits 48 to 63, which covers the source byte. Source 3, type 0 and 567890123 give (3 <<
        // 56) | 567890123.
        return (((long) sourceType) << 56) | (((long) resType) << 48) | ((long) lowValue);
    }

    /**
     * The source type is fixed at 3 here. A zero or negative time is replaced by the current time
     * before the 9-digit trim.
     */
    public static long makeUniqueId(int resType, long time) {
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        // Short times are kept whole: a time of 42 packs 42 as the low value.
        String timeDigits = String.valueOf(time);
        if (timeDigits.length() > 9) {
            timeDigits = timeDigits.substring(timeDigits.length() - 9);
        }
        return packUniqueId(3, resType, Integer.parseInt(timeDigits));
    }

    /**
     * The directory comes from DownloadPaths for the task's resource type, and buildLocalPath
     * supplies the file name pattern, which may be null for unlisted types.
     */
    public static String resolveLocalPath(RPPDTaskInfo taskInfo) {
        return buildLocalPath(DownloadPaths.getDirByType(taskInfo.getResType()), taskInfo);
    }
}
