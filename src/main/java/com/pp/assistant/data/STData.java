/*
 * HTTP result carrying one string from the JSON key "st"; getRandomUrl returns null, so it
 * supplies no ByteStringPair.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

public class STData extends HttpResultData {

	@SerializedName("st")
	public String st;

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}

}
