/*
 * HTTP result whose "content" array is parsed as untyped objects, with a long value taken from the
 * key "ts".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

import java.util.List;

public class PluginListInfoData extends HttpResultData {

	@SerializedName("content")
	public List<Object> listBean;
	
	@SerializedName("ts")
	public long timestamp;

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}

	@Override
	public boolean isEmpty() {
		// A null list and a zero-length list both count as empty, so callers need no separate null
		// check.
		return (listBean == null || listBean.isEmpty());
	}

}
