/*
 * Settings for periodic sampling checks, read from JSON. The constructor fills in defaults, and
 * Gson keeps them for any field the JSON omits, because Gson calls a no-argument constructor when
 * one exists.
 */
package com.pp.assistant.bean.statistics;

import com.google.gson.annotations.SerializedName;

public class NormalCheckBean{

    @SerializedName("checkInterval")
    public long checkInterval;

    @SerializedName("samplingCount")
    public int samplingCount;

    @SerializedName("maxCheckCount")
    public int maxCheckCount;

    @SerializedName("excludeSampleCount")
    public int excludeSampleCount;

    /**
     * 是否需要开始计算
     */
    @SerializedName("needStartSampling")
    public boolean needStartSampling = true;

    /**
     * 是否使用原始数据(即过滤之前的数据)
     */
    @SerializedName("useRawData")
    public boolean useRawData;

    /**
     * 陀螺仪等传感器更新的时间
     */
    @SerializedName("modelUpdateTime")
    public int modelUpdateTime;

    /**
     * 陀螺仪等传感器的类型变化
     */
    @SerializedName("modelType")
    public int modelType;

    public NormalCheckBean(){
        // 5 * 60 * 1000L evaluates to 300000; the L suffix makes the product a long before it is
        // stored.
        checkInterval = 5 * 60 * 1000L;
        samplingCount = 50;
        maxCheckCount = 10;
        excludeSampleCount = 0;
        // useRawData gets its true default here, while needStartSampling gets its true default
        // from its declaration.
        useRawData = true;
        modelUpdateTime = 1;
        modelType = 2;
    }

    @Override
    public String toString() {
        // The last two values are printed under the labels sensorUpdateTime and sensorType, not
        // under their field names.
        return "NormalCheckBean [needStartSampling=" + needStartSampling
                + ", checkInterval=" + checkInterval + ", samplingCount=" + samplingCount
                + ", maxCheckCount=" + maxCheckCount + ", excludeSampleCount=" + excludeSampleCount
                + ", useRawData=" + useRawData + ", sensorUpdateTime=" + modelUpdateTime
                + ", sensorType=" + modelType + "]";
    }

}
