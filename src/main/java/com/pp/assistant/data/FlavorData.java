/*
 * Holds the channel group string, stored in the field flavor.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

/**
 * 此结构用于flavor渠道的下载
 *
 */
public class FlavorData extends HeaderData {

    @SerializedName("channelGroup")
    public String flavor;
}
