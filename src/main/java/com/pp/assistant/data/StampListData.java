/*
 * Header-based response listing increment config beans from "content", with two long time values
 * from "updateTime" and "lasttime", an int from "groupId", and a getRandomUrl that returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.pp.assistant.bean.config.IncrementConfigBean;

import java.util.List;

public class StampListData extends HeaderData {

	@SerializedName("content")
	public List<IncrementConfigBean> listData;
	
	/**
	 * 更新时间
	 */
	@SerializedName("updateTime")
	public long timestamp;
	
	/**
	 * 更新时间
	 */
	@SerializedName("lasttime")
	public long lasttime;
	

	/**
	 * 当前分组ID：
	 */
	@SerializedName("groupId")
	public int groupId;

	public ByteStringPair getRandomUrl() {
		return null;
	}

}
