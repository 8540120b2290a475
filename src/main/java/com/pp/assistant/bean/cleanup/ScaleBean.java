package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

/**
 * Three int settings, lowScale, highScale and spaceScale, from same-named JSON keys. CleanConfig
 * holds one ScaleBean each for highDevice and lowDevice.
 */
public class ScaleBean {

    public ScaleBean() {

    }

    @SerializedName("lowScale")
    public int lowScale;
    @SerializedName("highScale")
    public int highScale;
    @SerializedName("spaceScale")
    public int spaceScale;

    @Override
    public String toString() {
        return "ScaleBean [lowScale=" + lowScale + ", highScale=" + highScale
                + ", spaceScale=" + spaceScale + "]";
    }
}
