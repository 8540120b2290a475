/*
 * A list app bean for a topic's details, which adds the JSON dataType value as type and adds a
 * description.
 */
package com.pp.assistant.bean.resource.topic;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.ListAppBean;

public class TopicDetailBean extends ListAppBean {

    private static final long serialVersionUID = 3363970121334160687L;

    @SerializedName("dataType")
    public int type;
    
    public String description;

    
}
