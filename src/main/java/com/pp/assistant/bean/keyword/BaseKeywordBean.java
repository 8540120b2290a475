/*
 * Base for keyword entries: the keyword text, an ad flag, a small icon from "logo" and a download
 * count from "dct".
 */
package com.pp.assistant.bean.keyword;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class BaseKeywordBean extends BaseBean {

    /**
     * 1代表此热词是广告,0代表不是广告
     */
    @SerializedName("isAd")
    public int isAd = 0;
	
	@SerializedName("logo")
	public String iconSmallUrl;

	@SerializedName("dct")
	public int downloadCount;
	
	/**
	 * The suggestions (AppAssociationBean) send it as q.
	 */
	@SerializedName(value = "keyword", alternate = "q")
	public String keyword;
	
	public int parentTag;

    public String dCountStr;

    public final boolean isAdKeyword() {
        // Only 1 marks an ad; the default 0 and any other value do not.
        return isAd == 1;
    }
	@Override
	public String toString() {
		return "BaseKeywordBean [keyword=" + keyword + "]";
	}


	
}
