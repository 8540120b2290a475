/*
 * Header-based login response holding user identity, tokens, captcha details, profile state and an
 * account binding flag, read mostly from JSON keys of the same name. Fields without an annotation,
 * such as st, lastLoginTime, isLogin and loginType, are matched by their field names.
 * isTaobaoAccountBound and toString derive their results from these fields alone.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

public class UserProfileData extends HeaderData {
	
	@SerializedName("captchaUrl")
	public String captchaUrl;
	
	@SerializedName("captchaId")
	public String captchaId;
	
	@SerializedName("uid")
	public String uId;
	
	public String st;
	
	@SerializedName("userToken")
	public String userToken;
	
	@SerializedName("ssoToken")
	public String ssoToken;
	
	@SerializedName("nickname")
	public String nickname;
	
	@SerializedName("avatarUrl")
	public String avatarUrl;
	
	public long lastLoginTime;
	
	public boolean isLogin;
	
	@SerializedName("permitType")
	public int permitType;
	
	/**
	 * 是否初始化用户资料
	 */
	@SerializedName("initProfile")
	public int initProfile;
	
	/**
	 * 标识性别
	 */
	@SerializedName("gender")
	public int gender;
	
	/**
	 * 0是未绑定；1是已绑定
	 */
	@SerializedName("isTaobaoAccountBinded")
	public int isTaobaoAccountBinded;
	
	/**
	 * 主要是结合initProfile标识是否初始化了用户资料
	 */
	public static final int INITPROFILE_TRUE = 1;
	
	/**
	 * Value of initProfile when the profile has not been set up; INITPROFILE_TRUE (1) means it
	 * has.
	 */
	public static final int INITPROFILE_FALSE = 0;
	
	/**
	 * 标识本次登入方式
	 */
	public int loginType = -1;
	
	/**
	 * 服务器返回信息
	 */
	@SerializedName("nicknameState")
	public String nicknameState;
	
	@SerializedName("avatarState")
	public String avatarState;
	
	/**
	 * 这里只是判断是否绑定，0代表未绑定，具体淘宝账号为多少 则不关心;
	 */
	public final boolean isTaobaoAccountBound() {
		// Only exactly 1 gives true; 0 and any other value give false.
		return isTaobaoAccountBinded == 1;
	}

	@Override
	public String toString() {
		// The captcha fields, st, permitType and loginType are left out of the text.
		StringBuilder sb = new StringBuilder();
		sb.append(" uId:").append(uId);
		sb.append(" userToken:").append(userToken);
		sb.append(" ssoToken:").append(ssoToken);
		sb.append(" nickname:").append(nickname);
		sb.append(" avatarUrl:").append(avatarUrl);
		sb.append(" lastLoginTime:").append(lastLoginTime);
		sb.append(" isLogin:").append(isLogin);
		sb.append(" initProfile:").append(initProfile);
		sb.append(" gender:").append(gender);
		sb.append(" isTaobaoAccountBinded:").append(isTaobaoAccountBinded);
		sb.append("nicknameState：").append(nicknameState);
		sb.append(" avatarState:").append(avatarState);
		return sb.toString();
	}
}
