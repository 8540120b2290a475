/*
 * One emoji item, with Gson mapping type to emojiType. It also keeps a package id that stays -1
 * until set, icon and gif URLs, and x and y coordinates. getRandomUrl picks one of its two URLs at
 * random.
 */
package com.pp.assistant.bean.resource.emoji;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * 单个表情包对象
 */
public class EmojiBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 7357075720304936178L;

    public int packageId = -1;

    @SerializedName("type")
    public int emojiType;
    
    public String iconUrl, gifUrl;
    
    public float xAxis, yAxis;

    public final CharSequence getDescription() {
        return null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        ByteStringPair result = null;
        // nextInt(2) yields 0 or 1 with equal odds. Case 0 returns iconUrl when it is set, and
        // otherwise runs on into case 1, which returns gifUrl when that is set. With only gifUrl
        // set, both cases give the gif. With only iconUrl set, case 1 gives null. With neither
        // set, the result is null.
        switch (RandomUtil.getRandom().nextInt(2)) {
            case 0:
                if (iconUrl != null) {
                    result = new ByteStringPair((byte) 2, iconUrl);
                    break;
                }
                // no icon: fall back to the gif
            case 1:
                if (gifUrl != null) {
                    result = new ByteStringPair((byte) 2, gifUrl);
                }
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("PPEmojiBean [packageId=");
        buffer.append(packageId);
        buffer.append(", iconUrl=");
        buffer.append(iconUrl);
        buffer.append(", gifUrl=");
        buffer.append(gifUrl);

        buffer.append(", xAxis=");
        buffer.append(xAxis);
        buffer.append(", yAxis=");
        buffer.append(yAxis);
        buffer.append(", emojiType=");
        buffer.append(emojiType);

        buffer.append("]");
        return buffer.toString();
    }
}
