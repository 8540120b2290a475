package com.pp.assistant.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lib.common.receiver.PackageReceiver;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.config.UpdateNotifHelper;
import com.pp.assistant.util.NotificationUtil;

import java.io.Serializable;
import java.util.List;

/**
 * The resident notification: an ongoing entry that opens the main screen and shows how many apps
 * the user has installed. It is shown when the configuration turns it on, and follows package
 * changes.
 */
public final class ResidentNotificationManager implements PackageReceiver.PackageListener {

    static final int NOTIF_ID = -20;
    static final String STYLE_DEFAULT = "default";

    /**
     * Set from the configuration at start (BannerConfigInitTask).
     */
    public static volatile boolean enabled;

    private static final ResidentNotificationManager instance = new ResidentNotificationManager();

    private ResidentNotificationManager() {
    }

    public static ResidentNotificationManager getInstance() {
        return instance;
    }

    /**
     * Posts or refreshes the notification; with the switch off it removes it.
     */
    public void show() {
        Context context = PPApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!enabled) {
            manager.cancel(NOTIF_ID);
            return;
        }
        PPResidentNotifiBean bean = new PPResidentNotifiBean();
        bean.notifType = 4;
        bean.styleType = STYLE_DEFAULT;
        bean.channel = PPApplication.getChannel();
        Intent intent = new Intent(context, PPMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_is_resident_notif", true);
        intent.putExtra("resident_notif_bean", bean);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIF_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String content = context.getString(R.string.resident_notif_content, countUserApps(context));
        String title = context.getString(R.string.resident_notif_title);
        NotificationUtil.showNotification(context, title, content, NOTIF_ID, context.getApplicationInfo().icon,
                title, null, contentIntent,
                UpdateNotifHelper.createResidentPendingIntent(context, NOTIF_ID, STYLE_DEFAULT), false, true);
        logClick(STYLE_DEFAULT, "permanent_notific_show");
    }

    private static int countUserApps(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        int count = 0;
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onPackageChanged(String packageName) {
        show();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        show();
    }

    /**
     * A tap on the notification: it is posted again, so it stays in place with fresh counts.
     */
    public static void onNotifClick(PPResidentNotifiBean bean) {
        PPApplication.post(new Runnable() {
            @Override
            public void run() {
                instance.show();
            }
        });
    }

    public static void onNotificationClick(PPResidentNotifiBean bean) {
        onNotifClick(bean);
    }

    public static void logClick(String styleType, String action) {
        EventLog log = new EventLog();
        log.module = "notification";
        log.page = "permanent_notification";
        log.action = action;
        log.ex_a = styleType;
        AppStatisticsManager.write(log);
    }

    public static void sendLog(String styleType, String action) {
        logClick(styleType, action);
    }

    /**
     * What the notification's intent carries: notifType 4 is the resident notification.
     */
    public static class PPResidentNotifiBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int notifType;
        public String styleType;
        public String channel;
        /**
         * Work to run after the main screen handled the tap; not carried through the intent.
         */
        public transient Runnable clickTask;
    }
}
