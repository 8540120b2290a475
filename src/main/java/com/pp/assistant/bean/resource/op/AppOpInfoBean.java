package com.pp.assistant.bean.resource.op;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.game.PPGameVideoData;

/**
 * App 运营bean
 */

public class AppOpInfoBean extends BaseBean {

    /**
     * 音视频播放信息.
     */
    @SerializedName("video")
    public PPGameVideoData video;

    /**
     * 活动信息bean.
     */
    @SerializedName("activity")
    public AppOpInfoEventBean appOptEvent;

    /**
     * 预留信息bean.
     */
    @SerializedName("misc")
    public AppMiscBean misc;

    /**
     * tag信息
     */
    public AppTagBean tag;
}
