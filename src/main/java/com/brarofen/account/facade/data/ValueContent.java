/*
 * Gson target holding one string read from the JSON key "value".
 */
package com.brarofen.account.facade.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

public class ValueContent extends HttpResultData
{
	@SerializedName("value")
	public String value;

	/**
	 * Returns null, so there is no random URL pair.
	 */
	@Override
	public ByteStringPair getRandomUrl()
	{
		return null;
	}
}
