/*
 * Builds and posts a notification through the system NotificationManager, and makes the
 * PendingIntent that tells PPNotifDelService a notification was dismissed. On API 26 and up,
 * showNotification first makes sure the shared channel CHANNEL_ID exists, because a builder there
 * must name a channel. A PendingIntent from createDeleteIntent can be passed in as
 * showNotification's deleteIntent.
 */
package com.pp.assistant.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pp.assistant.PPApplication;
import com.pp.assistant.worker.PPNotifDelService;

/**
 * Posts the app's plain notifications.
 */
public final class NotificationUtil {

    static final String CHANNEL_ID = "pp_notification";

    public static void showNotification(Context context, String title, String text, int notifId, int iconId,
                                        String ticker, Notification.Style style, PendingIntent contentIntent,
                                        PendingIntent deleteIntent, boolean autoCancel, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service the call returns and posts nothing.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created only on the first call. Later calls find it by CHANNEL_ID and
            // reuse it, so its name (the app's label) and its default importance stay as first
            // set.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Below API 26 there are no channels, so the builder takes no channel id.
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .setWhen(System.currentTimeMillis());
        // With no style the notification shows only its title and text. An inbox style from
        // NotificationStyleBuilder adds one line per app.
        if (style != null) {
            builder.setStyle(style);
        }
        // Posting again under the same notifId replaces the notification already shown under that
        // id.
        manager.notify(notifId, builder.build());
    }

    /**
     * Tells PPNotifDelService that the user swept notification notifId away.
     */
    public static PendingIntent createDeleteIntent(int notifId, int resId) {
        Context context = PPApplication.getAppContext();
        Intent intent = new Intent(context, PPNotifDelService.class);
        intent.putExtra("key_noti_id", notifId);
        // A negative resId leaves the "resourceId" extra out of the intent.
        if (resId >= 0) {
            intent.putExtra("resourceId", resId);
        }
        // notifId is also the request code, so each notification id gets its own PendingIntent.
        // FLAG_CANCEL_CURRENT drops an older one for the same id, so the latest extras are the
        // ones delivered.
        return PendingIntent.getService(context, notifId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
