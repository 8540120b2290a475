/*
 * Holds one download entry from the JSON list that Gson parses, so field names must match the JSON
 * keys. getTaobaoDownloads reads the path, URL, icon, name, type, percent, size and nested app
 * info; the other fields are only filled by parsing.
 */
package com.lib.downloader.compat.taobao;

public class TaobaoDownloadItem{

	/**
	 * May end in .apktmp for a partial file; the importer strips three characters and renames the
	 * file to the stripped path plus .tp.
	 */
	private String path;
	private String remoteMd5;
	private int fileId;
	private String resource_id;
	private String downloadUrl;
	/**
	 * Below 100, the entry is imported as partial with state 3; otherwise it is imported with
	 * state 4 when its file exists.
	 */
	private int downpercent;
	private String extra;
	private long patchSize;
	private int patchId;
	private String time;
	private int status;
	private String resource_name;
	/**
	 * Only 5 and 3 are imported, as resType 3 and 0.
	 */
	private int resource_type;
	  					
	private String downloadItemId;
	private String icon;	
	private long softwareId;
	private String softwareName;
	/**
	 * Used as the task's total size only for entries below 100 percent.
	 */
	private long softwareSize;
	private String softwareSizeStr;
	private int targetStatus;
	private int versionCode;
	private String versionName;  
	private boolean canUpdate;
	private long apkId;	
	private TaobaoAppInfo app;
	private boolean isFeiChuan;
	private boolean isForceDownloadFull;
	private boolean isPausing;
	private boolean isPatchAvailable;
	private boolean isRetried;
	private boolean isSilentDownload;
	private boolean isSilentDownloading;
	private boolean isDownloadMemoRetried;
	private int minSdk;
	private int newapkid;
	private boolean ignoreMinSdk;
	private boolean isFromOutside;
	private boolean isPlaceOrderOnly;
	private boolean isSystemApp;
	private boolean isExternalFile;
	private int jfbStatus;
	
	public TaobaoAppInfo getApp() {
		return app;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public int getDownpercent() {
		return downpercent;
	}
	public String getIcon() {
		return icon;
	}
	public String getPath() {
		return path;
	}
	public String getResource_name() {
		return resource_name;
	}
	public int getResource_type() {
		return resource_type;
	}
	public String getSoftwareName() {
		return softwareName;
	}
	public long getSoftwareSize() {
		return softwareSize;
	}
	public int getStatus() {
		return status;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
}
