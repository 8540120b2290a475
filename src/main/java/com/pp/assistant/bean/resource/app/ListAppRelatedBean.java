/*
 * Maps a server record that links an app, by id and package name, to the ids of its related apps,
 * read from the relatedAppIds key.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class ListAppRelatedBean extends BaseBean {
	/**
	 * 此app的id
	 */
	@SerializedName(value = "appId")
	public int appId;
	
	/**
	 *   包名
	 */
	@SerializedName(value = "packageName")
	public String packageName;
	
	/**
	 * 	相关联的app的id
	 */
	@SerializedName(value = "relatedAppIds")
	public int[] appIds;
}
