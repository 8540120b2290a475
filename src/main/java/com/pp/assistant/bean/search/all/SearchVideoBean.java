/*
 * A video found by search, with its url, title, image, play count, publish time and description
 * taken from JSON. It travels through a Parcel after the base resource fields. The string fields
 * start as empty strings, so a bean that JSON has not filled still holds non-null text.
 */
package com.pp.assistant.bean.search.all;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

public class SearchVideoBean extends BaseRemoteResBean {

    private static final long serialVersionUID = -4245049685719874028L;

    @SerializedName("videoUrl")
    public String videoUrl = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("imageUrl")
    public String imageUrl = "";

    @SerializedName("playCount")
    public int playCount;

    /**
     * pubTime is a long, so it is written with writeLong and read with readLong; using an int call
     * on either side would misalign the rest of the Parcel.
     */
    @SerializedName("pubTime")
    public long pubTime;

    @SerializedName("videoDesc")
    public String videoDesc = "";

    @Override
    public final CharSequence getSummary() {
        return null;
    }

    /**
     * Has no JSON name of its own and is not parcelled or printed, so it is lost whenever the bean
     * goes through a Parcel.
     */
    public List<SearchVideoBean> beanList;

    @Override
    public void readFromParcel(Parcel source) {
        // Reads in exactly the order writeToParcel writes: three strings, an int, a long, then a
        // string. A mismatch would shift every value after it.
        super.readFromParcel(source);
        this.videoUrl = source.readString();
        this.title = source.readString();
        this.imageUrl = source.readString();
        this.playCount = source.readInt();
        this.pubTime = source.readLong();
        this.videoDesc = source.readString();
    }

    @Override
    public String toString() {
        return super.toString() + " videoUrl:" + videoUrl
                +" title:" + title
                +" imageUrl:" + imageUrl
                +" playCount:" + playCount
                +" pubTime:" + pubTime
                +" videoDesc" + videoDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.videoUrl);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.playCount);
        dest.writeLong(this.pubTime);
        dest.writeString(this.videoDesc);
    }
}
