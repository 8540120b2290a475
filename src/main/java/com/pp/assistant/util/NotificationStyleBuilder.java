package com.pp.assistant.util;

import android.app.Notification;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * The expanded form of a notification about downloaded apps: one line per app.
 */
public final class NotificationStyleBuilder {

    public static Notification.Style build(List<RPPDTaskInfo> tasks, String title, String summary) {
        Notification.InboxStyle style = new Notification.InboxStyle();
        style.setBigContentTitle(title);
        style.setSummaryText(summary);
        if (tasks != null) {
            for (RPPDTaskInfo task : tasks) {
                style.addLine(task.getShowName());
            }
        }
        return style;
    }
}
