package com.pp.assistant.packagemanager.update;

import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.update.FreeFlowUpdateBean;
import com.pp.assistant.util.SizeFormatter;

/**
 * A newer version of an installed app that the server offers, with the patch that turns the
 * installed version into it when there is one.
 */
public class UpdateAppBean extends PPAppBean {

    public String updateVersionDesc;
    public boolean hasIncrementalUpdate;
    public String patchUrl;
    /** In KB, like size. */
    public int patchSize;
    public boolean isImportant;
    /** The free data download of the whole package and of the patch, or null. */
    public FreeFlowUpdateBean freeFlowDownload;
    public FreeFlowUpdateBean freeFlowPatch;
    /** 1 when the installed version failed the server's check and must not be updated over. */
    public int detectFlag;
    /** How strongly the server recommends the update; higher comes first. */
    public int recWeight;
    public boolean mWifiUpdated;
    public int mAppUsageType;
    public int maxHeight;
    public boolean isMaxHeightSetted;
    /** The version installed now. */
    public String oldVersionName;
    public int oldVersionCode;

    public boolean isImportant() {
        return isImportant;
    }

    /**
     * The size to download: the patch when there is one, else the whole package.
     */
    public String getUpdateSizeText() {
        long bytes = 1024L * (hasIncrementalUpdate ? patchSize : size);
        return SizeFormatter.formatSize(PPApplication.getAppContext(), bytes, false);
    }

    /**
     * "installed version -> new version".
     */
    public String getUpdateInfo() {
        return (oldVersionName == null ? "" : oldVersionName + " -> ") + versionName;
    }
}
