/*
 * Carries the list of local apps as LocalAppBean entries under the JSON key list.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.List;

/**
 * 本地应用列表
 */
public final class LocalAppListBean extends AjsDefaultBean {

    @SerializedName("list")
    public List<LocalAppBean> apps;

}
