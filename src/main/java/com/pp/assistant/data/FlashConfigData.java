/*
 * Wraps a single flash bean from the JSON key "content". The data is empty exactly when that bean
 * is null, and getRandomUrl always returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.flash.PPFlashBean;

public class FlashConfigData extends HttpResultData {

    @SerializedName("content")
    public PPFlashBean flashBean;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return flashBean == null;
    }
}
