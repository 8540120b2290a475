/*
 * Header-based response whose "op" object is parsed into a single push bean.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.push.PPPushBean;

public class PushData extends HeaderData {

	@SerializedName("op")
	public PPPushBean pushBean;

}
