package com.pp.assistant.bean.resource.op;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

/**
 * App 杂项bean
 */

public class AppMiscBean extends BaseBean {
    /**
     * 第三方应用的活动ID.
     */
    @SerializedName("requireID")
    public int requireID;
}
