/*
 * App list response for one search ranking entry whose fields can be turned into a
 * SearchAppSetBean. Fields without @SerializedName are matched by their own names, while rankName
 * and resName come from "bbname" and "name". toAppSetBean builds the set bean once and caches it
 * in a private field.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.pp.assistant.bean.resource.app.SearchAppSetBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean;

import java.util.List;

public class SearchRankData extends ListData<SearchListAppBean> {
	
	@SerializedName("bbname")
	public String rankName;
	
	public List<SearchListAppBean> items;
	
	private SearchAppSetBean mSearchAppSetBean;
	
	public int count;
	
	public int rank;
	
    public int position;
    
    public String packageName;
    
    @SerializedName("name")
    public String resName;
    
    public final SearchAppSetBean toAppSetBean(){
    	// The bean is built on the first call only, so later changes to rank, count, items or the
    	// other fields do not reach the cached bean; items is assigned by reference, so both
    	// objects share one list.
    	if(mSearchAppSetBean == null) {
    		mSearchAppSetBean = new SearchAppSetBean();
    		mSearchAppSetBean.rankName = this.rankName;
    		mSearchAppSetBean.rank = this.rank;
    		mSearchAppSetBean.position = this.position;
    		mSearchAppSetBean.count = this.count;
    		mSearchAppSetBean.packageName = this.packageName;
    		mSearchAppSetBean.items = this.items;
    		mSearchAppSetBean.resName = this.resName;
    	}
    	return mSearchAppSetBean;
    }

	/* (non-Javadoc)
	 * @see com.lib.http.data.HttpResultData#getRandomUrl()
	 */
	@Override
	public ByteStringPair getRandomUrl() {
		return null;
	}
	
}
