/*
 * Writes a click log with target "topic" from the fragment's newClickLog, marked with resource
 * type "topic" and the topic's id and name.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.topic.TopicBean;

final class TopicClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final TopicBean topicBean;

    TopicClickLogRunnable(BaseViewFragment fragment, TopicBean topicBean) {
        this.fragment = fragment;
        this.topicBean = topicBean;
    }

    @Override
    public final void run() {
        ClickLog clickLog = fragment.newClickLog("topic");
        clickLog.resType = "topic";
        // String.valueOf turns the id into the string the log field holds.
        clickLog.resId = String.valueOf(topicBean.resId);
        clickLog.resName = topicBean.resName;
        AppStatisticsManager.write(clickLog);
    }
}
