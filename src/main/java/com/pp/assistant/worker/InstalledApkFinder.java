package com.pp.assistant.worker;

import com.pp.assistant.bean.resource.app.LocalApkBean;

/**
 * Finds the APK files of a package that was just installed: those of the installed version, which
 * are no longer needed.
 */
public final class InstalledApkFinder extends LocalApkScanner {

    private final String packageName;

    public InstalledApkFinder(Callback callback, String packageName) {
        super(callback);
        this.packageName = packageName;
    }

    @Override
    protected boolean accept(LocalApkBean bean) {
        return packageName.equals(bean.packageName) && bean.isInstalled && !bean.isNewVersion;
    }
}
