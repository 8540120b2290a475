/*
 * Topic page payload: a title, a cover, topic data and the JSON "list" mapped to a ListData of
 * PPInfoFlowBean items.
 */
package com.pp.assistant.bean.resource.infoflow;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.data.ListData;

import java.io.Serializable;

public class VideoTopicListBean extends BaseBean implements Serializable {

    public String title;
    public String coverImage;
    public TopicEx topicEx = new TopicEx();
    @SerializedName("list")
    public ListData<PPInfoFlowBean> videoListData;
}
