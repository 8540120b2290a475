/*
 * Result of a mobile number check, holding a numeric result, the checked number and a content
 * string. getRandomUrl always returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

/**
 * 手机号码校验内容
 */
public class MobileData extends HttpResultData {

    @SerializedName("result")
    public int result;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("content")
    public String content;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }
}
