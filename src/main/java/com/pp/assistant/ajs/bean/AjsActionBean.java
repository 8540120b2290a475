/*
 * Gson bean carrying only the caller string from the caller key.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class AjsActionBean extends BaseBean {
    @SerializedName("caller")
    public String caller;
}
