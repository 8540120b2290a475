/*
 * Describes one discover tab: its icons, target url, whether it takes part in home page init, and
 * optional layout settings for built-in pages. It is Serializable with a fixed serialVersionUID,
 * and getRandomUrl returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

import java.io.Serializable;

/**
 * 发现tab
 *
 */
public class DiscoverTabData extends HttpResultData implements Serializable {

    private static final long serialVersionUID = -4341399387510368175L;

    /**
     * Stays 1 when the JSON has no type field.
     */
    public int type = 1;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("activeIconUrl")
    public String activeIconUrl;

    /**
     * 是否在首页初始化的标识，1 承担初始化  0 不参与初始化
     */
    public String initSetting;

    public String url;

    public int subType;

    /**
     * 为自有页面预留，提供对应layout标识
     */
    public WebSettingData setting;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

    @Override
    public String toString() {
        String str = "type :"+type+
                " initSetting："+ initSetting +
                " url:"+url
                +" setting";
        // The text for a missing setting is appended directly after the word "setting", with no
        // separator.
        if (setting == null) {
            str = str + "无setting数据";
        } else {
            str = str + setting.toString();
        }
        return str;
    }
}
