/*
 * Holds one recommended set parsed from server data: titles, image, scroll offset, style codes,
 * A/B test values, and the template data read from the tpData key.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class BaseRecommendSetBean extends BaseRemoteResBean {
	
	private static final long serialVersionUID = 2632619612177792207L;
	
	/**
	 * 标题值
	 */
	public String title;
	
	/**
	 * 副标题
	 */
	public String desc;
	
	public String imageUrl;
	/**
	 * 向左滑动多少距离
	 */
	public int scrollLocationX;
	
	/**
	 * 应用集风格
	 */
	public int appSetStyle;
	/**
	 * 标题风格
	 */
	public int titleStyle;
	/**
	 * ab测试值
	 */
	public String abTestValue;
	
	/**
	 * 是否有查看更多的标签
	 */
	public int showMore;
	/**
	 * 是否有ab标签
	 */
	public boolean abtest;
	
	@SerializedName("tpData")
	public String recommendData;

	/**
	 * 推荐类型
	 */
	public int recommendType;

	/**
	 * Always returns null, and being final it cannot be overridden to supply text.
	 */
	public final CharSequence getDisplayText(){
		return null;
	}
}
