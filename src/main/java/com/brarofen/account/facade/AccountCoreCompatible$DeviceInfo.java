/*
 * Gson-mapped holder of device, network and app build details sent as JSON. Each field is a String
 * whose @SerializedName matches its own name, so renaming a field leaves the wire keys unchanged.
 */
package com.brarofen.account.facade;

import com.google.gson.annotations.SerializedName;

class DeviceInfo
{

	@SerializedName("from")
	String from;
	@SerializedName("netId")
	String netId;
	@SerializedName("bssid")
	String bssid;
	@SerializedName("ssid")
	String ssid;
	@SerializedName("mac")
	String mac;
	@SerializedName("imei")
	String imei;
	@SerializedName("imsi")
	String imsi;

	@SerializedName("st_dev_id")
	String st_dev_id;
	@SerializedName("netType")
	String netType;
	@SerializedName("st_brand")
	String st_brand;
	@SerializedName("st_model")
	String st_model;
	@SerializedName("st_ver_name")
	String st_ver_name;
	@SerializedName("st_ver_code")
	String st_ver_code;
	/**
	 * Kept as a String like every other field, so even numeric values are written as JSON strings.
	 */
	@SerializedName("st_sdk_int")
	String st_sdk_int;
}
