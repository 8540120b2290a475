/*
 * Carries one count value read from the JSON key "count".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

/**
 * count统一结构
 *
 */
public class CountData extends HeaderData {
    @SerializedName("count")
    public int count;
}
