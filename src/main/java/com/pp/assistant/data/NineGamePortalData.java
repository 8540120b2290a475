/*
 * Gson-mapped HTTP result holding a list of portal set beans read from the JSON key "content",
 * plus a totalCount matched by its own field name; getRandomUrl returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.ninegame.NineGamePortalSetBean;

import java.util.List;

public class NineGamePortalData extends HttpResultData {

	@SerializedName("content")
	public List<NineGamePortalSetBean> list;

	public int totalCount;

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}

}
