package com.pp.assistant.bean.resource.op;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

/**
 * 背景图bean.
 */

public class DetailBgBean extends BaseBean {
    /**
     * 背景图类型.
     */
    @SerializedName("type")
    public int type;

    /**
     * 颜色，取色的16进制.
     */
    @SerializedName("color")
    public String color;
}
