/*
 * Holds one id taken from the JSON key "umid".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

/**
 * 标签结构
 *
 */
public class FavorIdData extends HeaderData {

    @SerializedName("umid")
    public String id;
}
