/*
 * Gson-mapped HTTP result carrying one open-screen bean read from the JSON key "content".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.flash.OpenScreenBean;

public class OpenScreenConfigData extends HttpResultData {

	@SerializedName("content")
	public OpenScreenBean openScreenBean;

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}


	@Override
	public boolean isEmpty() {
		// Empty only when the "content" object was absent or null; no field inside the bean is
		// checked.
		return (openScreenBean == null);
	}

}
