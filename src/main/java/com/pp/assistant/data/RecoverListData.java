/*
 * App list response for recover entries that adds the "diffPackLst" string.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.RecoverAppBean;

public class RecoverListData extends ListData<RecoverAppBean> {

	@Override
	public boolean isEmpty() {
		// Returns false whatever the list holds, so this result never counts as empty.
		return false;
	}
	
	@SerializedName("diffPackLst")
	public String diffPackLst;

}
