/*
 * General ad bean: Gson fills the ad type, data, image URL and layout fields from JSON, CREATOR
 * and the parcel methods move a subset between components, compareTo orders ads by position
 * number, and getRandomUrl picks one URL at random. Parcel data is written after the superclass's
 * and read back in the same order, so the two methods must stay in step.
 */
package com.pp.assistant.bean.resource.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;

import java.util.List;

/**
 * 通用Ad基类
 *
 */
public class PPAdBean extends BaseAdBean {

    private static final long serialVersionUID = -1863685380530106056L;

    /**
     * Creates an empty bean and lets readFromParcel fill it, so it relies on the read order
     * matching writeToParcel.
     */
    public static final Parcelable.Creator<PPAdBean> CREATOR = new Parcelable.Creator<PPAdBean>() {
        @Override
        public PPAdBean createFromParcel(Parcel parcel) {
            PPAdBean bean = new PPAdBean();
            bean.readFromParcel(parcel);
            return bean;
        }

        @Override
        public PPAdBean[] newArray(int size) {
            return new PPAdBean[size];
        }
    };

    /**
     * 广告类型
     */
    @SerializedName("adType")
    public int type;

    /**
     * 数据
     */
    @SerializedName("tpData")
    public String data;

    /**
     * 图片地址
     */
    @SerializedName("imageUrl")
    public String imgUrl;

    @SerializedName("imgZipUrl")
    public String imgZipUrl;

    @SerializedName("content")
    public String content;

    /**
     * 广告间隔
     */
    @SerializedName("intervalTime")
    public int lastTime;


    @SerializedName("imageNum")
    public int frameSize;

    /**
     * 图片是否已加载
     */
    public boolean isImageLoaded;

    @SerializedName("bgColor")
    public String bgColor;
    /**
     * 列表顺序
     */
    public int listorder = 0;

    /**
     * 置顶
     */
    public int pinned = 0;

    /**
     * 是否默认广告
     */
    public int isDefault;

    /**
     * 广告内容的版本
     */
    public int versionId;

    /**
     * ab实验名称列表
     */
    public List<String> abTestNames;

    /**
     * 是否进行过统计
     */
    public boolean isExposured;

    /**
     * -1 means no score has been set; the value survives parceling.
     */
    public float score = -1f;

    /**
     * 是否自动下载
     */
    public boolean isAutoDownload;

    public boolean isStickRec;

    public boolean isStickRecLast;

    /**
     * Orders by positionNo ascending, returning only -1, 0 or 1, comparing rather than subtracting
     * so large values cannot wrap.
     */
    @Override
    public int compareTo(BaseBean other) {
        if (this.positionNo > other.positionNo)
            return 1;
        if (this.positionNo < other.positionNo) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns null here; subclasses may override it.
     */
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public ByteStringPair getRandomUrl() {

        ByteStringPair byteStringPair = null;
        // nextInt(2) yields 0 or 1 with equal odds: 0 gives a pair tagged 2 with imgUrl, 1 gives a
        // pair tagged 3 with data only when type is 10. For any other type the 1 branch leaves the
        // result null, so callers must handle null about half the time.
        int randInt = RandomUtil.getRandom().nextInt(2);
        switch (randInt) {
            case 0:
                byteStringPair = new ByteStringPair((byte) 2, imgUrl);
                break;
            case 1:
                if (this.type == 10) {
                    byteStringPair = new ByteStringPair((byte) 3, data);
                }
                break;
        }

        return byteStringPair;
    }

    /**
     * Only type, data, imgUrl, score and listorder are added here; fields such as content, pinned
     * and isAutoDownload keep their defaults after unparceling.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        this.type = parcel.readInt();
        this.data = parcel.readString();
        this.imgUrl = parcel.readString();
        this.score = parcel.readFloat();
        this.listorder = parcel.readInt();
    }

    public String toString() {
        return super.getClass().getSimpleName() + " [type=" + this.type + ", data=" + this.data
                + ", imgUrl=" + this.imgUrl + ", score=" + this.score + ", listorder="
                + this.listorder + "]" + super.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.type);
        parcel.writeString(this.data);
        parcel.writeString(this.imgUrl);
        parcel.writeFloat(this.score);
        parcel.writeInt(this.listorder);
    }
}
