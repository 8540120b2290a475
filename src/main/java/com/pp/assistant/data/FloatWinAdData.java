/*
 * Wraps one floating window ad bean from "content". It counts as empty when the bean is null, and
 * no random URL is offered.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.op.PPFloatWinAdBean;

public class FloatWinAdData extends HttpResultData {

    @SerializedName("content")
    public PPFloatWinAdBean adBean;

    @Override
    public boolean isEmpty() {
        return adBean == null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }
}
