/*
 * Holds one avatar image from the server, with groupId and url filled by Gson and a locally set
 * position. Parceling writes the base fields, then url, then position, and reading must follow the
 * same order.
 */
package com.pp.assistant.bean.resource.avatar;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * 云的头像资源bean
 */
public class AvatarBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 1L;

    @SerializedName("groupId")
    public int groupId;
    @SerializedName("url")
    public String url;
    
    public int position;

    public final CharSequence getDescription() {
        return url;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // Always offers url as this resource's URL, tagged with byte 2.
        return new ByteStringPair((byte) 2, url);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        url = source.readString();
        position = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeInt(position);
    }

}
