package com.pp.assistant.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records what the user did with apps (type 1 download, 2 update, 3 other) for the
 * recommendations, and uploads the records with the statistics. The configuration
 * "max;w1,w2,w3" (default "10;3,2,1") gives how many records are kept and the weight of each type.
 */
public final class BehaviorRecordManager {

    private static final BehaviorRecordManager instance = new BehaviorRecordManager();

    private BehaviorRecordManager() {
    }

    public static BehaviorRecordManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return PPApplication.getAppContext().getSharedPreferences("pp_behavior", Context.MODE_PRIVATE);
    }

    /**
     * Adds "resId:weight:time" as the newest record; the oldest go beyond the configured count.
     */
    public synchronized void record(int resId, int type) {
        String[] config = AppConfig.getBehaviorRecordConfig().split(";");
        int max = 10;
        int weight = 1;
        try {
            max = Integer.parseInt(config[0].trim());
            if (config.length > 1) {
                String[] weights = config[1].split(",");
                if (type >= 1 && type <= weights.length) {
                    weight = Integer.parseInt(weights[type - 1].trim());
                }
            }
        } catch (NumberFormatException ignored) {
        }
        List<String> records = load();
        records.add(0, resId + ":" + weight + ":" + System.currentTimeMillis());
        while (records.size() > max) {
            records.remove(records.size() - 1);
        }
        prefs().edit().putString("records", TextUtils.join(";", records)).apply();
    }

    private static List<String> load() {
        String stored = prefs().getString("records", "");
        List<String> records = new ArrayList<String>();
        if (!TextUtils.isEmpty(stored)) {
            records.addAll(Arrays.asList(stored.split(";")));
        }
        return records;
    }

    /**
     * Sends the records in one statistics log, then starts a new list.
     */
    public synchronized void upload() {
        String stored = prefs().getString("records", "");
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        EventLog log = new EventLog();
        log.module = "behavior";
        log.action = "behavior_record";
        log.clickTarget = stored;
        AppStatisticsManager.write(log);
        prefs().edit().remove("records").apply();
    }
}
