/*
 * Holds the full detail record of one app as parsed from JSON by Gson, with @SerializedName
 * mapping server keys onto differently named fields. It extends PPAppBean, so the parcel methods
 * first let the parent write or read its own fields and then append a fixed sequence of this
 * class's fields. readFromParcel must consume exactly the order that writeToParcel produced.
 * getCornerMarkType and getRandomUrl override parent hooks, and getRandomUrl picks one of the
 * app's image or download URLs at random.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.appdetail.bean.ChargeInfo;
import com.pp.assistant.appdetail.bean.ContentTag;
import com.pp.assistant.bean.category.CategoryAppsBean;
import com.pp.assistant.home.designaward.bean.AwardBaseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class PPAppDetailBean extends PPAppBean implements Serializable {

    private static final long serialVersionUID = -7045610544600464481L;
	/**
	 * Builds an empty bean and fills it through readFromParcel, so the parcel must have been
	 * produced by this class's writeToParcel.
	 */
	public static final Parcelable.Creator<PPAppDetailBean> CREATOR = new Parcelable.Creator<PPAppDetailBean>() {
		public PPAppDetailBean createFromParcel(Parcel source) {
			PPAppDetailBean bean = new PPAppDetailBean();
			bean.readFromParcel(source);
			return bean;
		}

		public PPAppDetailBean[] newArray(int size) {
			return new PPAppDetailBean[size];
		}
	};
    @SerializedName("gsfType")
    public int gsfType;
    
    /**
     * 分类信息
     */
    public String categoryName;
    
    /**
     * Publisher信息
     */
    @SerializedName("seller")
    public String publisher;
    
    public long updateTime;
    
    /**
     * 语言信息
     */
    public String language;
    
    /**
     * 更新日志
     */
    @SerializedName("verDesc")
    public String updateDesc;
    
    /**
     * 应用描述
     */
    @SerializedName("appDesc")
    public String desc;
    
    /**
     * 大图地址
     */
    @SerializedName("screenshotsUrl")
    public String sreenShotUrls;
    
    public String screenshotsFix;
    
    /**
     * 是否官方应用
     */
    @SerializedName("verify")
    public int isOfficial;
    
    /**
     * 隐私说明
     */
    public String privacyDesc;
    
    public String empower;

    public String empowerDesc;

    @SerializedName("permission")
    public int privacyFlag;

    public String levelRemark;
    
    /**
     * application signatrue
     */
    public String signatrue;
    
    /**
     * 缩略图地址
     */
    public List<String> thumbnailList;
    /**
     * 大图地址
     */
    public List<String> sourceUrlList;
    
    public int appType;
    
    /**
     * 是否支持免流量
     */
    public boolean mIsFreeFlowUpdate;
    
    /**
     * 最小SDK号
     */
    public String minSdkVersion;
    
    
    @SerializedName("chargeInfo")
    public ChargeInfo chargeInfo;
    
    public int giftFlag;
    
    /**
     * 有礼包时返回2，否则按cornerMark返回1/2/3，其他返回-1
     */
    @Override
    public final int getCornerMarkType() {
        
        // A gift flag of exactly 1 wins and yields 2. Otherwise cornerMark 1, 2 or 3 passes
        // through unchanged and any other value gives -1; for example, giftFlag 0 with cornerMark
        // 5 returns -1.
        return (giftFlag == 1 ? 1 : 0) == 0 ? (cornerMark == 1 ? 1 : (cornerMark == 2 ? 2 : (cornerMark == 3 ? 3 : -1))) : 2;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        Random random = RandomUtil.getRandom();
        // Picks a starting case from 0 to 3. No case has a break, so a null or empty source falls
        // through to the next case, and a miss on case 3 leaves the switch and returns null. For
        // example, index 2 with no thumbnails but a non-empty sourceUrlList returns a random
        // screenshot, while index 3 with an empty sourceUrlList returns null even if iconUrl is
        // set.
        int index = random.nextInt(4);
        // 所选地址为空时继续尝试下一种地址
        switch(index) {
            case 0:
                if(iconUrl != null)
                    return new ByteStringPair((byte)2, iconUrl);

            case 1:
                if(dUrl != null)
                    return new ByteStringPair((byte)1, dUrl);

            case 2:
                // The same Random also chooses the element, so any entry of a non-empty list can
                // be returned.
                if(thumbnailList != null && !thumbnailList.isEmpty())
                    return new ByteStringPair((byte)2, thumbnailList.get(random.nextInt(thumbnailList.size())));

            case 3:
                if(sourceUrlList != null && !sourceUrlList.isEmpty())
                    return new ByteStringPair((byte)2, sourceUrlList.get(random.nextInt(sourceUrlList.size())));
        }
        return null;
    }

    @Override
	public void readFromParcel(Parcel p) {
		// Parent fields come first, matching the super call at the start of writeToParcel.
		super.readFromParcel(p);
		versionId = p.readInt();
		categoryName = p.readString();
		publisher = p.readString();
		updateTime = p.readLong();
		language = p.readString();
		updateDesc = p.readString();
		desc = p.readString();
		sreenShotUrls = p.readString();
		screenshotsFix = p.readString();
		isOfficial = p.readInt();
		privacyDesc = p.readString();
		empower = p.readString();
		privacyFlag = p.readInt();
		signatrue = p.readString();
		giftFlag = p.readInt();
		levelRemark = p.readString();
		// Lists come back as raw ArrayLists loaded with this class's loader and are assigned
		// unchecked to the String lists.
		thumbnailList = p.readArrayList(this.getClass().getClassLoader());
		sourceUrlList = p.readArrayList(this.getClass().getClassLoader());
	}

    @Override
    public String toString() {
        // Some log labels differ from the field names: versionId prints as versionSeriesId,
        // privacyDesc as privacy and privacyFlag as permission. signatrue and giftFlag are not
        // printed.
        return (new StringBuilder("PPAppDetailBean [versionSeriesId=")).append(versionId).append(", categoryName=").append(categoryName).append(", publisher=").append(publisher).append(", updateTime=").append(updateTime).append(", language=").append(language).append(", updateDesc=").append(updateDesc).append(", desc=").append(desc).append(", sreenShotUrls=").append(sreenShotUrls).append(", screenshotsFix=").append(screenshotsFix).append(", isOfficial=").append(isOfficial).append(", privacy=").append(privacyDesc).append(", empower=").append(empower).append(", permission=").append(privacyFlag).append(", levelRemark=").append(levelRemark).append(", thumbnailList=").append(thumbnailList).append(", sourceUrlList=").append(sourceUrlList).append("]").toString();
    }

    @Override
	public void writeToParcel(Parcel p, int flag) {
		super.writeToParcel(p, flag);
		// Each write here pairs with the read at the same position in readFromParcel, so inserting
		// or reordering one field without the other shifts every later value.
		p.writeInt(versionId);
		p.writeString(categoryName);
		p.writeString(publisher);
		p.writeLong(updateTime);
		p.writeString(language);
		p.writeString(updateDesc);
		p.writeString(desc);
		p.writeString(sreenShotUrls);
		p.writeString(screenshotsFix);
		p.writeInt(isOfficial);
		p.writeString(privacyDesc);
		p.writeString(empower);
		p.writeInt(privacyFlag);
		p.writeString(signatrue);
		p.writeInt(giftFlag);
		p.writeString(levelRemark);
		p.writeList(thumbnailList);
		p.writeList(sourceUrlList);
	}
    
    public String wapUrl;
    
    public List<CategoryAppsBean> subCategories;
    
    @SerializedName("isForeign")
    public boolean isForeign;
    
    @Expose
    public List<Integer> elementViewLogIdList;
    
    public String page;
    
    public String module;
    
    public String editorRecommend;
    
    @SerializedName("personalizedTags")
    public List<ContentTag> personalizedTags;
    
    /**
     * 设计大赛作品基本信息
     */
    @SerializedName("awardBasicInfo")
    public AwardBaseInfo awardBaseInfo;
}
