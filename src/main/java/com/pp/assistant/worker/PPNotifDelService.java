/*
 * Turns one dismissal intent into an EventLog with module notification and action delete_message,
 * then writes it to AppStatisticsManager. Each optional extra is copied into its log field only
 * when the intent carries it. IntentService runs this on its worker thread, one intent at a time.
 */
package com.pp.assistant.worker;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;

/**
 * Started by the delete intents of the app's notifications (UpdateNotifHelper): logs which
 * notification the user dismissed, with the message fields the intent carries.
 */
public class PPNotifDelService extends IntentService {

    public PPNotifDelService() {
        super("PPNotifDelService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        EventLog log = new EventLog();
        log.module = "notification";
        log.action = "delete_message";
        String from = intent.getStringExtra("key_push_res_from");
        // A missing or empty source falls back to the page name notification.
        log.page = TextUtils.isEmpty(from) ? "notification" : from;
        // hasExtra guards each int extra, so an absent id leaves the field unset instead of
        // logging the default 0.
        if (intent.hasExtra("msgId")) {
            log.clickTarget = String.valueOf(intent.getIntExtra("msgId", 0));
        }
        // String extras are checked for null instead of with hasExtra.
        String silentType = intent.getStringExtra("key_push_silent_type");
        if (silentType != null) {
            log.ex_a = silentType;
        }
        if (intent.hasExtra("msg_groupid")) {
            log.ex_b = String.valueOf(intent.getIntExtra("msg_groupid", 0));
        }
        if (intent.hasExtra("msg_pipeid")) {
            log.ex_c = String.valueOf(intent.getIntExtra("msg_pipeid", 0));
        }
        String moduleData = intent.getStringExtra("module_data");
        if (moduleData != null) {
            log.position = moduleData;
        }
        if (intent.hasExtra("belong_module")) {
            log.searchKeyword = String.valueOf(intent.getIntExtra("belong_module", 0));
        }
        String packageName = intent.getStringExtra("key_update_notifi_packagename");
        // The resource name is read only when a package name is present, and may itself be null.
        if (packageName != null) {
            log.packId = packageName;
            log.resName = intent.getStringExtra("key_res_name");
        }
        if (intent.hasExtra("resourceId")) {
            log.resId = String.valueOf(intent.getIntExtra("resourceId", 0));
        }
        if (intent.hasExtra("key_noti_id")) {
            log.noticeId = String.valueOf(intent.getIntExtra("key_noti_id", 0));
        }
        String residentStyle = intent.getStringExtra("resident_notif_style");
        if (residentStyle != null) {
            log.ex_d = residentStyle;
        }
        AppStatisticsManager.write(log);
    }
}
