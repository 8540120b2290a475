/*
 * Result of claiming a game gift: gift, scene and instance ids, request params, a status flag and
 * the gift code. The flag stays -1 when the reply omits it. toString prints every field, and
 * getRandomUrl returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

/**
 * 游戏礼包领取结构
 */
public class GameGiftKeyData extends HttpResultData {

    /**
     * 礼包ID
     */
    @SerializedName("giftId")
    public long giftId;

    /**
     * 场景ID
     */
    @SerializedName("sceneId")
    public long sceneId;

    @SerializedName("instanceId")
    public long instanceId;

    /**
     * 礼包参数
     */
    @SerializedName("params")
    public String params;

    /**
     * 错误状态码
     */
    @SerializedName("flag")
    public int flag = -1;

    /**
     * The gift code arrives under "code" but is stored in the field key.
     */
    @SerializedName("code")
    public String key;

    @Override
    public String toString() {
        return "PPGameGiftKeyData{" +
                "giftId=" + giftId +
                ", sceneId=" + sceneId +
                ", instanceId=" + instanceId +
                ", params='" + params + '\'' +
                ", flag=" + flag +
                ", key='" + key + '\'' +
                '}';
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }
}
