/*
 * Extends the list app data with ad fields: ad type, template data, image URL and an auto-download
 * flag. readFromParcel and writeToParcel add type, data and imgUrl after the parent's fields, in
 * the same order. CREATOR rebuilds an instance through readFromParcel. getRandomUrl picks one of
 * the bean's URLs at random and returns it as a tagged pair.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;

public class AdAppBean extends ListAppBean {

	private static final long serialVersionUID = -4381506317762297654L;

	public int appSource;

	/**广告类型*/
	@SerializedName("adType")
	public int type;

	/**广告模板数据*/
	@SerializedName("tpData")
	public String data;
	
	/** 广告图片URL */
    @SerializedName(value = "imageUrl")
    public String imgUrl;
	
	/**
	 * 是否自动下载
	 */
	public boolean isAutoDownload;

    @Override
    public void readFromParcel(Parcel source) {
        // The parent's fields are read first because writeToParcel writes them first; the three ad
        // fields then follow in matching order.
        super.readFromParcel(source);
        this.type = source.readInt();
        this.data = source.readString();
        this.imgUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.data);
        dest.writeString(this.imgUrl);
    }

    /**
     * Lets unparcelling produce an AdAppBean rather than the parent's ListAppBean.
     */
    public static final Parcelable.Creator<AdAppBean> CREATOR = new Parcelable.Creator<AdAppBean>() {
        @Override
        public AdAppBean createFromParcel(Parcel source) {
            AdAppBean appBean = new AdAppBean();
            appBean.readFromParcel(source);
            return appBean;
        }

        @Override
        public AdAppBean[] newArray(int size) {
            return new AdAppBean[size];
        }
    };
    
    /**
     * 
     * 几率性的返回 一条url
     * 如果url没有的话，返回null
     */
    @Override
    public ByteStringPair getRandomUrl(){
    	// Draws 0 to 3. The cases have no break, so a null candidate falls through to the next
    	// case. For example, 0 with iconUrl null and dUrl set returns the tag-1 pair with dUrl,
    	// and 3 with a type other than 10 returns null.
    	int which = RandomUtil.getRandom().nextInt(4);
    	switch(which){
    	case 0:
    		if(iconUrl!=null) {
    			return new ByteStringPair((byte)2,iconUrl);
    		}
    	case 1:
    		if(dUrl!=null) {
    			return new ByteStringPair((byte)1,dUrl);
    		}
    	case 2:
    		if(imgUrl!=null) {
    			return new ByteStringPair((byte)2,imgUrl);
    		}
    	case 3:
    		if(type == 10) {
    			return new ByteStringPair((byte)3,data);
    		}
    	}
    	return null;
    }
}
