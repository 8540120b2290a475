package com.pp.assistant.packagemanager.local;

import com.pp.assistant.bean.resource.app.BaseLocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * An app installed on the device, as PackageManager lists it.
 */
public class LocalAppBean extends BaseLocalAppBean {

    /** 0 for an app the user installed, 1 for a system app. */
    public int appType;
    public String apkPath;
    public long size;
    public long installTime;
    public long updateTime;
    /** 1 when the app sits in the phone's storage, 2 on the sd card. */
    public int location = 1;
    /** 0 when the app can not be moved, else the storage it can move to. */
    public int moveType;
    public String signature;
    /** The newer version the server offers, or null. */
    public transient UpdateAppBean updateAppBean;

    public final boolean hasUpdate() {
        return updateAppBean != null;
    }

    public final boolean isSystemApp() {
        return appType == 1;
    }
}
