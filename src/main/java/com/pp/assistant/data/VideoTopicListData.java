/*
 * Header-based response whose "content" object is parsed into one video topic list bean.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.infoflow.VideoTopicListBean;

public class VideoTopicListData extends HeaderData {

    @SerializedName("content")
    public VideoTopicListBean content;
}
