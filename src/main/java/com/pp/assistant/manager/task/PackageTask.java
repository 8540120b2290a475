/*
 * Holds one package job as public fields, filled by static factories that all start from the
 * private helper of(), which sets type, action, package, name and version. Each factory then adds
 * the fields its kind of job reads: install factories add a source path and uniqueId, retry and
 * rebuild jobs add download details, and local-APK and rebuild jobs add the statistics module and
 * page. Local, retry and rebuild jobs start from the six-argument createInstallTask and then
 * overwrite taskType, so they keep its ACTION_ADD, uniqueId and localPath.
 */
package com.pp.assistant.manager.task;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * One job for the package manager: install, uninstall, restore, move or launch an app. The
 * factories fill in what each kind of job needs; actionType tells whether the job adds the app to
 * the device (1), removes it (2) or leaves it (0).
 */
public class PackageTask {

    /**
     * Kinds of job, read as taskType; PackageInstaller sends the uninstall, move and launch types
     * to their own branches and every other type to the system installer.
     */
    public static final int TYPE_INSTALL = 1;
    public static final int TYPE_INSTALL_LOCAL = 2;
    public static final int TYPE_INSTALL_RETRY = 3;
    public static final int TYPE_INSTALL_REBUILD = 4;
    public static final int TYPE_UNINSTALL = 5;
    public static final int TYPE_INSTALL_LOCAL_APK = 6;
    public static final int TYPE_RESTORE = 7;
    public static final int TYPE_MOVE_TO_SDCARD = 8;
    public static final int TYPE_MOVE_TO_PHONE = 9;
    public static final int TYPE_LAUNCH = 10;
    public static final int TYPE_INSTALL_MERGED = 12;

    /**
     * Values of actionType; PackageManager's broadcast handlers overwrite this with ACTION_ADD or
     * ACTION_REMOVE before telling its listeners.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_REMOVE = 2;

    public int taskType;
    public int actionType;
    /**
     * Stays -1 unless a factory sets it: launch, uninstall, move, restore and local-APK jobs keep
     * -1, and PackageManager passes -1L for jobs it builds from a broadcast.
     */
    public long uniqueId = -1;
    public String packageName;
    public String name;
    public String versionName;
    public int versionCode;
    /**
     * The file the job installs from: the download, or an APK found on the device.
     */
    public String localPath;
    /**
     * The APK on disk. Restore, local-APK and rebuild jobs put the same path in both localPath and
     * apkPath.
     */
    public String apkPath;
    public String dUrl;
    public String iconUrl;
    public int resId;
    public int resType;
    public boolean isBusiness;
    public int appPackageId;
    /**
     * Only the merged-install factory sets this; every other factory leaves it null.
     */
    public List<String> splitVersionNames;
    public String launchType;
    public String module;
    public String page;
    /**
     * Where the install was asked from, for the statistics.
     */
    public String source;

    /**
     * The fields every job has. All other fields keep their defaults: uniqueId -1, null
     * references, zero and false.
     */
    private static PackageTask of(int taskType, int actionType, String packageName, String name,
                                  String versionName, int versionCode) {
        PackageTask task = new PackageTask();
        task.taskType = taskType;
        task.actionType = actionType;
        task.packageName = packageName;
        task.name = name;
        task.versionName = versionName;
        task.versionCode = versionCode;
        return task;
    }

    /**
     * A job on an installed app that starts it the given way (launchType).
     */
    public static PackageTask create(String packageName, String name, String launchType,
                                     String versionName, int versionCode) {
        // A launch adds nothing and removes nothing, so it uses ACTION_NONE.
        PackageTask task = of(TYPE_LAUNCH, ACTION_NONE, packageName, name, versionName, versionCode);
        task.launchType = launchType;
        return task;
    }

    /**
     * Installs a finished download, with everything its task knows.
     */
    public static PackageTask createInstallTask(RPPDTaskInfo info) {
        PackageTask task = fromTaskInfo(info);
        task.taskType = TYPE_INSTALL;
        return task;
    }

    /**
     * The base install job, with ACTION_ADD, the download's uniqueId and the file to install.
     * createLocalTask, createRetryTask and createRebuildTask build on it and change only taskType
     * and the extra fields.
     */
    public static PackageTask createInstallTask(long uniqueId, String packageName, String name,
                                                String versionName, int versionCode, String localPath) {
        PackageTask task = of(TYPE_INSTALL, ACTION_ADD, packageName, name, versionName, versionCode);
        task.uniqueId = uniqueId;
        task.localPath = localPath;
        return task;
    }

    /**
     * Installs a download that came in several parts, one version name each.
     */
    public static PackageTask createInstallTask(long uniqueId, String localPath, String packageName,
                                                String name, String iconUrl, List<String> splitVersionNames) {
        // Version name and code stay null and 0, because a merged install carries one version name
        // per part in splitVersionNames instead.
        PackageTask task = of(TYPE_INSTALL_MERGED, ACTION_ADD, packageName, name, null, 0);
        task.uniqueId = uniqueId;
        task.localPath = localPath;
        task.iconUrl = iconUrl;
        task.splitVersionNames = splitVersionNames;
        return task;
    }

    public static PackageTask createLocalTask(long uniqueId, String packageName, String name,
                                              String versionName, int versionCode, String localPath) {
        // Built like a plain install, then retyped, so a local install still has the given
        // uniqueId and ACTION_ADD.
        PackageTask task = createInstallTask(uniqueId, packageName, name, versionName, versionCode, localPath);
        task.taskType = TYPE_INSTALL_LOCAL;
        return task;
    }

    public static PackageTask createRetryTask(long uniqueId, String packageName, String name,
                                              String localPath, String apkPath, String versionName,
                                              int versionCode, String dUrl, String iconUrl, int resId,
                                              int resType, boolean isBusiness, int appPackageId) {
        // Starts from the base install, so uniqueId, localPath and ACTION_ADD are already set; the
        // remaining download details come from the arguments.
        PackageTask task = createInstallTask(uniqueId, packageName, name, versionName, versionCode, localPath);
        task.taskType = TYPE_INSTALL_RETRY;
        task.apkPath = apkPath;
        task.dUrl = dUrl;
        task.iconUrl = iconUrl;
        task.resId = resId;
        task.resType = resType;
        task.isBusiness = isBusiness;
        task.appPackageId = appPackageId;
        return task;
    }

    public static PackageTask createRebuildTask(long uniqueId, String packageName, String name,
                                                String apkPath, String versionName, int versionCode,
                                                String dUrl, int resId, int resType, boolean isBusiness,
                                                String iconUrl, int appPackageId, String module, String page) {
        // apkPath is also passed as localPath, so the installer, which reads localPath before
        // apkPath, installs that APK.
        PackageTask task = createInstallTask(uniqueId, packageName, name, versionName, versionCode, apkPath);
        task.taskType = TYPE_INSTALL_REBUILD;
        task.apkPath = apkPath;
        task.dUrl = dUrl;
        task.resId = resId;
        task.resType = resType;
        task.isBusiness = isBusiness;
        task.iconUrl = iconUrl;
        task.appPackageId = appPackageId;
        task.module = module;
        task.page = page;
        return task;
    }

    public static PackageTask createUninstallTask(String packageName, String name, String versionName,
                                                  int versionCode) {
        // Among the factories, only this one starts with ACTION_REMOVE; the path fields stay null.
        return of(TYPE_UNINSTALL, ACTION_REMOVE, packageName, name, versionName, versionCode);
    }

    /**
     * Installs again an app from its backed-up APK.
     */
    public static PackageTask createRestoreTask(String packageName, String name, String versionName,
                                                int versionCode, String apkPath) {
        PackageTask task = of(TYPE_RESTORE, ACTION_ADD, packageName, name, versionName, versionCode);
        // localPath is set to the backup as well, because PackageInstaller takes localPath first
        // and would otherwise have no source.
        task.localPath = apkPath;
        task.apkPath = apkPath;
        return task;
    }

    public static PackageTask createLocalApkInstallTask(String packageName, String name, String apkPath,
                                                        String versionName, int versionCode, String module,
                                                        String page) {
        PackageTask task = of(TYPE_INSTALL_LOCAL_APK, ACTION_ADD, packageName, name, versionName, versionCode);
        task.localPath = apkPath;
        task.apkPath = apkPath;
        task.module = module;
        task.page = page;
        return task;
    }

    public static PackageTask createMoveToSdcardTask(String packageName, String name, String versionName,
                                                     int versionCode) {
        // Moves keep ACTION_NONE because the app stays installed; PackageInstaller opens the app's
        // system settings screen for both directions.
        return of(TYPE_MOVE_TO_SDCARD, ACTION_NONE, packageName, name, versionName, versionCode);
    }

    public static PackageTask createMoveToPhoneTask(String packageName, String name, String versionName,
                                                    int versionCode) {
        return of(TYPE_MOVE_TO_PHONE, ACTION_NONE, packageName, name, versionName, versionCode);
    }

    /**
     * An install job with the fields of a download task.
     */
    public static PackageTask fromTaskInfo(RPPDTaskInfo info) {
        // Copies the download's identity and version. apkPath takes the real APK path the task
        // info reports, which can differ from localPath.
        PackageTask task = of(TYPE_INSTALL, ACTION_ADD, info.getPackageName(), info.getShowName(),
                info.getVersionName(), info.getVersionCode());
        task.uniqueId = info.getUniqueId();
        task.localPath = info.getLocalPath();
        task.apkPath = info.getRealLocalApkPath();
        task.dUrl = info.getDUrl();
        task.iconUrl = info.getIconUrl();
        task.resId = info.getResId();
        task.resType = info.getResType();
        task.isBusiness = info.isBusinessTask();
        task.appPackageId = info.getAppPacakgeId();
        task.module = info.getDownloadModule();
        task.page = info.getDownloadPage();
        return task;
    }
}
