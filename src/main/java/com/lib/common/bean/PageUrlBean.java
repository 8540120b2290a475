/*
 * Gson model for a set of server-supplied URL strings, one field per key, extending BaseBean.
 */
package com.lib.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson also binds the inherited BaseBean fields under their own names when those keys appear.
 */
public class PageUrlBean extends BaseBean {

	/**
	 * Each annotation string equals its field name, spellings included, so renaming a field is
	 * harmless but editing an annotation changes which JSON key fills it.
	 */
	@SerializedName("DEFAULT_PERM_SERVER_URL")
	private String DEFAULT_PERM_SERVER_URL;

	@SerializedName("LOGIN_UC_URL")
	private String LOGIN_UC_URL;

	@SerializedName("PAGE_FRAME_URI")
	private String PAGE_FRAME_URI;

	@SerializedName("URL_FORGET_PASSWORD")
	private String URL_FORGET_PASSWORD;

	@SerializedName("URL_LICENCE_AGREEMENT_SITE")
	private String URL_LICENCE_AGREEMENT_SITE;

	@SerializedName("URL_LICENCE_AGREEMENT_SITE_FOR_TB")
	private String URL_LICENCE_AGREEMENT_SITE_FOR_TB;

	@SerializedName("URL_OFFICIAL_SITE")
	private String URL_OFFICIAL_SITE;

	@SerializedName("HTTP_URL_USER_ICON")
	public String HTTP_URL_USER_ICON;

	@SerializedName("HTTP_URL_USER_LOGIN_OR_REGISTER")
	public String HTTP_URL_USER_LOGIN_OR_REGISTER;

	@SerializedName("NECESSARY_DEFUALT_URL")
	public String NECESSARY_DEFUALT_URL;

	@SerializedName("PP_HTTPS_HOST")
	public String PP_HTTPS_HOST;

	@SerializedName("RECOMMAND_PP_ICON_URL")
	public String RECOMMAND_PP_ICON_URL;

	@SerializedName("RECOMMAND_PP_URL")
	public String RECOMMAND_PP_URL;

	@SerializedName("STAND_ALONE_GAME_URL")
	public String STAND_ALONE_GAME_URL;

	@SerializedName("UNISTALL_URL")
	public String UNISTALL_URL;
	
	@SerializedName("URL_LICENCE_AGREEMENT_SITE_FOR_WDJ")
	public String URL_LICENCE_AGREEMENT_SITE_FOR_WDJ;
	
	@SerializedName("URL_PRIVATE_POLICY_FOR_WDJ")
	public String URL_PRIVATE_POLICY_FOR_WDJ;

	@SerializedName("URL_OFFICIAL_SITE_WDJ")
	public String URL_OFFICIAL_SITE_WDJ;
	
	@SerializedName("PP_JFB_INTRO")
	public String PP_JFB_INTRO;
	
	@SerializedName("PP_JFB_INTRO_FOR_TB")
	private String PP_JFB_INTRO_FOR_TB;
}
