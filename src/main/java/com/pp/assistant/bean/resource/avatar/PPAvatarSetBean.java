/*
 * Describes a set of avatars, with Gson filling count from totalCount and avatars from content,
 * while tags and updateTime are plain fields. A random URL is drawn from the avatars through
 * RandomUtil. Parceling stores the base fields, then updateTime, then count, and both parcel
 * methods must keep that order.
 */
package com.pp.assistant.bean.resource.avatar;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.io.Serializable;
import java.util.List;

/**
 * 头像资源包bean
 */
public class PPAvatarSetBean extends BaseRemoteResBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("totalCount")
    public int count;

    @SerializedName("content")
    public List<AvatarBean> avatars;

    public List<PPTagBean> tags;
    public String updateTime;

    public final CharSequence getDescription() {
        // There is no description text, so callers get null.
        return null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(avatars);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        updateTime = source.readString();
        count = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(updateTime);
        dest.writeInt(count);
    }

}
