/*
 * An AppBean that also carries a gift id string from gift_id.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class GiftAppBean extends AppBean {
    @SerializedName("gift_id")
    public String giftId;
}
