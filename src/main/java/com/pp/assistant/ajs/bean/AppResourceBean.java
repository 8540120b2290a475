/*
 * Gson bean naming an app resource by app id, version id and code, resource type, name and
 * package, plus a from string, all read from key_ prefixed keys.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class AppResourceBean {

    @SerializedName("key_app_id")
    public int appId;
    @SerializedName("key_version_id")
    public int versionId;
    @SerializedName("key_version_code")
    public int versionCode;
    @SerializedName("key_res_type")
    public byte resType;
    @SerializedName("key_res_name")
    public String resName;
    @SerializedName("key_package_name")
    public String packageName;
    @SerializedName("key_from")
    public String from;
}
