/*
 * Extends the ad bean with a typed extra payload read from JSON key exData.
 */
package com.pp.assistant.bean.resource.ad;

import com.google.gson.annotations.SerializedName;

public class BaseAdExDataBean<V> extends PPAdBean {
    private static final long serialVersionUID = -3124089619123305813L;
    @SerializedName("exData")
    public V exData;
}
