/*
 * Network change event sent to the page with the network type codes before and after the change,
 * plus a core type code.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网络变化PP->业务
 */
public final class NetworkChangeBean extends AjsDefaultBean {

    /** 变化前网络类型 */
    @SerializedName("beforeNetworkType")
    public int beforeNetworkType;

    /** 变化后网络类型 */
    @SerializedName("afterNetworkType")
    public int afterNetworkType;

    @SerializedName("coreType")
    public int coreType;
}
