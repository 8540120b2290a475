/*
 * Generic list response for a topic, with a name, a description from "description", an app count,
 * an image, an update time as both int and string, and a type from "dataType".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class TopicAppListData <V extends BaseBean> extends ListData<V> {
	
	public String name;
	
	@SerializedName("description")
	public String desc;
	
	public int appCount;
	
	public String image;
	
	public int updateTime;

	public String updateTimeStr;
	
	@SerializedName("dataType")
	public int type;
}
