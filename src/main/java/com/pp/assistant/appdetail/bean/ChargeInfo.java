/*
 * Gson-mapped charge entry with an int type and a name, read from the same-named JSON keys.
 */
package com.pp.assistant.appdetail.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class ChargeInfo extends BaseBean {

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

}
