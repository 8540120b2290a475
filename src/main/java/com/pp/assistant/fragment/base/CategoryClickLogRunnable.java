package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.category.CategoryBean;

final class CategoryClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;
    final CategoryBean categoryBean;
    final byte resType;

    CategoryClickLogRunnable(BaseViewFragment fragment, String clickTarget, CategoryBean categoryBean, byte resType) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.categoryBean = categoryBean;
        this.resType = resType;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = clickTarget;
        clickLog.resType = resType == 1 ? "game" : "soft";
        clickLog.resId = String.valueOf(categoryBean.categoryId);
        clickLog.resName = categoryBean.categoryName;
        AppStatisticsManager.write(clickLog);
    }
}
