/*
 * Adds a numeric type and a data string, read from the type and data keys, to the app bean.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;

public class DetailIndexBean extends PPAppBean {
	
	private static final long serialVersionUID = 7689246799969711824L;

	@SerializedName("type")
	public int type;
	
	@SerializedName("data")
	public String data;

}
