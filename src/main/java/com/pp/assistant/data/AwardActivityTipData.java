/*
 * Wraps a single award bean read from the JSON key "content".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.award.AwardBean;

public class AwardActivityTipData extends HeaderData{
    @SerializedName("content")
    public AwardBean awardBean;
}
