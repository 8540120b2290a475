/*
 * Describes an available update for the app itself, parsed by Gson and passed between components
 * as a Parcelable. Its parcel methods extend PPAppBean's format with five fields in a fixed order.
 * Callers read the force and trial flags through isForceUpdate and isTrailUpdate.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelfUpdateBean extends PPAppBean {
    private static final long serialVersionUID = 1L;
    /**
     * 更新描述
     */
    public String updateDes;

    @SerializedName("appId")
    public int resId;

    /**
     * What the server asks to be logged with the update's statistics.
     */
    @SerializedName("statInfo")
    public String statInfo;

    public String getStatInfo() {
        return statInfo;
    }

    /**
     * 背景图
     */
    public String backgroundImg;
    /**
     * Kept as the raw server int; callers read it through isForceUpdate().
     */
    private int isForceUpdate;
    public int trailUpdate;
    public long updateTime;

    public static final Parcelable.Creator<SelfUpdateBean> CREATOR = new Parcelable.Creator<SelfUpdateBean>() {
        public SelfUpdateBean createFromParcel(Parcel source) {
            SelfUpdateBean bean = new SelfUpdateBean();
            bean.readFromParcel(source);
            return bean;
        }

        public SelfUpdateBean[] newArray(int size) {
            return new SelfUpdateBean[size];
        }
    };

    public final boolean isForceUpdate() {
        boolean result = false;
        // Any non-zero value counts as forced, so 2 and -1 both return true.
        if (isForceUpdate != 0) {
            result = true;
        }
        return result;
    }

    public final boolean isTrailUpdate() {
        // Only exactly 1 counts; 0, 2 or any other value returns false.
        return (this.trailUpdate == 1);
    }


    @Override
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        // Reads in the same order writeToParcel writes, after the parent's fields.
        isForceUpdate = p.readInt();
        updateDes = p.readString();
        updateTime = p.readLong();
        trailUpdate = p.readInt();
        backgroundImg = p.readString();
    }

    @Override
    public void writeToParcel(Parcel p, int flag) {
        super.writeToParcel(p, flag);
        p.writeInt(isForceUpdate);
        p.writeString(updateDes);
        p.writeLong(updateTime);
        p.writeInt(trailUpdate);
        p.writeString(backgroundImg);
    }

}
