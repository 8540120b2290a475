/*
 * Header-based response that adds one string read from the JSON key "puid".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

public class PuidData extends HeaderData {

	@SerializedName("puid")
	public String puid;
}
