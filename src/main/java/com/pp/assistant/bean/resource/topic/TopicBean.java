/*
 * Describes a topic whose image, update time, app count, description, type and url come from JSON.
 * These values can be written to a Parcel and read back, after the base topic fields. The type is
 * 1, the value of TYPE_LOCALVIEW, unless JSON or a Parcel sets it.
 */
package com.pp.assistant.bean.resource.topic;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;

import java.io.Serializable;

public class TopicBean extends BaseTopicBean implements Serializable {

    private static final long serialVersionUID = -4081121265784879609L;

    public static final int TYPE_LOCALVIEW = 1;
    public static final int TYPE_WEBVIEW = 2;

    public TopicBean(){
        type = 1;
    }
    @SerializedName("image")
    public String iconUrl;

    @SerializedName("updateTime")
    public int time;

    public String timeStr;

    @SerializedName("appCount")
    public int count;

    public String description;

    @SerializedName("type")
    public int type;

    @SerializedName("url")
    public String url;

	@Override
	public final CharSequence getSummary() {
		return null;
	}

    /**
     * Returns null when iconUrl is null; otherwise it pairs iconUrl with the byte tag 2.
     */
    public ByteStringPair getRandomUrl() {
        ByteStringPair url = null;
        if (iconUrl != null) {
            url = new ByteStringPair((byte) 2, iconUrl);
        }
        return url;
    }
    
    @Override
    public void readFromParcel(Parcel source) {
        // The base fields come first, then the same seven fields in the order writeToParcel writes
        // them; a change to either order must be made in both methods.
        super.readFromParcel(source);
        iconUrl = source.readString();
        time = source.readInt();
        timeStr = source.readString();
        count = source.readInt();
        description = source.readString();
        type = source.readInt();
        url = source.readString();
    }
    
    @Override
    public String toString() {
        return super.toString()+"TopicBean [iconUrl=" + iconUrl + ", time=" + time
                + ", count=" + count + ", description=" + description + ", type=" + type +  ", url=" + url +"]";
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.time);
        dest.writeString(this.timeStr);
        dest.writeInt(this.count);
        dest.writeString(this.description);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }
}
