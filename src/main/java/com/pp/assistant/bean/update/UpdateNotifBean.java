/*
 * Holds the texts and flags for an update notification: ticker, title, content, hint, a saved-data
 * size string, a style type and three booleans. Values come from JSON under names matching the
 * fields, or are carried through a Parcel. Strings default to empty and the style type to -1 until
 * they are set.
 */
package com.pp.assistant.bean.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateNotifBean implements Parcelable, Serializable{

    private static final long serialVersionUID = -2260837635411351352L;

    private static final String TAG = "UpdateNotifBean";

    @SerializedName("mTicker")
    public String mTicker = "";

    @SerializedName("mTitle")
    public String mTitle = "";

    @SerializedName("mContent")
    public String mContent = "";

    @SerializedName("mHint")
    public String mHint = "";

    @SerializedName("mSavedNetDataSizeStr")
    public String mSavedNetDataSizeStr = "";

    /**
     * Starts at -1 unless JSON, the int constructor or a Parcel supplies a value.
     */
    @SerializedName("mNotifStyleType")
    public int mNotifStyleType = -1;

    @SerializedName("mIsWifiUpdated")
    public boolean mIsWifiUpdated;

    @SerializedName("mIsAllDownloaded")
    public boolean mIsAllDownloaded = false;

    @SerializedName("mShowSavedDataSizeInfo")
    public boolean mShowSavedDataSizeInfo = false;

    @Override
    public int describeContents() {
        return 0;
    }

    public UpdateNotifBean() {
    }

    /**
     * Builds a notification of the given style type with both download-related flags false and
     * every string empty.
     */
    public UpdateNotifBean(int type) {
        mNotifStyleType = type;
        mIsAllDownloaded = false;
        mShowSavedDataSizeInfo = false;
    }

    public static final Parcelable.Creator<UpdateNotifBean> CREATOR
            = new Parcelable.Creator<UpdateNotifBean>() {
        // Order must match writeToParcel: five strings, the style int, then three flag bytes.
        public UpdateNotifBean createFromParcel(Parcel in) {
            UpdateNotifBean bean = new UpdateNotifBean();
            bean.mTicker = in.readString();
            bean.mTitle = in.readString();
            bean.mContent = in.readString();
            bean.mHint = in.readString();
            bean.mSavedNetDataSizeStr = in.readString();
            bean.mNotifStyleType = in.readInt();
            // Each flag byte counts as true only when it is exactly 1; any other byte, including
            // 0, reads as false.
            bean.mIsAllDownloaded = in.readByte() == 1;
            bean.mShowSavedDataSizeInfo = in.readByte() == 1;
            bean.mIsWifiUpdated = in.readByte() == 1;
            return bean;
        }

        public UpdateNotifBean[] newArray(int size) {
            return new UpdateNotifBean[size];
        }
    };

    @Override
    public String toString() {
        // Values run together with no separators. A bean made with the no-argument constructor
        // prints
        // UpdateNotifBean[mTick=mTitle=mContent=mHintmSavedNetDataSizeStr=mNotifStyleType=-1mIsAllDownloaded=falsemShowSavedDataSizeInfo=false].
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateNotifBean[");
        sb.append("mTick=").append(mTicker);
        sb.append("mTitle=").append(mTitle);
        sb.append("mContent=").append(mContent);
        sb.append("mHint").append(mHint);
        sb.append("mSavedNetDataSizeStr=").append(mSavedNetDataSizeStr);
        sb.append("mNotifStyleType=").append(mNotifStyleType);
        sb.append("mIsAllDownloaded=").append(mIsAllDownloaded);
        sb.append("mShowSavedDataSizeInfo=").append(mShowSavedDataSizeInfo).append("]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 for true and 0 for false, in the order
        // mIsAllDownloaded, mShowSavedDataSizeInfo, mIsWifiUpdated.
        dest.writeString(mTicker);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mHint);
        dest.writeString(mSavedNetDataSizeStr);
        dest.writeInt(mNotifStyleType);
        dest.writeByte((byte) (mIsAllDownloaded ? 1 : 0));
        dest.writeByte((byte) (mShowSavedDataSizeInfo ? 1 : 0));
        dest.writeByte((byte) (mIsWifiUpdated ? 1 : 0));
    }
}
