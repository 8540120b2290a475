/*
 * Writes one statistics event in the share module for each QQ share result the share manager
 * reports; the channel argument is not read.
 */
package com.pp.assistant.ajs;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.share.ShareManager;

/**
 * Logs whether a page's share to QQ was handed on.
 */
final class QqShareListener implements ShareManager.ShareListener {
    final JsCommandHandler handler;

    QqShareListener(JsCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onShareResult(int channel, boolean success) {
        EventLog log = new EventLog();
        log.module = "share";
        // Failure is logged as well as success, unlike the friends share, which logs only success.
        log.action = success ? "qq_success" : "qq_fail";
        AppStatisticsManager.write(log);
    }
}
