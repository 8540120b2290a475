/*
 * Game tab ads in three lists: banners from "1459", navigation items from "1469" and messages from
 * "1473". isEmpty looks only at the banner and navigation lists, so a reply holding just messages
 * is empty. getRandomUrl picks one of those same two lists with equal odds.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.util.List;

/**
 * 游戏界面广告数据
 * @method 1469 游戏tab应用图标下banner
 * @method 1459 游戏tab导航banner
 * @method 1473 游戏tab消息
 */
public class GameAdsData extends HttpResultData {

    @SerializedName("1459")
    public List<PPAdBean> bannarAdList;
    @SerializedName("1469")
    public List<PPAdBean> navigationAdList;  //1469
    @SerializedName("1473")
    public List<PPAdBean> bannerMsgs;

    @Override
    public boolean isEmpty() {
        boolean isEmpty = AppListUtils.isEmpty(navigationAdList)
                && AppListUtils.isEmpty(bannarAdList)
                && AppListUtils.isEmpty(bannarAdList);
        return isEmpty;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // Returns a URL picked by RandomUtil from the banner or navigation list.
        switch (RandomUtil.getRandom().nextInt(2)) {
            case 0:
                return RandomUtil.getRandomUrl(bannarAdList);
            case 1:
                return RandomUtil.getRandomUrl(navigationAdList);
        }
        // nextInt(2) gives only 0 or 1, so this line is never reached. It is needed because the
        // switch has no default.
        return null;
    }
}
