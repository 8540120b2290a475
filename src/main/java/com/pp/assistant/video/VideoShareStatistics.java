/*
 * Writes one ClickLog for each share or like tap on a feed video, with every value taken as the
 * caller gives it.
 */
package com.pp.assistant.video;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

/**
 * Logs a click on a video's share or like button.
 */
public class VideoShareStatistics {

    public static void reportClick(PPInfoFlowBean bean, String page, String resId, String clickTarget,
                                   String resType, int position, String pageResId, String title,
                                   String abTestValue) {
        ClickLog log = new ClickLog();
        log.module = "explore";
        log.page = page;
        log.clickTarget = clickTarget;
        log.resId = resId;
        log.resType = resType;
        log.resName = title;
        // The position number is stored as text, e.g. 3 becomes "3".
        log.position = String.valueOf(position);
        log.ex_a = pageResId;
        log.ex_b = abTestValue;
        // bean is read only for rcmdType, so a null bean throws NullPointerException here.
        log.ex_c = bean.rcmdType;
        AppStatisticsManager.write(log);
    }
}
