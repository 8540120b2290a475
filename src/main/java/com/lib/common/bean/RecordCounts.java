/*
 * Three counts read from the short keys rec_h, rec_g and rec_s, each 0 when its key is absent.
 */
package com.lib.common.bean;

import com.google.gson.annotations.SerializedName;

public final class RecordCounts {
    @SerializedName("rec_h")
    public int recordHeight = 0;

    @SerializedName("rec_g")
    public int recordGrade = 0;

    @SerializedName("rec_s")
    public int recordSpeed = 0;
}
