/*
 * Game gift bundle record holding its name, content, redeem window, counts, code and owning app,
 * mostly filled by Gson with several JSON names remapped. getPeriodText and formatTime format
 * times with DateTimeUtil's minute format. getEndTimeText fills a string resource with the end
 * date. isCoupon and isClaimable test fixed type and status values, and the bean offers no random
 * URL.
 */
package com.pp.assistant.bean.resource.gifbox;

import com.pp.assistant.R;
import android.content.Context;
import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.common.tool.DateTimeUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * 礼包详情bean
 */
public class PPGameGiftBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 1L;

    /**
     * Several of these constants share values, so a single int cannot tell them apart.
     * FLAG_NORMAL_GIFT, FLAG_CLAIMED and FLAG_CLAIMED_REPEAT are all 1. FLAGE_UNAVAILABLE and
     * FLAGE_CLAIMED_UNAVAILABLE are both 2. FLAGE_OUT_DATE and FLAGE_CLAIMED_OUT_DATE are both 3.
     */
    public static final int FLAG_NORMAL_GIFT = 1;
    public static final int FLAG_TAO_GIFT = 2;

    public static final int FLAG_CLAIMED_SUCCESS = 0;
    public static final int FLAG_CLAIMED_REPEAT = 1;

    public static final int FLAGE_UNAVAILABLE = 2;
    public static final int FLAGE_OUT_DATE = 3;

    public static final int FLAGE_CLAIMED_OUT_DATE = 3;
    public static final int FLAGE_CLAIMED_UNAVAILABLE = 2;

    public static final int FLAG_UNCLAIMED = 0;
    public static final int FLAG_CLAIMED = 1;

    /**
     * 礼包ID
     */
    public long giftId;

    /**
     * 礼包名称
     */
    public String giftName;

    /**
     * 礼包内容
     */
    @SerializedName("content")
    public String desc;

    /**
     * 类型 20:淘号卡密
     */
    @SerializedName("type")
    public int type;

    /**
     * 状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 有效期开始时间，兑换开始时间
     */
    @SerializedName("exchangeStartTime")
    public long startTime;

    /**
     * 有效期结束时间，兑换结束时间
     */
    @SerializedName("exchangeEndTime")
    public long endTime;

    /**
     * 礼包使用说明
     */
    @SerializedName("instruction")
    public String usage;

    /**
     * 礼包总数
     */
    public int instanceCount;

    /**
     * 剩余数
     */
    @SerializedName("instanceRemain")
    public int remaining;

    /**
     * 我的礼包标志
     */
    public int flag;

    /**
     * 兑换码
     */
    @SerializedName("code")
    public String key;

    /**
     * 游戏大小
     */
    public long size;

    /**
     * 游戏大小
     */
    public String sizeStr;

    /**
     * 礼包个数
     */
    public int giftCount;

    /**
     * 礼包图标
     */
    public String iconUrl;

    /**
     * 分类
     */
    public String categoryName;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 应用ID
     */
    public int appId;

    /**
     * 应用图标
     */
    public String appIconUrl;

    /**
     * 应用名
     */
    public String appName;

    /**
     * 创建时间
     */
    public long createTime;

    public int titleFlag;

    /**
     * 礼包代码
     */
    public String giftCode;

    /**
     * 是否过期
     */
    public boolean expired;

    /**
     * 礼包使用说明
     */
    public String giftInstruction;

    /**
     * 礼包内容
     */
    public String giftContent;

    /**
     * 是否要显示在我的礼包
     */
    public boolean showInMyGift;

    /**
     * Uses the same minute pattern as getPeriodText, so a time shown here matches that text.
     */
    public static CharSequence formatTime(long time) {
        return DateTimeUtil.formatWithPattern(time, DateTimeUtil.getMinuteFormat());
    }

    public final CharSequence getDescription() {
        // Returns the gift content, which Gson fills from the JSON field content.
        return desc;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // Gift beans supply no URL, so callers get null.
        return null;
    }

    public final CharSequence getEndTimeText() {
        Context context = PPApplication.getAppContext();
        // format string with the exchange end date
        String format = context.getString(R.string.gift_redeem_deadline);
        // DateFormat.format reads endTime as milliseconds since the epoch in the device time zone
        // and gives yyyy-MM-dd. That date is the single argument passed to the resource's format
        // string.
        return String.format(format, DateFormat.format("yyyy-MM-dd", endTime));
    }

    public final boolean isCoupon() {
        // True only for type 20. Any other type gives false, including 0 when the field is absent
        // from the JSON.
        return type == 20;
    }

    public final boolean isClaimable() {
        // Both checks must hold: type 1 with status 40 gives true, while type 1 with status 30, or
        // type 20 with status 40, gives false.
        return type == 1 && status == 40;
    }

    public final CharSequence getPeriodText() {
        // Formats start and end separately and joins them with " - ", so the result is a String
        // despite the CharSequence return type.
        return DateTimeUtil.formatWithPattern(startTime, DateTimeUtil.getMinuteFormat()) + " - "
                + DateTimeUtil.formatWithPattern(endTime, DateTimeUtil.getMinuteFormat());
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'.
        final StringBuilder sb = new StringBuilder("PPGameGiftBean{");
        sb.append("giftId=").append(giftId);
        sb.append(", giftName='").append(giftName).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", type=").append(type);
        sb.append(", status=").append(status);
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", usage='").append(usage).append('\'');
        sb.append(", instanceCount=").append(instanceCount);
        sb.append(", remaining=").append(remaining);
        sb.append(", flag=").append(flag);
        sb.append(", key='").append(key).append('\'');
        sb.append(", size=").append(size);
        sb.append(", sizeStr='").append(sizeStr).append('\'');
        sb.append(", giftCount=").append(giftCount);
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", categoryName='").append(categoryName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", appId=").append(appId);
        sb.append(", appIconUrl='").append(appIconUrl).append('\'');
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", createTime=").append(createTime);
        sb.append(", giftCode='").append(giftCode).append('\'');
        sb.append(", expired=").append(expired);
        sb.append(", giftInstruction='").append(giftInstruction).append('\'');
        sb.append(", giftContent='").append(giftContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
