/*
 * Gson bean pairing an integer id with a name, read from the keys "id" and "name".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class PoolInfo extends BaseBean {

	@SerializedName("id")
	public int id;

	@SerializedName("name")
	public String name;

}
