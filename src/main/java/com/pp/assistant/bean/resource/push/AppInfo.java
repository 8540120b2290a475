/*
 * App resource carried by a push, as in PPPushBean.app, with several JSON keys renamed, for
 * example "id" to appId and "downloadUrl" to downUrl.
 */
package com.pp.assistant.bean.resource.push;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.io.Serializable;

public class AppInfo extends BaseBean implements Serializable {
    private static final long serialVersionUID = 6365430603227379748L;

    @SerializedName("id")
    public int appId;

    /**
     * APP 资源名称
     */
    @SerializedName("name")
    public String resName;

    @SerializedName("versionName")
    public String versionName;

    /**
     * APP 下载地址
     */
    @SerializedName("downloadUrl")
    public String downUrl;

    @SerializedName("size")
    public long size;

    @SerializedName("versionCode")
    public int versionCode;

    /**
     * Starts at -1, so a payload without resourceType leaves -1 rather than 0.
     */
    @SerializedName("resourceType")
    public byte resType = -1;

    @SerializedName("versionId")
    public int versionId;

    /**
     * 包名
     */
    public String packageName;
    public String apkPath;
}
