/*
 * Static entry points that forward to the AndroidRuntime singleton. init first installs a monitor
 * if the monitoring class loads. That monitor reports each trace as a success or as a failure
 * tagged with its uri. init then starts the runtime with settings chosen by package name.
 * presetOptions reads the flag set by init, so it only changes anything after init has matched the
 * package.
 */
package com.taobao.android.runtime;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dalvik.system.DexFile;

@Deprecated
public class RuntimeUtils {

    /**
     * Set by init from the package name and read later by presetOptions.
     */
    private static boolean sTaobao = false;

    public static int init(Context context) {
        try {
            // Probes for the monitoring class; if it is absent the error is swallowed, no monitor
            // is set, and init goes on.
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            AndroidRuntime.getInstance().setMonitor(new IMonitor() {
                @Override
                public final void trace(String message, String uri, boolean result) {
                    if (result) {
                        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitSuccess("Runtime", "init");
                    } else {
                        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail("Runtime", "init", "-1", uri);
                    }
                }
            });
        } catch (Throwable ignore) {
        }

        sTaobao = "com.taobao.taobao".equals(context.getPackageName());
        if (sTaobao) {
            // The runtime's init receives true only when the app is not marked debuggable.
            boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            AndroidRuntime.getInstance().init(context, !debug);
            Dex2OatService.sBootCompleted = false;
        } else {
            AndroidRuntime.getInstance().init(context);
        }

        // The result is always 0.
        return 0;
    }

    public static boolean isEnable() {
        return AndroidRuntime.getInstance().isEnabled();
    }

    public static void setEnable(boolean value) {
        AndroidRuntime.getInstance().setEnabled(value);
    }

    public static void setExcludeVersions(String key) {
        AndroidRuntime.getInstance().setExcludeVersions(key);
    }

    public static boolean presetOptions() {
        if (sTaobao) {
            AndroidRuntime.getInstance().setVerificationEnabled(false);
        }
        return true;
    }

    public static boolean isOdexValid(String odexFile) {
        return AndroidRuntime.getInstance().isOdexValid(odexFile);
    }

    public static DexFile loadDex(Context context, String apkName, String apkSecret, int mode) {
        return AndroidRuntime.getInstance().loadDex(context, apkName, apkSecret, mode);
    }
}
