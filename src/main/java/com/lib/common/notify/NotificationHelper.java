/*
 * Posts and cancels system notifications through one cached NotificationManager, recording each
 * posted id in a static set and removing it on cancel. show and showAndReturn drive a
 * NotificationTask: they build its notification, then either post it under the task's id and call
 * onStart, or skip posting and call onStop. showLegacyNotification builds a notification from its
 * arguments and posts it the same way. Failures from the system service are swallowed, so callers
 * never see an exception from posting or cancelling.
 */
package com.lib.common.notify;

import com.pp.assistant.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.lib.common.tool.NotificationTask;
import com.pp.assistant.PPApplication;
import com.pp.assistant.stat.report.StatLogger;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper
{
    /**
     * Ids passed to showNotification, added even when posting failed; cancelNotification removes
     * an id only after its cancel call returns.
     */
    private static Set<Integer> postedIds;
    private static NotificationManager notificationManager;

    static {
        notificationManager = null;
        NotificationHelper.postedIds = new HashSet<Integer>();
    }

    /**
     * Looked up once, from whichever context reaches here first; later calls reuse that manager
     * whatever context they pass.
     */
    private static NotificationManager getNotificationManager(final Context context) {
        if (NotificationHelper.notificationManager == null) {
            NotificationHelper.notificationManager = (NotificationManager)context.getSystemService("notification");
        }
        return NotificationHelper.notificationManager;
    }

    public static void cancelNotification(final Context context, final int id) {
        try {
            Context applicationContext;
            // A null context falls back to the application context, so cancelling works from
            // places holding no context.
            if (context == null) {
                applicationContext = PPApplication.getAppContext();
            }
            else {
                applicationContext = context.getApplicationContext();
            }
            getNotificationManager(applicationContext).cancel(id);
            NotificationHelper.postedIds.remove(id);
        }
        catch (Exception ex) {}
    }

    public static void showNotification(final Context context, final int id, final Notification notification) {
        try {
            getNotificationManager(context).notify(id, notification);
        }
        catch (Throwable t) {}
        // Runs outside the try, so the id is recorded even if notify threw.
        NotificationHelper.postedIds.add(id);
    }

    @Deprecated
    public static void showLegacyNotification(final Context context, final int id, final CharSequence tickerText, final RemoteViews contentView, final PendingIntent contentIntent, final PendingIntent deleteIntent) {
        try {
            final Notification notification = new Notification();
            // drawable resource id of the small notification icon
            notification.icon = R.drawable.notification_small_icon;
            notification.tickerText = tickerText;
            notification.contentView = contentView;
            notification.contentIntent = contentIntent;
            notification.deleteIntent = deleteIntent;
            notification.flags = 16;
            // A zero timestamp rather than the current time.
            notification.when = 0L;
            // The priority field exists only from Jelly Bean on, so older releases keep the
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = 1;
            }
            showNotification(context, id, notification);
        }
        catch (Exception ex) {}
    }

    public static Notification showAndReturn(final NotificationTask notificationTask) {
        Notification buildNotification = null;
        try {
            buildNotification = notificationTask.buildNotification();
        }
        catch (NullPointerException ex) {
            StatLogger.logEvent("nm_show_null");
        }
        // Nothing is posted when the task reports it can be cancelled or building gave null;
        // onStop tells the task it was not shown.
        if (notificationTask.canCancel() || buildNotification == null) {
            notificationTask.onStop();
        }
        else {
            showNotification(PPApplication.getInstance(), notificationTask.getNotifyId(), buildNotification);
            notificationTask.onStart();
        }
        // Null when building failed; otherwise the built notification, returned even when
        // canCancel kept it from being posted.
        return buildNotification;
    }

    /**
     * Same flow as showAndReturn, without returning the notification.
     */
    public static void show(final NotificationTask notificationTask) {
        Notification buildNotification = null;
        try {
            buildNotification = notificationTask.buildNotification();
        }
        catch (NullPointerException ex) {
            StatLogger.logEvent("nm_show_null");
        }
        if (notificationTask.canCancel() || buildNotification == null) {
            notificationTask.onStop();
        }
        else {
            showNotification(PPApplication.getInstance(), notificationTask.getNotifyId(), buildNotification);
            notificationTask.onStart();
        }
    }
}
