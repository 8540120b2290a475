/*
 * Builds the notification shown when installed apps come back as needing a wash check. Tapping it
 * opens AppWashActivity with the reported beans and extras that mark a launch from the
 * notification. The notification id and the pending-intent request code are both -1, and
 * FLAG_UPDATE_CURRENT makes a later post replace the extras of the matching pending intent. The
 * title is coloured orange from its ninth character to the end.
 */
package com.pp.assistant.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lib.common.tool.NotificationTask;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppWashActivity;

import java.util.ArrayList;

final class WashNotificationTask extends NotificationTask {
    final Context context;

    final ArrayList washList;

    final WashPackageReceiver receiver;

    WashNotificationTask(WashPackageReceiver receiver, Context context, ArrayList washList) {
        this.receiver = receiver;
        this.context = context;
        this.washList = washList;
    }

    @Override
    public int getNotifyId() {
        return -1;
    }

    @Override
    public NotificationCompat.Builder getBuilder() {
        final Context context = this.context;
        final ArrayList list = this.washList;

        Intent intent = new Intent(context, AppWashActivity.class);
        intent.putExtra("key_from_notif", true);
        // The whole list goes in as a Serializable extra, so every element must be serializable
        // for the intent to be delivered.
        intent.putExtra("bean", list);
        intent.putExtra("key_start_from_launch", true);
        intent.putExtra("key_noti","notice_");

        final PendingIntent pi = PendingIntent.getActivity(context, -1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getString(R.string.pp_text_found_safety_risk);
        SpannableStringBuilder styledTitle = new SpannableStringBuilder(title);

        // The span starts at index 8, so the title string must be at least eight characters long.
        // The tail from there is coloured, and SPAN_EXCLUSIVE_INCLUSIVE would also colour text
        // appended at the end.
        int startStyle = 8;
        int color = context.getResources().getColor(R.color.pp_text_orange);
        styledTitle.setSpan(new ForegroundColorSpan(color), startStyle, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        String text = context.getString(R.string.pp_text_to_check_whether_safety);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.pp_notification_icon_warning)
                        .setTicker(styledTitle).setContentTitle(styledTitle).setContentText(text);
        builder.setContentIntent(pi);
        builder.setAutoCancel(true);// 自动消失
        return builder;
    }
}
