/*
 * Generic list response that adds the "moreUrl" string to the list data.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class SearchVideoListData<V extends BaseBean> extends ListData<V> {
	
	@SerializedName("moreUrl")
	public String moreUrl;
}
