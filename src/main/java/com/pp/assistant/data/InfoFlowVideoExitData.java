package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

/**
 * 资讯流 视频退闪界面
 *
 */
public class InfoFlowVideoExitData extends HeaderData {

    @SerializedName("userType")
    public int userType;

    @SerializedName("detail")
    public PPInfoFlowBean detail;

    @SerializedName("poolInfo")
    public PoolInfo poolInfo;

    /**
     * poolInfo is null when the JSON omits it, so test this before using it.
     */
    public final boolean hasPoolInfo() {
        return poolInfo != null;
    }

    /**
     * True when the video belongs to a topic (its topicId is set).
     */
    public final boolean isTopic() {
        return detail != null && detail.topicId != 0;
    }
}
