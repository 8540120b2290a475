/*
 * Holds one search hot word: its text, an icon, a zipped image set with its image count, a
 * highlight value and the interval for switching images. isDynamicIcon has no @SerializedName.
 */
package com.pp.assistant.bean.keyword;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class SearchHotwordBean extends BaseRemoteResBean {

	public boolean isDynamicIcon ;
	private static final long serialVersionUID = 8378103022484447616L;

    public final CharSequence getDisplayText() {
        return null;
	}

	/**
	 * The hot word text is read from the "hotword" key into content.
	 */
	@SerializedName("hotword")
	public String content;

	@SerializedName("iconUrl")
	public String iconUrl;

	@SerializedName("imgZipUrl")
	public String imgZipUrl;

	@SerializedName("imageNum")
	public int imageNum;

	@SerializedName("highlight")
	public int highlight;
	@SerializedName("intervalTime")
	public int intervalTime; //切换图片的时间间隔
}
