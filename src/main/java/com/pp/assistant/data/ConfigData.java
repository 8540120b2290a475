/*
 * Config download payload made of a list of config beans, a version string and an update flag. It
 * counts as empty only when the list is null, so an empty list is still treated as data.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ConfigBean;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

import java.util.List;

/**
 * 用于下载配置信息的结构
 *
 */
public class ConfigData extends HttpResultData {

    @SerializedName("content")
    public List<ConfigBean> configList;

    public String version;

    public int isUpdate;

    @Override
    public boolean isEmpty() {
        return configList == null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

}
