/*
 * Base for resources delivered by the server, carrying id, name, type and the card and item
 * position strings used for logging, plus ad detection and Parcel support. Gson fills the
 * SerializedName fields, while readFromParcel and writeToParcel copy a subset in one fixed order
 * after the superclass's own data, so both must change together. Fields outside that subset, such
 * as isAd, huiCHuanPackage and spaceId, are not carried through a Parcel.
 */
package com.pp.assistant.bean.resource;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pp.assistant.data.RecommendAppsData;
import com.pp.assistant.huichuan.model.HuiChuanPackageInfo;

import java.io.Serializable;

public abstract class BaseRemoteResBean extends BaseResBean implements Serializable {
    public static final String INVALID = "invalid";
    private static final long serialVersionUID = -3191299234882330488L;
    @SerializedName("cardGroupPos")
    public String cardGroupPos;
    @SerializedName("cardGroupTitle")
    public String cardGroupTitle;
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("cardIdx")
    public String cardIdx;
    @SerializedName("cardPos")
    public String cardPos;
    @SerializedName("cardType")
    public String cardType;
    public HuiChuanPackageInfo huiCHuanPackage;
    @SerializedName("isAd")
    public int isAd;
    @Expose
    public boolean isElementViewLoged;
    public boolean isFromRefresh;
    @SerializedName("itemIdx")
    public String itemIdx;
    @SerializedName("itemPos")
    public String itemPos;
    @SerializedName("logSourceType")
    public String logSourceType;
    public int modelADId;
    public boolean needRec;
    public int parentTag;
    public RecommendAppsData recommendAppsData;
    @SerializedName("id")
    public int resId;
    @SerializedName("name")
    public String resName;
    @SerializedName("resourceType")
    public byte resType;
    public boolean showRecommendLayout;
    @Expose
    public int spaceId;
    public long uniqueId = -1;

    /**
     * Defaults mark values the JSON did not supply: resType -1, itemIdx the INVALID marker, and
     * uniqueId -1 from its initializer.
     */
    public BaseRemoteResBean() {
        this.resType = -1;
        this.isElementViewLoged = false;
        this.isAd = 0;
        this.itemIdx = "invalid";
    }

    public final boolean hasHuiCHuanPackage() {
        return this.huiCHuanPackage != null;
    }

    /**
     * A HuiChuan package, when present, decides alone: if its isAd is false the result is false
     * even when the isAd field is 1. Without a package only an isAd value of exactly 1 counts as
     * an ad.
     */
    public final boolean isAdResource() {
        boolean huiChuanAd = true;
        if (hasHuiCHuanPackage()) {
            if (!this.huiCHuanPackage.isAd) {
                huiChuanAd = false;
            }
            return huiChuanAd;
        } else if (this.isAd == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: uniqueId, resId, resName, resType,
     * modelADId, then the eight card and item strings.
     */
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        this.uniqueId = parcel.readLong();
        this.resId = parcel.readInt();
        this.resName = parcel.readString();
        this.resType = parcel.readByte();
        this.modelADId =parcel.readInt();
        this.cardId = parcel.readString();
        this.cardType = parcel.readString();
        this.cardGroupTitle = parcel.readString();
        this.cardGroupPos = parcel.readString();
        this.cardPos = parcel.readString();
        this.cardIdx = parcel.readString();
        this.itemPos = parcel.readString();
        this.itemIdx = parcel.readString();
    }
    @Override
    public String toString() {
        return "BaseRemoteResBean [uniqueId=" + this.uniqueId + ", resId=" + this.resId
                + ", resName=" + this.resName + ", resType=" + this.resType + "]";
    }

    /**
     * Any field added here needs a matching read at the same position in readFromParcel, or every
     * later value is read misaligned.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.uniqueId);
        parcel.writeInt(this.resId);
        parcel.writeString(this.resName);
        parcel.writeByte(this.resType);
        parcel.writeInt(this.modelADId);
        parcel.writeString(this.cardId);
        parcel.writeString(this.cardType);
        parcel.writeString(this.cardGroupTitle);
        parcel.writeString(this.cardGroupPos);
        parcel.writeString(this.cardPos);
        parcel.writeString(this.cardIdx);
        parcel.writeString(this.itemPos);
        parcel.writeString(this.itemIdx);
    }
}
