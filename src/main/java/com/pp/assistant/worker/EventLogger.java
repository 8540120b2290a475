/*
 * Fills one EventLog through the static build factory, the only way to get an instance since the
 * constructor is private, and writes it to AppStatisticsManager when send is called.
 */
package com.pp.assistant.worker;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Builds an event log (module, action, target, extra) and sends it with the statistics.
 */
public final class EventLogger {

    private final EventLog log = new EventLog();

    private EventLogger() {
    }

    public static EventLogger build(String module, String action, String clickTarget, String extra) {
        EventLogger logger = new EventLogger();
        logger.log.module = module;
        logger.log.action = action;
        // A null target or extra leaves that field at the EventLog default.
        if (clickTarget != null) {
            logger.log.clickTarget = clickTarget;
        }
        if (extra != null) {
            logger.log.ex_a = extra;
        }
        return logger;
    }

    public void send() {
        AppStatisticsManager.write(log);
    }
}
