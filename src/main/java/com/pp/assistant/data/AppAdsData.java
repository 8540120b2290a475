/*
 * Holds two ad lists parsed from the JSON keys "1437" and "1451": banner ads and navigation ads.
 * isEmpty is true only when both lists are empty. getRandomUrl chooses one of the two lists with
 * equal odds and passes it to RandomUtil.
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
 * 应用app界面banner广告
 * @method 1437  应用App界面banner
 * @method 1451  应用app 界面信任导航信息
 */
public class AppAdsData extends HttpResultData {

    @SerializedName("1437")
    public List<PPAdBean> bannarAdList;  //1437
    @SerializedName("1451")
    public List<PPAdBean> navigationAdList;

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
        // nextInt(2) yields only 0 or 1, so this line is never reached. Java still requires a
        // return here because the switch has no default.
        return null;
    }
}
