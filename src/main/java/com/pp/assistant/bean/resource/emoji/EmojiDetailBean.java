package com.pp.assistant.bean.resource.emoji;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

public class EmojiDetailBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 1L;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 描述
     */
    public String desc;
    
    public String iconUrl;
    
    public String downloadUrl;
    
    @SerializedName("type")
    public int emojiType;
    
    @SerializedName("content")
    public List<EmojiBean> emojis;

    public final CharSequence getDescription() {
        return null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        ByteStringPair result = null;
        // Three cases with equal odds. Case 0 gives iconUrl when it is set. Otherwise case 0 goes
        // on to case 1, which gives a random emoji url when there is one. Otherwise both end in
        // case 2, which gives downloadUrl tagged 1 rather than 2, or null when it is unset.
        switch (RandomUtil.getRandom().nextInt(3)) {
            case 0:
                if (iconUrl != null) {
                    result = new ByteStringPair((byte) 2, iconUrl);
                    break;
                }
                // no icon: fall through
            case 1:
                result = RandomUtil.getRandomUrl(emojis);
                if (result != null) {
                    break;
                }
                // no emoji url: fall through to the download url
            case 2:
                if (downloadUrl != null) {
                    result = new ByteStringPair((byte) 1, downloadUrl);
                }
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("EmojiDetailBean [packageName=");
        buffer.append(packageName);
        buffer.append(", desc=");
        buffer.append(desc);
        // emojis prints through each EmojiBean.toString, so this text grows with the list.
        buffer.append(", emojis=");
        buffer.append(emojis);
        buffer.append("]");
        return buffer.toString();
    }
}
