package com.pp.assistant.manager.handler.clean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.qiandun.ClearActivity;
import com.pp.assistant.util.NotificationUtil;
import com.pp.assistant.util.SizeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * After an app was uninstalled, measures what it left on the shared storage and, when that is at
 * least limitSize MB and the time of day lies between startTime and endTime of the style, posts a
 * notification that opens the cleaner. The style is the configured JSON
 * (key_unins_clean_signle_notif); its title takes the package (%1$s) and the size (%2$s).
 */
public final class CleanNotifTask implements Runnable {

    static final int NOTIF_ID = -30;

    private final String style;
    private final String packageName;

    public CleanNotifTask(String style, String packageName) {
        this.style = style;
        this.packageName = packageName;
    }

    public void start() {
        new Thread(this, "clean-notif").start();
    }

    @Override
    public void run() {
        if (packageName == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(style.trim());
            if (!isInTime(config.optString("startTime", "00:00"), config.optString("endTime", "23:59"))) {
                return;
            }
            long limit = Long.parseLong(config.optString("limitSize", "10")) * 1024 * 1024;
            long size = measureLeftovers();
            if (size <= 0 || size < limit) {
                return;
            }
            JSONArray styles = config.optJSONArray("style");
            if (styles == null || styles.length() == 0) {
                return;
            }
            JSONObject item = styles.getJSONObject(0);
            Context context = PPApplication.getAppContext();
            String sizeText = SizeFormatter.formatSize(context, size, false);
            String title = Html.fromHtml(String.format(item.optString("title"), packageName, sizeText)).toString();
            String subTitle = item.optString("subTitle");
            Intent intent = new Intent(context, ClearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIF_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationUtil.showNotification(context, title, subTitle, NOTIF_ID, context.getApplicationInfo().icon,
                    title, null, contentIntent, NotificationUtil.createDeleteIntent(NOTIF_ID, -1), true, false);
        } catch (JSONException | RuntimeException ignored) {
        }
    }

    private static boolean isInTime(String start, String end) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= toMinutes(start) && minutes <= toMinutes(end);
    }

    private static int toMinutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    /**
     * The folders that the cleaner's data names for the package (CleanerDataManager), which the
     * cleaner then offers to delete.
     */
    private long measureLeftovers() {
        CleanerDataManager data = CleanerDataManager.getInstance(PPApplication.getAppContext());
        List<String> dirs = data.getDirByPkgname(packageName);
        long size = 0;
        if (dirs != null) {
            for (String dir : dirs) {
                size += FileUtils2.getFileSize(new File(data.getRootPath() + dir));
            }
        }
        return size;
    }
}
