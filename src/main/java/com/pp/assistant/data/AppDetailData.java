/*
 * Carries an app's detail payload: the detail bean, its older versions from "verApps", index
 * entries, and a category list mapped by its own field name. The data counts as empty exactly when
 * the detail bean is missing.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.bean.category.CategoryBean;
import com.pp.assistant.bean.resource.app.DetailIndexBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.bean.resource.app.PPHistoryAppBean;

import java.util.List;

public class AppDetailData extends HeaderData {
    @SerializedName("app")
    public PPAppDetailBean appDetailBean;
    @SerializedName("verApps")
    public List<PPHistoryAppBean> historyList;
    @SerializedName("indexes")
    public List<DetailIndexBean> indexes;
    public List<CategoryBean> categoryList;

    @Override
    public boolean isEmpty() {
        return appDetailBean == null;
    }

    @Override
    public ByteStringPair getRandomUrl() {
        // Case 0 has no break, so when the detail bean is null it falls into case 1. Case 1
        // prefers the bean's URL when the history list is null or empty and the bean exists;
        // otherwise it samples the history list.
        switch (RandomUtil.getRandom().nextInt(2)) {
            case 0:
                if (appDetailBean != null) {
                    return appDetailBean.getRandomUrl();
                }
            case 1:
                if ((historyList == null || historyList.isEmpty()) && appDetailBean != null) {
                    return appDetailBean.getRandomUrl();
                }
                return RandomUtil.getRandomUrl(historyList);
        }
        return null;
    }
}
