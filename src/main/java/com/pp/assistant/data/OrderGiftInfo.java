/*
 * Gson bean for one gift entry, with icon, name, count and gameId each read from the JSON key of
 * the same name.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class OrderGiftInfo extends BaseBean {

	@SerializedName("icon")
	public String icon;

	@SerializedName("name")
	public String name;
	
	@SerializedName("count")
	public int count;

	@SerializedName("gameId")
	public int gameId;

}
