/*
 * A junk rule for one package: the folder it targets, how to find it (depth, file type), its texts
 * and its clean option. Its size comes from whatever the path field holds when calc is called.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import com.ali.money.shield.sdk.cleaner.utils.FileSizeCalculator;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;

public class PkgJunkInfo extends PkgnameDirInfo implements FileSizeCalculator {

	private String path;
	private String desc; // description
	private String alert;
	private int fileType;
	private int depth;
	private int cleanop;
	/**
	 * The path relative to the storage root that matched during resolution, or null for a direct
	 * existence match.
	 */
	private String alianPath;
	
	private long junkSize;

	public PkgJunkInfo(){}
	public PkgJunkInfo(String pkgname, String dir, String path, String desc, String alert, int fileType, int depth, int cleanop, int cleanmode) {
		super(pkgname, dir, null);
		this.path = path;
		this.desc = desc;
		this.alert = alert;
		this.fileType = fileType;
		this.depth = depth;
		this.cleanop = cleanop;
		// The constructor stores cleanmode in junkSize, so entries built by CleanerDataManager
		// start with a junk size of 0.
		this.junkSize = cleanmode;
	}

	@Override
	public long calc() {
		// Measures whatever path is held now, so the result depends on whether the stored value
		// was already replaced by a resolved path.
		return FileUtils.getFileSize(path);
	}
	public String getAlert() {
		return alert;
	}

	public String getAlianPath() {
		return alianPath;
	}

	public int getCleanop() {
		return cleanop;
	}

	public int getDepth() {
		return depth;
	}

	public String getDesc() {
		return desc;
	}

	public int getFileType() {
		return fileType;
	}

	public long getJunkSize() {
		return junkSize;
	}

	public String getPath() {
		return path;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setAlianPath(String alianPath) {
		this.alianPath = alianPath;
	}

	public void setCleanop(int cleanop) {
		this.cleanop = cleanop;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setJunkSize(long junkSize) {
		this.junkSize = junkSize;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
