/*
 * Reports or requests a download state for one app version: ids, package name, target state code,
 * previous and current progress, the file size as a string, and third-party data.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class DownloadStateBean {
    /** 版本ID */
    @SerializedName("key_version_id")
    public int versionId;
    /** app ID */
    @SerializedName("key_app_id")
    public int appId;
    /** targetState 目标状态码 */
    @SerializedName("key_target_state")
    public int targetState;
    /** 上次下载进度 */
    @SerializedName("key_lastProgress")
    public int lastProgress;
    /** 当前下载进度 */
    @SerializedName("key_curProgress")
    public int curProgress;
    /** size，下载的文件大小 */
    @SerializedName("key_size")
    public String size;
    /** packageName参数 */
    @SerializedName("key_package_name")
    public String packageName;

    /** 第三方数据参数 */
    @SerializedName("key_tpdata")
    public String tpData = "";

    /**
     * Debug summary for logging; size and tpData are left out.
     */
    @Override
    public String toString() {
        return "appId:" + appId + " versionId:" + versionId + " packageName:" + packageName + " targetState:"
                + targetState + " lastProgress:" + lastProgress
                + " curProgress:" + curProgress;
    }

}
