package com.taobao.android.runtime;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;

/**
 * Plain stand-in for the runtime library that tunes how the VM verifies and compiles dex files (a
 * native patch no registry serves). It keeps the settings it is given and changes nothing in the
 * VM; loading a dex file is handed to the platform's DexFile.
 */
public final class AndroidRuntime {
    private static final AndroidRuntime instance = new AndroidRuntime();

    private IMonitor monitor;
    private boolean enabled = true;
    private boolean verificationEnabled = true;
    private String excludeVersions;

    private AndroidRuntime() {
    }

    public static AndroidRuntime getInstance() {
        return instance;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void init(Context context) {
        init(context, true);
    }

    /** Reports to the monitor that there was nothing to patch. */
    public void init(Context context, boolean release) {
        if (monitor != null) {
            monitor.trace("init", context.getPackageName(), true);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExcludeVersions(String versions) {
        excludeVersions = versions;
    }

    public void setVerificationEnabled(boolean enabled) {
        verificationEnabled = enabled;
    }

    public boolean isOdexValid(String odexFile) {
        return new File(odexFile).isFile();
    }

    /** The apk's dex, optimized into the app's dex folder; null when it can't be loaded. */
    public DexFile loadDex(Context context, String apkName, String apkSecret, int mode) {
        File odex = new File(context.getDir("dex", Context.MODE_PRIVATE), new File(apkName).getName() + ".dex");
        try {
            return DexFile.loadDex(apkName, odex.getPath(), 0);
        } catch (IOException e) {
            return null;
        }
    }
}
