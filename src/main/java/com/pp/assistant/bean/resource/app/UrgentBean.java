/*
 * Gson-parsed remote resource carrying an integer type and level read from the type and level JSON
 * keys, with no subtitle.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class UrgentBean extends BaseRemoteResBean {

	private static final long serialVersionUID = -7150283344166712649L;

	public final CharSequence getSubtitle() {
		return null;
	}

	@SerializedName("type")
	public int type;

	@SerializedName("level")
	public int level;

}
