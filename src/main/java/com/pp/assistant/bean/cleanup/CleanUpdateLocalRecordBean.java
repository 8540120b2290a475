/*
 * Serializable local record of a cleanup or update prompt: its text, button label, type and
 * priority codes, how it is shown, target package names and notification id. The helper methods
 * classify the record by comparing showType and type against fixed codes.
 */
package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CleanUpdateLocalRecordBean implements Serializable {
    private static final long serialVersionUID = -1816260947647314603L;

    public CleanUpdateLocalRecordBean() {
    }

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("rightBtn")
    public String rightBtn;
    @SerializedName("type")
    public int type;
    @SerializedName("priority")
    public int priority;
    @SerializedName("showType")
    public int showType;
    /**
     * Has no SerializedName, so Gson maps it by its field name.
     */
    public int notifStyle;
    @SerializedName("showTime")
    public long showTime;
    @SerializedName("pkgNames")
    public ArrayList<String> pkgNames;
    @SerializedName("notifId")
    public int notifId;
    @SerializedName("checkType")
    public String checkType="normal";





    /**
     * showType 0 means a notification and 1 a dialog.
     */
    public final static int SHOW_TYPE_NOTIF = 0;
    public final static int SHOW_TYPE_DIALOG = 1;

    /**
     * True only for showType 1; 0 and any unknown value, such as 2, give false.
     */
    public final boolean isDialog() {
        return SHOW_TYPE_DIALOG == showType;
    }

    /**
     * True for type codes 2 to 6, the memory, junk, APK, cache and residual cleans. It is false
     * for 1 and 7 to 10, which are the update and push kinds.
     */
    public final boolean isCleanType() {
        switch (type) {
            case CleanConfig.TYPE_JUNK_CLEAN:
            case CleanConfig.TYPE_MEMORY_CLEAN:
            case CleanConfig.TYPE_APK_CLEAN:
            case CleanConfig.TYPE_RESIDUAL_CLEAN:
            case CleanConfig.TYPE_CACHE_CLEAN:
                return true;

            default:
                return false;
        }
    }

    /**
     * True only for type 8.
     */
    public final boolean isNormalSingleUpdate() {
        return type == CleanConfig.TYPE_NORMAL_SINGLE_UPDATE;
    }

    /**
     * True only for type 9.
     */
    public final boolean isNormalMoreUpdate() {
        return type == CleanConfig.TYPE_NORMAL_MORE_UPDATE;
    }

    @Override
    public String toString() {
        return "CleanUpdateLocalRecordBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", rightBtn='" + rightBtn + '\'' +
                ", type=" + type +
                ", priority=" + priority +
                ", showType=" + showType +
                ", notifStyle=" + notifStyle +
                ", showTime=" + showTime +
                ", pkgNames=" + pkgNames +
                ", notifId=" + notifId +
                ", checkType='" + checkType + '\'' +
                '}';
    }
}
