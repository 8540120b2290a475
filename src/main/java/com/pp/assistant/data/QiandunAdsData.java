/*
 * HTTP result holding a list of ad beans read from a JSON key made only of digits; getRandomUrl
 * returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.util.List;

public class QiandunAdsData extends HttpResultData {

	@SerializedName("1435")
	public List<PPAdBean> AdList;

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}

	@Override
	public boolean isEmpty() {
		// A missing key and an empty array both make the result empty.
		return (AdList == null || AdList.size() == 0);
	}

}
