/*
 * Writes the booking detail page's statistics. logShow writes an EventLog whose action names the
 * part shown. logClick writes a ClickLog with the tapped target, and the source page goes into
 * position. Both use the same module and page.
 */
package com.pp.assistant.video;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.bean.game.GameOrderDetail;

/**
 * The statistics of a game's booking page: which parts it showed and what the user tapped, with
 * the page the user came from.
 */
public final class StatReporter {

    private StatReporter() {
    }

    public static void logShow(String part, GameOrderDetail detail) {
        EventLog log = new EventLog();
        log.module = "game_appointment";
        log.page = "game_appointment_detail";
        log.action = part;
        // With a null detail the record goes out without resType, resId or resName. A detail adds
        // "game", its appId as text and its name.
        if (detail != null) {
            log.resType = "game";
            log.resId = String.valueOf(detail.appId);
            log.resName = detail.name;
        }
        AppStatisticsManager.write(log);
    }

    public static void logClick(String target, String source, GameOrderDetail detail) {
        ClickLog log = new ClickLog();
        log.module = "game_appointment";
        log.page = "game_appointment_detail";
        log.clickTarget = target;
        log.position = source;
        if (detail != null) {
            log.resType = "game";
            log.resId = String.valueOf(detail.appId);
            log.resName = detail.name;
        }
        AppStatisticsManager.write(log);
    }
}
