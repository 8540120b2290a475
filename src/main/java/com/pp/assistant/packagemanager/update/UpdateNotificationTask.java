/*
 * Builds the notification shown when the update check finds updates: the title counts the apps,
 * while the text and the extras of the tap intent come from the first update in the list. The list
 * must hold at least one update, since getBuilder reads its first element. The fixed id -2 serves
 * as both the notification id and the request code of the pending intent.
 */
package com.pp.assistant.packagemanager.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lib.common.tool.NotificationTask;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPAppUpdateActivity;
import com.pp.assistant.config.UpdateNotifHelper;

import java.util.List;

/**
 * The notification of the updates found by the update check: how many apps can be updated; a
 * tap opens the update list (PPAppUpdateActivity).
 */
public final class UpdateNotificationTask extends NotificationTask {

    private final List<UpdateAppBean> updates;

    public UpdateNotificationTask(List<UpdateAppBean> updates) {
        this.updates = updates;
    }

    @Override
    public int getNotifyId() {
        return -2;
    }

    @Override
    public NotificationCompat.Builder getBuilder() {
        Context context = PPApplication.getAppContext();
        Intent intent = new Intent(context, PPAppUpdateActivity.class);
        intent.putExtras(UpdateNotifHelper.buildUpdateBundle(updates.get(0), updates.size(), "normal"));
        intent.putExtra("key_start_from_launch", true);
        // The intent starts from the application context rather than an activity, and Android
        // needs a new task for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = UpdateNotifHelper.createActivityPendingIntent(context, intent, getNotifyId());
        String title = context.getString(R.string.pp_update_notif_count, updates.size());
        // Auto cancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_small_icon)
                .setTicker(title).setContentTitle(title)
                .setContentText(UpdateNotifHelper.buildNotifText(context, updates.get(0).resName))
                .setContentIntent(pi).setAutoCancel(true);
    }
}
