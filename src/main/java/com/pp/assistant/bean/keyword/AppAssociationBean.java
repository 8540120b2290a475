/*
 * Holds one search suggestion mapped from short JSON keys. It carries app details such as package,
 * icon, version, download link and ad ids, plus fields for A/B test state, corner marks, size and
 * extra data. The keyword itself comes from BaseKeywordBean, and equality rests on it alone.
 */
package com.pp.assistant.bean.keyword;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.op.AppOpInfoBean;

public class AppAssociationBean extends BaseKeywordBean{
	
	/**
	 * 唯一id
	 */
	public long uniqueId;
	
	public long sessionId;

	/**
	 * The "rst" value is read into a single byte.
	 */
	@SerializedName("rst")
	public byte resType;
	
	public int adType;
	
	@SerializedName("vurl")
	public String vurl;
	
	@SerializedName("vid")
	public int versionId;
	
	@SerializedName("curl")
	public String curl;
	
	/**
	 * The keys cross over: "aid" fills id, while "id" on the next field fills adId.
	 */
	@SerializedName("aid")
	public int id;
	
	@SerializedName("id")
	public int adId;
	
	@SerializedName("pkn")
	public String packageName;
	
	public String iconLayerUrl;

	@SerializedName("ico")
	public String iconUrl;
	
	public int count;
	
	@SerializedName("dlk")
	public String downloadUrl;

	@SerializedName("iurl")
	public String iurl;
	
	@SerializedName("vn")
	public String versionName;
	
	@SerializedName("vc")
	public int versionCode;
	
	@SerializedName("durl")
	public String dfUrl;

	/**
	 * 是否为ABtest的内容
	 */
	public boolean abtest;

	/**
	 * Starts as an empty string, while abTestValue starts as null.
	 */
	public String abTestModel = "";

	public String abTestValue;

	public int cornerMark;

	public String cornerMarkLabel;
	
	public String cornerMarkColor;
	
	public BaseBean extraData;
	
	public String sizeStr;
	
	public long size;

	public String tpData;

	public String imageUrl;

	public CharSequence mShowContent;

	public AppOpInfoBean appOpExtInfo;

	@Override
	public boolean equals(Object o) {
		// Any other type, and null, gives false.
		if (!(o instanceof AppAssociationBean)) {
			return false;
		}
		AppAssociationBean abBean = (AppAssociationBean) o;
		// Only the keyword is compared, so two suggestions for different apps with the same
		// keyword are equal. This object's keyword is dereferenced, so it must be set before
		// calling.
		return this.keyword.equals(abBean.keyword);
	}
	
	@Override
	public String toString() {
		return "PPAssociationWordBean [count=" + count + ", keyword=" + keyword
				+ "]";
	}
}
