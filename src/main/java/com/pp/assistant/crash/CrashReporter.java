/*
 * Sets up a crash-reporting SDK and forwards app events to the single static CrashApi created in
 * init. Every other method dereferences crashApi, so init must run before any of them. init sets
 * log and upload limits and marks new installs or versions. For trial or beta builds it also
 * registers extra trace dump files, then restores the last saved page track. reportLaunchStats
 * sends one "crash" event per process describing how the previous run ended, along with the saved
 * page track, and then resets the SDK's counters. loadCrashSo loads the native part and registers
 * the current thread.
 */
package com.pp.assistant.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.lib.common.async.SerialExecutor;
import com.lib.common.receiver.ScreenStateReceiver;
import com.lib.common.tool.DeviceInfo;
import com.lib.d.stat.WaEvents;
import com.pp.assistant.PPApplication;
import com.pp.assistant.config.AppConfig;
import com.pp.assistant.manager.PrefsHelper;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.receiver.WindowFocusManager;
import com.pp.assistant.startup.StartupManager;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.DumpFileInfo;
import com.uc.crashsdk.export.LogType;
import com.uc.crashsdk.export.VersionInfo;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public final class CrashReporter {

    public static void init(Context context) {
        CustomInfo customInfo = new CustomInfo();
        customInfo.mCrashLogPrefix = AppConfig.getCrashLogPrefix();
        customInfo.mMaxCrashLogFilesCount = 100;
        // Each limit comes from getLogcatLineCount, which gives 1500, 500 or 0 lines depending on
        // how LogType classifies the flag passed in.
        customInfo.mMaxJavaLogcatLineCount = getLogcatLineCount(16);
        customInfo.mMaxNativeLogcatLineCount = getLogcatLineCount(1);
        customInfo.mMaxUnexpLogcatLineCount = getLogcatLineCount(256);
        // Only trial and beta builds record unexpected exits for any reason. Other builds record
        // them only for known reasons.
        customInfo.mUnexpOnlyKnownReason = !isTrialOrBeta();
        customInfo.mUploadUcebuCrashLog = true;
        customInfo.mBackupLogs = false;
        customInfo.mZipLog = true;
        // The log cap is 1,572,864 bytes (1.5 MiB), the upload cap per log is 512 KiB, and the
        // daily upload cap is 3 MiB.
        customInfo.mLogMaxBytesLimit = 1024 * 1024 * 3 / 2;
        customInfo.mLogMaxUploadBytesLimit = 512 * 1024;
        customInfo.mMaxUploadBytesPerDay = 1024 * 1024 * 3;
        customInfo.mUnexpDelayMillSeconds = 20000;
        customInfo.mOverrideLibcMalloc = false;
        customInfo.mDebugCrashSDK = false;
        customInfo.mEnableStatReport = true;// 是否开启统计

        VersionInfo versionInfo = new VersionInfo();

        versionInfo.mVersion = com.lib.shell.pkg.utils.PackageUtils
                .getVersionName(PPApplication.getAppContext());
        if (!TextUtils.isEmpty(versionInfo.mVersion)) {
            // Underscores are stripped from the version name, so "5.1_2" becomes "5.12".
            versionInfo.mVersion = versionInfo.mVersion.replaceAll("_", "");
        }
        versionInfo.mSubVersion = "release";
        versionInfo.mBuildSeq = "180411135321";

        crashApi = CrashApi.createInstance(context, customInfo, versionInfo,
                new CrashCallback(),
                "https://upload.example:8012/upload", true, true, true);
        crashApi.addHeaderInfo("country", "CN");

        // Both branches make the same call. A fresh install detected from the marker files and a
        // package reported as a new version are treated alike.
        if (checkNewInstall()) {
            markNewInstall();
        } else if (com.lib.shell.pkg.utils.PackageUtils
                .isNewVersion()) {
            markNewInstall();
        }

        if (isTrialOrBeta()) {
            // The integer given to each DumpFileInfo is passed to the SDK unchanged. Both trace
            // files are deleted once dumped. The unexpected-exit trace is read from the backup
            // directory, not from getUnexpDir.
            DumpFileInfo dumpFileInfo = new DumpFileInfo(
                    "routeTrace", PPApplication.getInstance()
                            .getFilesDir() + File.separator + "crash_info",
                    17);
            dumpFileInfo.mDeleteAfterDump = true;
            crashApi.addDumpFile(dumpFileInfo);

            if (StartupManager.isMainProcess) {
                // The trace dump task runs only in the main process, on the default serial
                // executor.
                SerialExecutor.executeDefault(new CrashDumpTask());
            }

            DumpFileInfo dumpFileInfoInExp = new DumpFileInfo(
                    "routeTraceUnExp", getUnexpBackupDir(),
                    256);
            dumpFileInfoInExp.mDeleteAfterDump = true;
            crashApi.addDumpFile(dumpFileInfoInExp);
        }

        ScreenStateReceiver.addListener(context.getApplicationContext(), new ScreenStateCallback());
        WindowFocusManager.addStateListener(new PageStatListener());
        PrefsHelper.init();
        // The page track saved in the previous run is read here, before reportLaunchStats reports
        // it and clears the stored value.
        lastPageTrack = PrefsHelper.getPrefs().getString("sp_page_tracker", "");

    }

    public static void setForeground(boolean foreground) {
        // Only release builds pass foreground changes to the SDK.
        if (PPApplication.isReleaseBuild()) {
            crashApi.setForeground(foreground);
        }
    }

    private static int getLogcatLineCount(int java) {
        int lineCount;
        if (LogType.isForJava(java) || LogType.isForNative(java)) {
            lineCount = 1500;
        } else if (LogType.isForUnexp(java)) {
            lineCount = 500;
        } else {
            lineCount = 0;
        }
        return lineCount;
    }

    /**
     * Despite the field's name, the cached value is the app's version name. It is fetched again on
     * each call while it is still empty.
     */
    private static boolean isTrialOrBeta() {
        if (TextUtils.isEmpty(channel)) {
            channel = com.lib.shell.pkg.utils.PackageUtils
                    .getVersionName(PPApplication.getAppContext());
        }
        return (!TextUtils.isEmpty(channel) && (channel.contains("trial") || channel
                .contains("beta")));
    }

    static String getUnexpDir() {
        return PPApplication.getInstance().getFilesDir() + File.separator
                + "crash_info_unexp";
    }

    private static String getUnexpBackupDir() {
        return PPApplication.getInstance().getFilesDir() + File.separator
                + "crash_info_unexp_back";
    }

    /**
     * Two marker files in dataDir are checked. A NewInstall file is consumed, meaning deleted,
     * when present. A missing HasStarted file is created. So the first launch returns true and
     * later launches return false unless NewInstall reappears. If creating HasStarted fails, the
     * call still returns true, so the next launch reports a new install again.
     */
    private static boolean checkNewInstall() {
        boolean result = false;

        ApplicationInfo appInfo = PPApplication.getAppContext()
                .getApplicationInfo();
        String storagePath = appInfo.dataDir + "/NewInstall";
        File markerFile = new File(storagePath);
        if (markerFile.exists()) {
            markerFile.delete();
            result = true;
        }

        storagePath = appInfo.dataDir + "/HasStarted";
        markerFile = new File(storagePath);
        if (!markerFile.exists()) {
            try {
                markerFile.createNewFile();
            } catch (IOException e) {
            }
            result = true;
        }

        return result;
    }

    public static void markNewInstall() {
        crashApi.setNewInstall();
        crashApi.resetCrashStats(true);
    }

    public static void addImeiHeader() {
        crashApi.addHeaderInfo("imei", DeviceInfo.getLocalGuid());
    }

    public static void uploadLogs() {
        crashApi.uploadCrashLogs();
    }

    public static void setMainProcess() {
        crashApi.setMainProcess();
    }

    public static void onAppExit() {
        crashApi.onExit();
    }

    /**
     * A copy at dataDir/lib/libcrashsdk.so is preferred, and the system loader by name is the
     * fallback. A load Error is swallowed, which also skips crashSoLoaded and registerThread.
     */
    public static void loadCrashSo() {
        try {
            String dataDir = PPApplication.getAppContext().getApplicationInfo().dataDir;
            String libPath = dataDir + "/lib/" + "libcrashsdk.so";
            File libFile = new File(libPath);
            if (libFile.exists()) {
                System.load(libPath);
            } else {
                System.loadLibrary("crashsdk");
            }
            crashApi.crashSoLoaded();
            crashApi.registerThread(1, null);
        } catch (Error e) {
        }
    }

    /**
     * Null until init runs.
     */
    private static CrashApi crashApi = null;

    public static void reportLaunchStats() {
        try {
            // The initialized flag limits the report to the first call in the process.
            if (!initialized) {
                initialized = true;

                crashLogger = WaEvents.createActionEvent("crash", "crash");
                // Exit type 2 sets fc, 3 or 4 set bc, 5 sets fcu and 6 sets bcu. Any other value
                // leaves all four at "0". For example, type 3 reports bc="1" with the rest "0".
                int type = crashApi.getLastExitType();
                crashLogger.put("fcu", "0");
                crashLogger.put("bcu", "0");
                crashLogger.put("fc", "0");
                crashLogger.put("bc", "0");
                if (type == 2) {
                    crashLogger.put("fc", "1");
                } else if (type == 3
                        || type == 4) {
                    crashLogger.put("bc", "1");
                } else if (type == 5) {
                    crashLogger.put("fcu", "1");
                } else if (type == 6) {
                    crashLogger.put("bcu", "1");
                }

                crashApi.reportCrashStats(true);

                // cnu is "0" when settings flag 70 is set, and "1" otherwise.
                crashLogger.put(
                        "cnu",
                        SettingsManager.getInstance().getFlag(
                                70) ? "0"
                                : "1");
                crashLogger.put(
                        "clc",
                        String.valueOf(SettingsManager.getInstance().getInt(
                                "launch_count")));
                crashLogger.put("cpt", lastPageTrack);
                PrefsHelper.init();
                // Writes an empty page track to the editor, so the next launch does not report
                // this run's track again.
                PrefsHelper.getEditor().putString("sp_page_tracker", "");

                WaLogger.logEvent(
                        "corePv",
                        false,
                        crashLogger,
                        new String[] {});

                // Counters are reset only after this run's stats have been reported and logged.
                crashApi.resetCrashStats(true);

            }
        } catch (Exception e) {
        }
    }

    private static boolean initialized = false;
    private static final Object statsLock = new Object();
    private static WaLogEntry crashLogger;
    private static String channel;

    private static boolean unexpCrashEnabled = true;
    private static boolean nativeCrashEnabled = true;

    /**
     * Holds the page track loaded in init until reportLaunchStats sends it.
     */
    private static String lastPageTrack = "";

    private static Queue<String> pageQueue = new LinkedList<String>();
}
