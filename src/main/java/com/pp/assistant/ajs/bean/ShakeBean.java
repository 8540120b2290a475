/*
 * Shake toggle from the page, where a shake of 1 asks JsBridge to start detection and any other
 * value stops it, plus a result code.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class ShakeBean extends AjsDefaultBean {
    @SerializedName("result")
    public int result;
    @SerializedName("shake")
    public int shake;

    @Override
    public String toString() {
        return "shake:" + shake + " result:" + result;
    }
}
