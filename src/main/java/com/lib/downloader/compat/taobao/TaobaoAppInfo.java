/*
 * Holds the app details nested in each parsed download item. Gson fills the private fields from
 * JSON keys of the same name, and getTaobaoDownloads copies the package name, version name,
 * version code and apk id onto the task.
 */
package com.lib.downloader.compat.taobao;

public class TaobaoAppInfo{

	/**
	 * Has no setter; only JSON parsing gives it a value.
	 */
	private int apkId;
	private int versionCode;
	private String versionName;
	
	private String packageName;
	private String softwareName;
	private int softwareId;
	
	private int minSdk;
	private boolean isSystemApp;
	private int newapkid;
	private boolean canUpdate;
	private boolean ignoreMinSdk;
	
	public int getApkId() {
		return apkId;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getSoftwareId() {
		return softwareId;
	}
	public String getSoftwareName() {
		return softwareName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setSoftwareId(int softwareId) {
		this.softwareId = softwareId;
	}
	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
