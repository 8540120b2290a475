/*
 * Gson-parsed search result that groups a ranked list of apps, with the list name taken from the
 * bbname key and the apps held as SearchListAppBean items.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

public class SearchAppSetBean extends BaseRemoteResBean {

	private static final long serialVersionUID = -5624853393301565983L;

	public final CharSequence getSubtitle() {
		return null;
	}
	
	
	public String iconUrl;
	public String packageName;
	
	/**
	 * 榜单名称
	 */
	@SerializedName("bbname")
	public String rankName;
	/**
	 * 榜单上应用个数
	 */
	public int count;
	
	public int rank;
	
	public List<SearchListAppBean> items;
	
	public int position;
	
}
