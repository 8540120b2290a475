package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.resource.ad.AdExDataBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;

import java.util.List;

/**
 * 首页广告数据
 *      广告可能属于多种类型, 只要其中一个 list 不为空, 就是有效数据.
 * @method 1205 消息
 * @method 1209 首页为你精选两项
 * @method 1439 首页banner图下方两侧bannar
 * @method 1089 首页top tab信任标题
 */
public class HomeAdsData extends HttpResultData {
    @SerializedName("1205")
    public List<PPAdBean> bannerMsgs;           //消息
    @SerializedName("1209")
    public List<AdExDataBean<ExRecommendSetBean>> homeOneKeyDown; //首页为你精选
    @SerializedName("1439")
    public List<PPAdBean> homeBannarAdList;          //首页banner
    @SerializedName("1089")
    public List<PPAdBean> navigationAdList;    //首页信任导航

    private static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    @Override
    public boolean isEmpty() {
        // Only the navigation and banner lists count; messages or 1209 selections alone still
        // leave it empty.
        return isListEmpty(navigationAdList) && isListEmpty(homeBannarAdList);
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // Returns a URL picked by RandomUtil from the banner or navigation list.
        switch (RandomUtil.getRandom().nextInt(2)) {
            case 0:
                return RandomUtil.getRandomUrl(homeBannarAdList);
            case 1:
                return RandomUtil.getRandomUrl(navigationAdList);
        }
        return null;
    }
}
