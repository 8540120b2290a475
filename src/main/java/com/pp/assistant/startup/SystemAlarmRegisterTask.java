/*
 * Registers an inexact repeating alarm on the elapsed-realtime clock, which starts
 * PPRemoteIntentService with remote id 1. The task carries a 3000 ms delay.
 */
package com.pp.assistant.startup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pp.assistant.worker.PPRemoteIntentService;

/**
 * Has the system start PPRemoteIntentService about every six hours to send the statistics.
 */
final class SystemAlarmRegisterTask extends StartupTask {

    final Context context;

    SystemAlarmRegisterTask(MainAppTasks owner, String title, Context context) {
        super(title, 3000L);
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, PPRemoteIntentService.class);
        intent.putExtra("key_remote_id", 1);
        // Request code 1 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each launch, so
        // setting the alarm again replaces the earlier alarm rather than adding one.
        PendingIntent operation = PendingIntent.getService(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_HOUR is 3,600,000 ms, so the interval is 21,600,000 ms, and the first alarm is
        // due one interval from now.
        long interval = 6 * AlarmManager.INTERVAL_HOUR;
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, operation);
    }
}
