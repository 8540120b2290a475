/*
 * Runnables that log a category tap. The fragment builds a log for the click target, which then
 * gets the resource type, the category's id as text and its name before it is written.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.category.CategoryBean;

/** A category that was tapped, logged with its resType: "game" or "soft", or "character" (CharacterClickLogRunnable). */
class CategoryClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;
    final CategoryBean categoryBean;
    final String resType;

    /**
     * A byte resType of 1 maps to "game"; every other value, 0 included, maps to "soft".
     */
    CategoryClickLogRunnable(BaseViewFragment fragment, String clickTarget, CategoryBean categoryBean, byte resType) {
        this(fragment, clickTarget, categoryBean, resType == 1 ? "game" : "soft");
    }

    CategoryClickLogRunnable(BaseViewFragment fragment, String clickTarget, CategoryBean categoryBean, String resType) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
        this.categoryBean = categoryBean;
        this.resType = resType;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.newClickLog(clickTarget);
        clickLog.resType = resType;
        // The numeric category id is written as text, e.g. 12 becomes "12".
        clickLog.resId = String.valueOf(categoryBean.categoryId);
        clickLog.resName = categoryBean.categoryName;
        AppStatisticsManager.write(clickLog);
    }
}
