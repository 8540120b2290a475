package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.category.CategoryBean;

final class CharacterClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;
    final CategoryBean categoryBean;

    CharacterClickLogRunnable(BaseViewFragment fragment, String clickTarget, CategoryBean categoryBean) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.categoryBean = categoryBean;
    }

    @Override
    public final void run() {
        ClickLog clickLog = new ClickLog();
        clickLog.module = String.valueOf(fragment.getCurrModuleName());
        clickLog.page = String.valueOf(fragment.getCurrPageName());
        clickLog.clickTarget = clickTarget;
        clickLog.resType = "character";
        clickLog.resId = String.valueOf(categoryBean.categoryId);
        clickLog.resName = categoryBean.categoryName;
        AppStatisticsManager.write(clickLog);
    }
}
