package com.lib.downloader.callback;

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
 * Builds download task records for each kind of source, derives their ids and local paths, and
 * maps error codes to checks, labels and report events. Every factory ends by passing the task
 * through ensureDownloadUrl, so a returned task never holds a null download URL.
 */
public final class DownloadTaskFactory implements DownloadHost {
    /**
     * Shared base for app-style tasks, with source type 2. Order matters. URL params are set
     * before the local path is resolved, and the temp path is set only after the local path, since
     * it is derived from it.
     */
    private static RPPDTaskInfo createBaseTask(long j, String str, String str2, String str3, int i, int i2) {
        RPPDTaskInfo createDTaskInfo = RPPDTaskInfo.createDTaskInfo();
        createDTaskInfo.setShowName(str3);
        createDTaskInfo.setResId(i2);
        createDTaskInfo.setResType(i);
        createDTaskInfo.setSourceType(2);
        createDTaskInfo.setUniqueId(j);
        createDTaskInfo.setDUrl(str);
        createDTaskInfo.setIconUrl(str2);
        createDTaskInfo.setThreadCnt(2);
        createDTaskInfo.setState(3);
        createDTaskInfo.setErrCode(-1);
        createDTaskInfo.setRetryCnt(10);
        createDTaskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        createDTaskInfo.setActionType(0);
        createDTaskInfo.setNoNeedSchedule(false);
        createDTaskInfo.setNoNeedShow(false);
        createDTaskInfo.setTime(System.currentTimeMillis());
        createDTaskInfo.setRaio(randomRatio());
        createDTaskInfo.setDUrlParams();
        createDTaskInfo.setLocalPath(resolveLocalPath(createDTaskInfo));
        createDTaskInfo.setTmpDPath();
        if ((PPApplication.getInstance() instanceof PPApplication)) {
            PPApplication application = PPApplication.getInstance();
            // The default task is bound only while the weak fragment reference is still alive.
            if (!(application.currentFragment == null || application.currentFragment.get() == null || createDTaskInfo == null)) {
                application.currentFragment.get().bindDefaultDTask(createDTaskInfo);
            }
        }
        // str is reused from here on to hold the user id. The original URL argument is no longer
        // needed.
        str = PPApplication.getAppUserId();
        createDTaskInfo.setF(str);
        createDTaskInfo.setPage(PPApplication.getRegionCode());
        createDTaskInfo.setModule(PPApplication.getAppDeviceId());
        // Every task whose user id carries this prefix increments the persisted counter by one and
        // commits it at once.
        if (str != null && str.startsWith("i_essential_")) {
            i = 1 + SettingsManager.getInstance().getInt("home_necessary_download_times");
            SettingsManager.getInstance().newEditor().putInt("home_necessary_download_times", i).save();
        }
        ensureDownloadUrl(createDTaskInfo);
        return createDTaskInfo;
    }

    /**
     * Path and temp path are recomputed after package and version are set, because buildLocalPath
     * puts them into names for resource types 0, 1 and 8.
     */
    public static RPPDTaskInfo createAppTask(long j, String str, String str2, String str3, int i, int i2, String str4, int i3, String str5) {
        RPPDTaskInfo createBaseTask = createBaseTask(j, str, str2, str3, i, i2);
        if (createBaseTask != null) {
            createBaseTask.setVersionCode(i3);
            createBaseTask.setVersonName(str4);
            createBaseTask.setPackageName(str5);
            createBaseTask.setLocalPath(resolveLocalPath(createBaseTask));
            createBaseTask.setTmpDPath();
        } else {
            createBaseTask = null;
        }
        return createBaseTask;
    }

    /**
     * Request tasks always ignore the Wi-Fi-only setting and use action type 9.
     */
    public static RPPDTaskInfo createRequestTask(long j, String str, String str2, String str3, int i, int i2, String str4, int i3, String str5, int i4, String str6, String str7, String str8, int i5, String str9) {
        RPPDTaskInfo createBaseTask = createBaseTask(j, str, str2, str3, i, i2);
        if (createBaseTask != null) {
            createBaseTask.setVersionCode(i3);
            createBaseTask.setVersonName(str4);
            createBaseTask.setPackageName(str5);
            createBaseTask.setLocalPath(resolveLocalPath(createBaseTask));
            createBaseTask.setTmpDPath();
            createBaseTask.setWifiOnly(false);
            createBaseTask.setRequestType(i4);
            createBaseTask.setRequestHeaders(str6);
            createBaseTask.setRealOrignalUrl(str7);
            createBaseTask.setRequestMethod(str8);
            createBaseTask.setRequestTimeout(i5);
            createBaseTask.setPostContent(str9);
            createBaseTask.setActionType(9);
        } else {
            createBaseTask = null;
        }
        return createBaseTask;
    }

    public static RPPDTaskInfo createTaskFromUrl(String str) {
        RPPDTaskInfo rPPDTaskInfo = null;
        if (!TextUtils.isEmpty(str)) {
            String fileName = FileUtils2.getFileName(str);
            fileName = stripQuery(fileName);
            String webDir = DownloadPaths.getWebDir();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(webDir).append(File.separator).append(fileName);
            rPPDTaskInfo = createFileTask(str, null, stringBuilder.toString(), fileName);
            if (rPPDTaskInfo != null) {
                rPPDTaskInfo.setResId(-3);
            }
        }
        return rPPDTaskInfo;
    }

    /**
     * setPrefixUrl must come before guessResType, which reads it. The resource type must be set
     * before the unique id, which packs it. Local tasks use source type 4, 3 retries and no Wi-Fi
     * restriction.
     */
    public static RPPDTaskInfo createLocalTask(String str, String str2) {
        RPPDTaskInfo createDTaskInfo = RPPDTaskInfo.createDTaskInfo();
        createDTaskInfo.setDUrl(str);
        createDTaskInfo.setLocalPath(str2);
        createDTaskInfo.setState(3);
        createDTaskInfo.setErrCode(-1);
        createDTaskInfo.setSourceType(4);
        createDTaskInfo.setPrefixUrl();
        createDTaskInfo.setTmpDPath();
        createDTaskInfo.setResType(guessResType(createDTaskInfo));
        createDTaskInfo.setUniqueId(generateUniqueId(4, createDTaskInfo.getResType()));
        createDTaskInfo.setResId(-1);
        createDTaskInfo.setRetryCnt(3);
        createDTaskInfo.setThreadCnt(3);
        createDTaskInfo.setActionType(0);
        createDTaskInfo.setNoNeedSchedule(false);
        createDTaskInfo.setNoNeedShow(false);
        createDTaskInfo.setWifiOnly(false);
        createDTaskInfo.setTime(System.currentTimeMillis());
        createDTaskInfo.setRaio(randomRatio());
        ensureDownloadUrl(createDTaskInfo);
        return createDTaskInfo;
    }

    /**
     * The caller supplies the full local path, which is never rebuilt here. As with local tasks,
     * the prefix URL is set before the type is guessed, and the type is set before the id is
     * packed.
     */
    public static RPPDTaskInfo createFileTask(String str, String str2, String str3, String str4) {
        RPPDTaskInfo createDTaskInfo = RPPDTaskInfo.createDTaskInfo();
        createDTaskInfo.setIconUrl(str2);
        createDTaskInfo.setDUrl(str);
        createDTaskInfo.setLocalPath(str3);
        createDTaskInfo.setShowName(str4);
        createDTaskInfo.setState(3);
        createDTaskInfo.setErrCode(-1);
        createDTaskInfo.setSourceType(3);
        createDTaskInfo.setPrefixUrl();
        createDTaskInfo.setTmpDPath();
        createDTaskInfo.setResType(guessResType(createDTaskInfo));
        createDTaskInfo.setUniqueId(generateUniqueId(3, createDTaskInfo.getResType()));
        createDTaskInfo.setResId(-1);
        createDTaskInfo.setRetryCnt(10);
        createDTaskInfo.setThreadCnt(3);
        createDTaskInfo.setActionType(0);
        createDTaskInfo.setNoNeedSchedule(false);
        createDTaskInfo.setNoNeedShow(false);
        createDTaskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        createDTaskInfo.setTime(System.currentTimeMillis());
        createDTaskInfo.setRaio(randomRatio());
        createDTaskInfo.setF(PPApplication.getAppUserId());
        ensureDownloadUrl(createDTaskInfo);
        return createDTaskInfo;
    }

    /**
     * The resource type is fixed at 18 rather than guessed, so the unique id always carries 18 in
     * its type byte.
     */
    public static RPPDTaskInfo createHighSpeedTask(String str, String str2, String str3, String str4) {
        RPPDTaskInfo createDTaskInfo = RPPDTaskInfo.createDTaskInfo();
        createDTaskInfo.setDUrl(str);
        createDTaskInfo.setLocalPath(str2);
        createDTaskInfo.setShowName(str3);
        createDTaskInfo.setExternalHighSpeedId(str4);
        createDTaskInfo.setState(3);
        createDTaskInfo.setErrCode(-1);
        createDTaskInfo.setSourceType(5);
        createDTaskInfo.setPrefixUrl();
        createDTaskInfo.setTmpDPath();
        createDTaskInfo.setResType(18);
        createDTaskInfo.setUniqueId(generateUniqueId(5, createDTaskInfo.getResType()));
        createDTaskInfo.setResId(-1);
        createDTaskInfo.setRetryCnt(10);
        createDTaskInfo.setThreadCnt(3);
        createDTaskInfo.setActionType(0);
        createDTaskInfo.setNoNeedSchedule(false);
        createDTaskInfo.setNoNeedShow(false);
        createDTaskInfo.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        createDTaskInfo.setTime(System.currentTimeMillis());
        createDTaskInfo.setRaio(randomRatio());
        createDTaskInfo.setF(PPApplication.getAppUserId());
        createDTaskInfo.setDUrlParams();
        ensureDownloadUrl(createDTaskInfo);
        return createDTaskInfo;
    }

    /**
     * The resource type is changed to 8 after createFileTask has already packed the guessed type
     * into the unique id, and the local path stays as the caller gave it.
     */
    public static RPPDTaskInfo createPackageTask(String str, String str2, String str3, int i, String str4, String str5) {
        RPPDTaskInfo createFileTask = createFileTask(str, null, str2, str3);
        if (createFileTask != null) {
            createFileTask.setResType(8);
            createFileTask.setPackageName(str5);
            createFileTask.setVersonName(str4);
            createFileTask.setVersionCode(i);
        } else {
            createFileTask = null;
        }
        return createFileTask;
    }

    /**
     * The path is rebuilt after the original URL is set, so any path rule that reads it sees the
     * new value.
     */
    public static RPPDTaskInfo createOriginalUrlTask(long j, String str, String str2, String str3, String str4, int i, int i2, String str5, int i3, String str6) {
        RPPDTaskInfo createAppTask = createAppTask(j, str2, str3, str4, i, i2, str5, i3, str6);
        if (createAppTask != null) {
            createAppTask.setOriginalURL(str);
            createAppTask.setLocalPath(resolveLocalPath(createAppTask));
            createAppTask.setTmpDPath();
        } else {
            createAppTask = null;
        }
        return createAppTask;
    }

    public static RPPDTaskInfo createPatchedTask(long j, String str, String str2, String str3, String str4, int i, int i2, String str5, int i3, String str6, int i4, String str7, String str8, String str9, String str10, int i5, String str11) {
        RPPDTaskInfo createAppTask = createAppTask(j, str2, str3, str4, i, i2, str5, i3, str6);
        if (createAppTask != null) {
            createAppTask.setOriginalURL(str);
            createAppTask.setLocalPath(resolveLocalPath(createAppTask));
            createAppTask.setTmpDPath();
            createAppTask.setWifiOnly(false);
            createAppTask.setRequestType(i4);
            createAppTask.setRequestHeaders(str7);
            createAppTask.setRealPatchUrl(str8);
            createAppTask.setRealOrignalUrl(str9);
            createAppTask.setRequestMethod(str10);
            createAppTask.setRequestTimeout(i5);
            createAppTask.setPostContent(str11);
            createAppTask.setActionType(9);
        } else {
            createAppTask = null;
        }
        return createAppTask;
    }

    /**
     * str is the target directory. It goes to createHiddenTask and is used again here once the
     * original URL is set.
     */
    public static RPPDTaskInfo createTaskWithOriginalUrl(long j, String str, String str2, String str3, String str4, String str5, int i, int i2, String str6, int i3, String str7) {
        RPPDTaskInfo createHiddenTask = createHiddenTask(j, str, str3, str4, str5, i, i2, str6, i3, str7);
        if (createHiddenTask != null) {
            createHiddenTask.setOriginalURL(str2);
            createHiddenTask.setLocalPath(buildLocalPath(str, createHiddenTask));
            createHiddenTask.setTmpDPath();
        } else {
            createHiddenTask = null;
        }
        return createHiddenTask;
    }

    /**
     * A hidden task uses source type 1 and is placed in the caller's directory str instead of the
     * per-type directory.
     */
    public static RPPDTaskInfo createHiddenTask(long j, String str, String str2, String str3, String str4, int i, int i2, String str5, int i3, String str6) {
        RPPDTaskInfo createAppTask = createAppTask(j, str2, str3, str4, i, i2, str5, i3, str6);
        if (createAppTask != null) {
            createAppTask.setSourceType(1);
            createAppTask.setNoNeedShow(true);
            createAppTask.setLocalPath(buildLocalPath(str, createAppTask));
            createAppTask.setTmpDPath();
        } else {
            createAppTask = null;
        }
        return createAppTask;
    }

    public static RPPDTaskInfo createSilentTask(long j, String str, String str2, String str3, String str4, int i, int i2, String str5, int i3, String str6) {
        RPPDTaskInfo createAppTask = createAppTask(j, str2, str3, str4, i, i2, str5, i3, str6);
        if (createAppTask != null) {
            // Action type 11 must be set before buildLocalPath, whose first branch then names the
            // file <package>_<uniqueId> with no extension.
            createAppTask.setNoNeedSchedule(true);
            createAppTask.setActionType(11);
            createAppTask.setSourceType(1);
            createAppTask.setNoNeedShow(true);
            createAppTask.setLocalPath(buildLocalPath(str, createAppTask));
            createAppTask.setTmpDPath();
        } else {
            createAppTask = null;
        }
        return createAppTask;
    }

    /**
     * The resource type is fixed at 12. list must not be null. Version names are joined with "``"
     * and must not contain it, or splitVersionNames will split them differently. Example: ["1.0",
     * "2.0"] gives "1.0``2.0", and an empty list gives "".
     */
    public static RPPDTaskInfo createMergedTask(long j, String str, String str2, String str3, int i, String str4, String str5, List<String> list) {
        RPPDTaskInfo createBaseTask = createBaseTask(j, str, str2, str5, 12, i);
        if (createBaseTask != null) {
            createBaseTask.setActionType(6);
            createBaseTask.setPackageName(str4);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i2 = 0; i2 < list.size(); i2++) {
                stringBuilder.append(list.get(i2));
                if (i2 != list.size() - 1) {
                    stringBuilder.append("``");
                }
            }
            createBaseTask.setVersonName(stringBuilder.toString());
            createBaseTask.setLocalPath(resolveLocalPath(createBaseTask));
            createBaseTask.setTmpDPath();
        } else {
            createBaseTask = null;
        }
        // The second step moves the task into directory str3. The final path is
        // str3/<package>_<uniqueId>.fk.
        if (createBaseTask != null) {
            createBaseTask.setActionType(6);
            createBaseTask.setSourceType(1);
            createBaseTask.setNoNeedShow(true);
            createBaseTask.setLocalPath(buildLocalPath(str3, createBaseTask));
            createBaseTask.setTmpDPath();
        } else {
            createBaseTask = null;
        }
        return createBaseTask;
    }

    /**
     * Sends one "dResult" event per call. i is reported as "doty". Storage sizes and check values
     * are added only for tasks in error.
     */
    public static void reportDownloadResult(RPPDTaskInfo rPPDTaskInfo, int i) {
        WaLogEntry action = WaEvents.createActionEvent("downAnys", "dResult");
        WaLogEntry entry = action.put("dst", String.valueOf(rPPDTaskInfo.getSourceType())).put("drt", String.valueOf(rPPDTaskInfo.getResType())).put("dec", String.valueOf(rPPDTaskInfo.getErrCode())).put("drid", String.valueOf(rPPDTaskInfo.getResId())).put("duid", rPPDTaskInfo.getTaskUniqueKey()).put("dsn", rPPDTaskInfo.getShowName()).put("durl", rPPDTaskInfo.getDUrl()).put("dourl", rPPDTaskInfo.getOriginalURL()).put("doty", String.valueOf(i)).put("dsta", String.valueOf(rPPDTaskInfo.getState())).put("dti", DateTimeUtil.formatDay(rPPDTaskInfo.getTime())).put("dlp", rPPDTaskInfo.getLocalPath()).put("dcrc", String.valueOf(rPPDTaskInfo.getCurRetryCnt())).put("dfsi", String.valueOf(rPPDTaskInfo.getFileSize())).put("dcds", String.valueOf(rPPDTaskInfo.getDSize())).put("dbs", String.valueOf(rPPDTaskInfo.getBpSupport())).put("dcti", String.valueOf(rPPDTaskInfo.getCostTime())).put("dasp", String.valueOf(rPPDTaskInfo.getAvgSpeed())).put("dat", String.valueOf(rPPDTaskInfo.getActionType())).put("dvna", rPPDTaskInfo.getVersionName()).put("dvco", String.valueOf(rPPDTaskInfo.getVersionCode()));
        WaLogEntry hijackEntry = entry.put("dshj", rPPDTaskInfo.handledDoSegHijack() ? "1" : "0");
        WaLogEntry assistEntry = hijackEntry.put("dsat", rPPDTaskInfo.handledDoSegAssist() ? "1" : "0");
        assistEntry.put("dsan", rPPDTaskInfo.handledDoSegAgain() ? "1" : "0");
        if (rPPDTaskInfo.isError()) {
            String localPath = rPPDTaskInfo.getLocalPath();
            String storagePath;
            // Storage is measured on external storage when the path is empty or lies under the
            // download dir. Otherwise it is measured on the file's parent directory.
            if (TextUtils.isEmpty(localPath)) {
                storagePath = StorageUtils.getExternalStoragePath();
            } else if (localPath.contains(DownloadPaths.DOWNLOADER_DIR)) {
                storagePath = StorageUtils.getExternalStoragePath();
            } else {
                storagePath = FileUtils2.getParentDirectory(localPath);
            }
            long[] storageSizes = StorageUtils.getStorageSizes(storagePath);
            action.put("dus", SizeFormatter.formatSize(PPApplication.getAppContext(), storageSizes[1], false)).put("dos", SizeFormatter.formatSize(PPApplication.getAppContext(), storageSizes[0], false)).put("dcsi", String.valueOf(rPPDTaskInfo.getCheckSize())).put("dcmd5", rPPDTaskInfo.getCheckMD5()).put("dsdk", String.valueOf(rPPDTaskInfo.getMinSDK())).put("dcsdk", String.valueOf(Build.VERSION.SDK_INT)).put("dems", rPPDTaskInfo.getDErrMsg()).put("dsmd5", String.valueOf(rPPDTaskInfo.getSignMD5()));
        }
        WaLogger.log("corePv", false, action, new String[0]);
    }

    public static void reportCrash(boolean z) {
        String str = "0";
        WaLogEntry action = WaEvents.createActionEvent("downAnys", "dCrash");
        if (z) {
            str = "1";
        }
        WaLogger.log("corePv", false, action.put("dcd", str), new String[0]);
    }

    /**
     * Action type 11 takes precedence over the resource type. Unlisted resource types return null.
     */
    private static String buildLocalPath(String str, RPPDTaskInfo rPPDTaskInfo) {
        String str2 = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str).append(File.separator);
        if (rPPDTaskInfo.getActionType() == 11) {
            return stringBuilder.append(rPPDTaskInfo.getPackageName()).append("_").append(rPPDTaskInfo.getUniqueId()).toString();
        }
        switch (rPPDTaskInfo.getResType()) {
            case 0:
            case 1:
                if (rPPDTaskInfo.isPatchUpdate()) {
                    str2 = stringBuilder.append(rPPDTaskInfo.getPackageName()).append("_").append(rPPDTaskInfo.getUniqueId()).append("_").append(rPPDTaskInfo.getVersionName()).append("_").append(rPPDTaskInfo.getVersionCode()).append(".aup").toString();
                    break;
                }
                str2 = stringBuilder.append(rPPDTaskInfo.getPackageName()).append("_").append(rPPDTaskInfo.getUniqueId()).append("_").append(rPPDTaskInfo.getVersionName()).append("_").append(rPPDTaskInfo.getVersionCode()).append(".apk").toString();
                break;
            case 3:
                str2 = stringBuilder.append(rPPDTaskInfo.getShowName()).append("_").append(rPPDTaskInfo.getUniqueId()).append(".mp3").toString();
                break;
            case 5:
                // The URL's last segment is appended together with its leading "/". A URL without
                // "/" makes substring(-1) throw, and a null URL throws as well.
                str2 = stringBuilder.append(rPPDTaskInfo.getDUrl().substring(rPPDTaskInfo.getDUrl().lastIndexOf("/"))).toString();
                break;
            case 8:
                str2 = stringBuilder.append(rPPDTaskInfo.getPackageName()).append("_").append(rPPDTaskInfo.getUniqueId()).append("_").append(rPPDTaskInfo.getVersionName()).append("_").append(rPPDTaskInfo.getVersionCode()).append(".ppk").toString();
                break;
            case 11:
                // Unlike type 5, this drops the "/". A URL without "/" is used whole.
                str2 = stringBuilder.append(rPPDTaskInfo.getUniqueId()).append("_").append(rPPDTaskInfo.getDUrl().substring(rPPDTaskInfo.getDUrl().lastIndexOf("/") + 1)).toString();
                break;
            case 12:
                str2 = stringBuilder.append(rPPDTaskInfo.getPackageName()).append("_").append(rPPDTaskInfo.getUniqueId()).append(".fk").toString();
                break;
            default:
                break;
        }
        return str2;
    }

    /**
     * rPPDTaskInfo is the stored task and rPPDTaskInfo2 the version to compare with. A fresh task
     * is built from the bean when there is no stored task, when it is completed but its file is
     * gone, when it has any error code other than -1, or when versions differ.
     */
    public static void resumeAppTask(RPPDTaskInfo rPPDTaskInfo, RPPDTaskInfo rPPDTaskInfo2, PPAppBean pPAppBean) {
        if (rPPDTaskInfo == null) {
            RPPDTaskInfo newTask = PPAppStateView.buildTaskInfo(pPAppBean);
            newTask.setActionType(3);
            TaskManager.getInstance().createTask(newTask);
            StatLogger.logTaskAdded(newTask, false);
        } else if ((rPPDTaskInfo.isCompleted() && !rPPDTaskInfo.isDFileExist()) || rPPDTaskInfo.getErrCode() != -1 || !isSameVersion(rPPDTaskInfo, rPPDTaskInfo2)) {
            // The old task's state is reset and its file deleted before the replacement is queued,
            // so two copies never share the slot.
            TaskManager.getInstance().updateTaskState(rPPDTaskInfo.getUniqueId(), 0, true);
            FileUtils2.deleteFileOrDirectory(rPPDTaskInfo.getLocalPath());
            RPPDTaskInfo newTask = PPAppStateView.buildTaskInfo(pPAppBean);
            newTask.setActionType(3);
            TaskManager.getInstance().createTask(newTask);
            StatLogger.logTaskAdded(newTask, false);
        } else if (rPPDTaskInfo.getSourceType() == 1) {
            TaskManager.getInstance().queryTaskState(rPPDTaskInfo.getUniqueId(), 2);
        } else {
            TaskManager.getInstance().queryTaskById(rPPDTaskInfo.getUniqueId());
        }
    }

    /**
     * rPPDTaskInfo is the candidate and rPPDTaskInfo2 the existing task. A reusable existing task
     * is returned untouched. Otherwise the candidate is returned, rebuilt from the bean when z is
     * set and the bean is non-null. When z2 is set, nothing is queued or logged.
     */
    public static RPPDTaskInfo resolveAppTask(RPPDTaskInfo rPPDTaskInfo, RPPDTaskInfo rPPDTaskInfo2, boolean z, PPAppBean pPAppBean, boolean z2) {
        if (rPPDTaskInfo2 == null) {
            if (z && pPAppBean != null) {
                rPPDTaskInfo = PPAppStateView.buildTaskInfo(pPAppBean);
                rPPDTaskInfo.setActionType(3);
            }
            rPPDTaskInfo2 = rPPDTaskInfo;
            if (!z2) {
                TaskManager.getInstance().createTask(rPPDTaskInfo2);
                StatLogger.logTaskAdded(rPPDTaskInfo2, z2);
            }
        } else if ((rPPDTaskInfo2.isCompleted() && !rPPDTaskInfo2.isDFileExist()) || rPPDTaskInfo2.getErrCode() != -1 || !isSameVersion(rPPDTaskInfo2, rPPDTaskInfo)) {
            TaskManager.getInstance().updateTaskState(rPPDTaskInfo2.getUniqueId(), 0, true);
            FileUtils2.deleteFileOrDirectory(rPPDTaskInfo2.getLocalPath());
            if (z && pPAppBean != null) {
                rPPDTaskInfo = PPAppStateView.buildTaskInfo(pPAppBean);
                rPPDTaskInfo.setActionType(3);
            }
            rPPDTaskInfo2 = rPPDTaskInfo;
            if (!z2) {
                TaskManager.getInstance().createTask(rPPDTaskInfo2);
                StatLogger.logTaskAdded(rPPDTaskInfo2, z2);
            }
        }
        return rPPDTaskInfo2;
    }

    /**
     * True for errors 6, 8, 18 and 20, and for any task that is not downloading and lacks
     * breakpoint support.
     */
    public static boolean canResume(RPPDTaskInfo rPPDTaskInfo) {
        if (rPPDTaskInfo.isError()) {
            switch (rPPDTaskInfo.getErrCode()) {
                case 6:
                case 8:
                case 18:
                case 20:
                    return true;
                default:
                    break;
            }
        }
        if (!rPPDTaskInfo.isDownloading() && rPPDTaskInfo.isNotBpSupport()) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkError(RPPDTaskInfo rPPDTaskInfo) {
        switch (rPPDTaskInfo.getErrCode()) {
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
     * Returns 1 when offline and 2 when the Wi-Fi-only setting blocks a task on a non-Wi-Fi
     * connection. Otherwise it returns -1, including for tasks not impacted by the network.
     */
    public static int getNetworkBlockReason(RPPDTaskInfo rPPDTaskInfo) {
        Context appContext = PPApplication.getAppContext();
        if (!NetworkUtil.isConnected2(appContext)) {
            return 1;
        }
        if (NetworkUtil.isWifiConnected(appContext) || !SharePrefReader.getInstance().getBoolean("wifi_only")) {
            return -1;
        }
        if (rPPDTaskInfo.isNotImpactByNetwork()) {
            return -1;
        }
        return 2;
    }

    public static boolean isFileError(RPPDTaskInfo rPPDTaskInfo) {
        switch (rPPDTaskInfo.getErrCode()) {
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
     * Only tasks in error or completed have their code checked. Any other state returns false.
     */
    public static boolean isRetryableError(RPPDTaskInfo rPPDTaskInfo) {
        if (!rPPDTaskInfo.isError()) {
            if (!rPPDTaskInfo.isCompleted()) {
                return false;
            }
        }
        switch (rPPDTaskInfo.getErrCode()) {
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
     * Matching ignores case. apk, jpg, jpeg and mp3 match as prefixes, so "apk2" counts as apk.
     * png must match exactly. Unknown or empty input gives -1.
     */
    public static int getResTypeByExtension(String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            i = -1;
        } else if (str.toLowerCase().startsWith("apk")) {
            i = 0;
        } else if (str.toLowerCase().startsWith("jpg") || str.toLowerCase().startsWith("jpeg") || "png".equalsIgnoreCase(str)) {
            i = 5;
        } else if (str.toLowerCase().startsWith("mp3")) {
            i = 3;
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * False if either task is null, if the version codes differ, or if the first task has an empty
     * version name.
     */
    private static boolean isSameVersion(RPPDTaskInfo rPPDTaskInfo, RPPDTaskInfo rPPDTaskInfo2) {
        if (rPPDTaskInfo == null || rPPDTaskInfo2 == null || rPPDTaskInfo.getVersionCode() != rPPDTaskInfo2.getVersionCode() || TextUtils.isEmpty(rPPDTaskInfo.getVersionName()) || !rPPDTaskInfo.getVersionName().equals(rPPDTaskInfo2.getVersionName())) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for unlisted codes. getTypeDescription uses the same case groups, so the two
     * must change together.
     */
    public static String getTypeLabel(Context context, int i) {
        switch (i) {
            case 1:
                return context.getString(2131494486);
            case 2:
                return context.getString(2131494468);
            case 3:
                return context.getString(2131494488);
            case 4:
                return context.getString(2131494490);
            case 5:
            case 18:
                return context.getString(2131494484);
            case 6:
                return context.getString(2131494477);
            case 7:
                return context.getString(2131494471);
            case 8:
                return context.getString(2131494475);
            case 9:
                return context.getString(2131494473);
            case 10:
                return context.getString(2131494500);
            case 11:
            case 12:
                return context.getString(2131494492);
            case 13:
                return context.getString(2131494498);
            case 14:
                return context.getString(2131494494);
            case 15:
            case 17:
            case 19:
                return context.getString(2131494479);
            case 16:
            case 21:
                return context.getString(2131494496);
            case 20:
                return context.getString(2131494481);
            case 22:
                return context.getString(2131494470);
            default:
                return null;
        }
    }

    public static String getTypeDescription(Context context, int i) {
        switch (i) {
            case 1:
                return context.getString(2131494487);
            case 2:
                return context.getString(2131494469);
            case 3:
                return context.getString(2131494489);
            case 4:
                return context.getString(2131494491);
            case 5:
            case 18:
                return context.getString(2131494485);
            case 6:
                return context.getString(2131494478);
            case 7:
                return context.getString(2131494472);
            case 8:
                return context.getString(2131494476);
            case 9:
                return context.getString(2131494474);
            case 10:
                return context.getString(2131494501);
            case 11:
            case 12:
                return context.getString(2131494493);
            case 13:
                return context.getString(2131494499);
            case 14:
                return context.getString(2131494495);
            case 15:
            case 17:
            case 19:
                return context.getString(2131494480);
            case 16:
            case 21:
                return context.getString(2131494497);
            case 20:
                return context.getString(2131494483);
            case 22:
                return context.getString(2131494502);
            default:
                return null;
        }
    }

    /**
     * A null URL is replaced by "" and reported as empty. The result is always true.
     */
    private static boolean ensureDownloadUrl(RPPDTaskInfo rPPDTaskInfo) {
        if (TextUtils.isEmpty(rPPDTaskInfo.getDUrl())) {
            rPPDTaskInfo.setDUrl("");
            EmptyUrlReporter.report(rPPDTaskInfo);
        }
        return true;
    }

    /**
     * Example: "a.apk?v=1" gives "a.apk". Empty input gives null.
     */
    public static String stripQuery(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int indexOf = str.indexOf("?");
        if (indexOf != -1) {
            return str.substring(0, indexOf);
        }
        return str;
    }

    /**
     * Cuts at the last ".tp". Example: "a.apk.tp" gives "a.apk". Empty input gives null.
     */
    public static String stripTpSuffix(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int lastIndexOf = str.lastIndexOf(".tp");
        if (lastIndexOf != -1) {
            return str.substring(0, lastIndexOf);
        }
        return str;
    }

    // Random ratio kept roughly between 0.7 and 0.9.
    public static float randomRatio() {
        // Math.random() is in [0, 1). Steps of 0.1 fold it into about [0.7, 0.9]. Example: 0.95
        // becomes 0.85 and 0.12 becomes 0.72. The bounds are float literals, so the upper limit is
        // about 0.8999999762.
        double random = Math.random();
        while (random > 0.9f) {
            random -= 0.1d;
        }
        while (random < 0.7f) {
            random += 0.1d;
        }
        return (float) random;
    }

    /**
     * Reverses the "``" join in createMergedTask. An empty version name gives an empty list.
     */
    public static List<String> splitVersionNames(RPPDTaskInfo rPPDTaskInfo) {
        List<String> arrayList = new ArrayList<>();
        String versionName = rPPDTaskInfo.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            for (String versionName2 : versionName.split("``")) {
                arrayList.add(versionName2);
            }
        }
        return arrayList;
    }

    /**
     * Like createAppTask, plus the bean's install page and module.
     */
    public static RPPDTaskInfo createTaskFromBean(PPAppBean pPAppBean) {
        RPPDTaskInfo createAppTask = createAppTask(pPAppBean.uniqueId, pPAppBean.dUrl, pPAppBean.iconUrl, pPAppBean.resName, pPAppBean.resType, pPAppBean.resId, pPAppBean.versionName, pPAppBean.versionCode, pPAppBean.packageName);
        if (createAppTask != null) {
            createAppTask.setDownloadPage(pPAppBean.installPage);
            createAppTask.setDownloadModule(pPAppBean.installModule);
        }
        return createAppTask;
    }

    /**
     * Returns -1 when the prefix URL or local path is empty. Otherwise it tries the extension of
     * the URL, then the prefix URL, then the local path, and the first known one wins.
     */
    private static int guessResType(RPPDTaskInfo rPPDTaskInfo) {
        int resTypeByExtension;
        if (TextUtils.isEmpty(rPPDTaskInfo.getPrefixUrl()) || TextUtils.isEmpty(rPPDTaskInfo.getLocalPath())) {
            resTypeByExtension = -1;
        } else {
            resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(rPPDTaskInfo.getDUrl()));
            if (resTypeByExtension == -1) {
                resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(rPPDTaskInfo.getPrefixUrl()));
                if (resTypeByExtension == -1) {
                    resTypeByExtension = getResTypeByExtension(FileUtils2.getFileExtension(rPPDTaskInfo.getLocalPath()));
                }
            }
        }
        return resTypeByExtension;
    }

    /**
     * Only the last 9 decimal digits of the current millis are kept, so the value always fits an
     * int. Example: a millis value ending in ...000123456789 keeps "000123456789".substring(3),
     * which is 123456789. Leading zeros vanish in parseInt. Two calls in the same millisecond with
     * the same types give the same id.
     */
    public static long generateUniqueId(int i, int i2) {
        String valueOf = String.valueOf(System.currentTimeMillis());
        if (valueOf.length() > 9) {
            valueOf = valueOf.substring(valueOf.length() - 9);
        }
        return packUniqueId(i, i2, Integer.parseInt(valueOf));
    }

    /**
     * Masks off the low 32 bits, which returns the time-digit part packed by packUniqueId.
     */
    public static int lowBits(long j) {
        return (int) (4294967295L & j);
    }

    // Source type in the top byte, resource type in the next byte, time digits in the low bits.
    public static long packUniqueId(int i, int i2, int i3) {
        // Both type values must stay within 0..255 to keep to their own byte. A negative one, such
        // as the -1 from guessResType, sign-extends and fills all higher bits. Example:
        // packUniqueId(3, 0, 123456789) gives (3 << 56) | 123456789. The low value is at most
        // 999,999,999, which is below bit 48, so it never overlaps the type bytes.
        return (((long) i) << 56) | (((long) i2) << 48) | ((long) i3);
    }

    /**
     * The source type is fixed at 3 here. A zero or negative j is replaced by the current time
     * before the 9-digit trim.
     */
    public static long makeUniqueId(int i, long j) {
        if (j <= 0) {
            j = System.currentTimeMillis();
        }
        String valueOf = String.valueOf(j);
        if (valueOf.length() > 9) {
            valueOf = valueOf.substring(valueOf.length() - 9);
        }
        return packUniqueId(3, i, Integer.parseInt(valueOf));
    }

    public static String resolveLocalPath(RPPDTaskInfo rPPDTaskInfo) {
        return buildLocalPath(DownloadPaths.getDirByType(rPPDTaskInfo.getResType()), rPPDTaskInfo);
    }
}
