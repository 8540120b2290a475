package com.pp.assistant.appdetail.util;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.appdetail.bean.AppDetailListData;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;

import java.util.List;

/**
 * Builds the list part of a detail page from the answers that feed it, in whatever order they come:
 * each merge adds its items after those already there (old may be null).
 */
public final class AppDetailListBuilder {

    private AppDetailListBuilder() {
    }

    /** Adds the apps, leaving out the page's own app and apps already listed. */
    public static AppDetailListData mergeAppList(AppDetailListData old, PPAppDetailBean app, List<? extends BaseBean> apps) {
        AppDetailListData data = old != null ? old : new AppDetailListData();
        for (BaseBean bean : apps) {
            if (!(bean instanceof BaseRemoteResBean) || (app != null && ((BaseRemoteResBean) bean).resId == app.resId)
                    || contains(data, ((BaseRemoteResBean) bean).resId)) {
                continue;
            }
            data.items.add(bean);
        }
        return data;
    }

    /** Adds the game portal sets. */
    public static AppDetailListData mergeNineGameList(AppDetailListData old, PPAppDetailBean app, List<? extends BaseBean> sets) {
        AppDetailListData data = old != null ? old : new AppDetailListData();
        data.items.addAll(sets);
        return data;
    }

    private static boolean contains(AppDetailListData data, int resId) {
        for (BaseBean item : data.items) {
            if (item instanceof BaseRemoteResBean && ((BaseRemoteResBean) item).resId == resId) {
                return true;
            }
        }
        return false;
    }
}
