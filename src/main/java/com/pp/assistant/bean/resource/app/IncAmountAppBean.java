/*
 * Carries one incremental update entry for paged server data: the module code, the entry's
 * position within the page, and the UpdateAppBean shown there.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * 此类为客户端和服务器约定对于后端分页的增量更新数据,非同首页增量更新
 * @see UpdateAppBean
 */
public class IncAmountAppBean extends BaseBean {
	
	/**
	 * 状态模块
	 * 1,热门应用
	 * 2,热门游戏
	 * 3,精品推荐
	 */
	@SerializedName("module")
	public int module;
	
	/**
	 * 状态栏在分页中的位置
	 */
	@SerializedName("position")
	public int position;
	
	/**
	 * 状态栏对应的版本信息  
	 */
	@SerializedName("app")
	public UpdateAppBean app;


	/**
	 * Codes 1 and 2 are top modules and 3 is the featured module; any other code makes both checks
	 * return false.
	 */
	public final boolean isTopModule (){
		return module == 1 || module == 2;
	}

	public final boolean isFeaturedModule (){
		return module == 3;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("IncAmountAppBean{").append("module=").append(module).append(", position=").append(position)
				.append(", app=").append(app).append("} ");
		return sb.toString();
	}
}
