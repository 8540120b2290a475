/*
 * Carries a numeric result and a content string from a cloud backup list reply; getRandomUrl
 * always returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

public class CloudBackListData extends HttpResultData {

    @SerializedName("result")
    public int result;
    @SerializedName("content")
    public String content;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

}
