/*
 * Ad bean extended with a time range, grouping ids, tab data and real-name configuration.
 */
package com.pp.assistant.bean.resource.ad;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.op.RealNameConfigBean;
import com.pp.assistant.data.DiscoverTabData;

public class PPRangAdBean extends PPAdBean {
	private static final long serialVersionUID = -26823512318634655L;

	@SerializedName("createTime")
	public long creatTime;

	public long startTime, endTime, updateTime;

	/**
	 * This field hides the inherited type that Gson fills from adType; getRandomUrl in the
	 * superclass reads the inherited one, not this.
	 */
	public int type;

	public DiscoverTabData tabData;

	public RealNameConfigBean configData;

	/**
	 * 广告ID
	 */
	public int adId;

	public int groupId;

	public int positionId;

	public int categoryId;

	public String color;
	public String channels;
	public String versionCodes;
	public boolean isClicked;

	public static DiscoverTabData newTabData() {
		return new DiscoverTabData();
	}

	/**
	 * Returns null and is final, so subclasses cannot supply a description.
	 */
	@Override
	public final CharSequence getDescription() {
		return null;
	}

}
