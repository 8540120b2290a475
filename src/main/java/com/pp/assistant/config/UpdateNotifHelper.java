/*
 * Builds the PendingIntents and Intents used by update and push notifications, and keeps the
 * bookkeeping that decides whether another update notification may be shown. Show history lives in
 * two places: semicolon-joined millisecond timestamps in SettingsManager string keys
 * ("lastNotifUpdateSingleTime", "lastNotifUpdateAGooTime"), and maps persisted through
 * BeanFileCache under "notiBeans" (package to last notify time) and "updateNotifBeans" (package to
 * UpdateNoitfRecordBean). Recording methods such as showSingleNotif and recordAGooUpdateTime add
 * to these stores, and the counting, window and cool-down checks read them back. A day is the
 * epoch-millisecond value divided by 86,400,000, and the per-package cool-down is 3 days
 * (259,200,000 ms).
 */
package com.pp.assistant.config;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.common.tool.DateTimeUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.app.UpdateNoitfConfigBean;
import com.pp.assistant.bean.resource.app.UpdateNoitfRecordBean;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.bean.update.PPUpdatePushBean;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.worker.PPNotifDelService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class UpdateNotifHelper {

    /**
     * Read once when the class initializes. getPushClickPendingIntent and buildUpdatePushIntent
     * use it instead of a context passed in by the caller.
     */
    private static Context appContext = PPApplication.getAppContext();


    /**
     * Picks one element uniformly at random. An empty array makes Random.nextInt(0) throw
     * IllegalArgumentException.
     */
    public static int pickRandomInt(int[] array) {
        int length = array.length;
        Random random = new Random();
        int temp = random.nextInt(length);
        return array[temp];
    }

    /**
     * The id becomes the PendingIntent request code. Intents to the same service compare equal
     * whatever their extras, so distinct ids are what keep the pending intents of separate
     * notifications apart. FLAG_CANCEL_CURRENT replaces an earlier pending intent that has the
     * same id.
     */
    public static PendingIntent createDeletePendingIntent(Context context,int id){
        Intent intent = new Intent(context, PPNotifDelService.class);
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Deprecated
    public static PendingIntent createAgooPendingIntent(Context context, int id, int msgId, int msgType, int belongModule,
                                                        String moduleData, String silentType, int msgGroupId, int pipelineId) {
        Intent intent = new Intent(context, PPNotifDelService.class);
        String from = "";
        // msgType 0 marks an operation push and 7 a new-game push. Any other type sends an empty
        // source string.
        if(msgType == 0){
            from = "from_operation_agoo_notification";
        }else if(msgType == 7){
            from = "from_new_game_agoo_notification";
        }
        intent.putExtra("key_push_silent_type", silentType);
        intent.putExtra("key_push_res_from", from);
        intent.putExtra("msgId", msgId);
        intent.putExtra("module_data", moduleData);
        intent.putExtra("belong_module", belongModule);
        intent.putExtra("msg_groupid", msgGroupId);
        intent.putExtra("msg_pipeid", pipelineId);

        PendingIntent pIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pIntent;
    }

    /**
     * Marks the delete intent as an update push with style 6 and type "agoo_push". recWeight is
     * stored under the "key_update_notif_count" extra.
     */
    public static PendingIntent createUpdatePushPendingIntent(Context context,int id, int recWeight,PPUpdatePushBean pushBean){
        Intent intent = new Intent(context, PPNotifDelService.class);
        intent.putExtra("packageName", pushBean.packageName);
        intent.putExtra("key_update_notifi_packagename", pushBean.packageName);
        intent.putExtra("key_update_notif_count", recWeight);
        intent.putExtra("notif_style_type", 6);
        intent.putExtra("resourceId", pushBean.appId);
        intent.putExtra("key_res_name", pushBean.appName);
        intent.putExtra("key_update_notif_type", "agoo_push");
        intent.putExtra("key_push_res_from","from_update_agoo_notification");
        intent.putExtra("msgId", pushBean.resId);
        intent.putExtra("module_data", pushBean.moduleData);
        intent.putExtra("belong_module", pushBean.belongModule);
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Uses the same source mapping as createAgooPendingIntent but reads every value from the push
     * bean. It also passes the bean's user group ids.
     */
    public static PendingIntent createPushPendingIntent(Context context,int id,PPPushBean pushBean){
        Intent intent = new Intent(context, PPNotifDelService.class);
        String from = "";
        if(pushBean.msgType == 0){
            from = "from_operation_agoo_notification";
        }else if(pushBean.msgType == 7){
            from = "from_new_game_agoo_notification";
        }

        // Silent mode maps to "silence"; every other case maps to "normal".
        String notifType = pushBean.isSilentMode() ? "silence":"normal";
        intent.putExtra("key_push_silent_type", notifType);
        intent.putExtra("key_push_res_from", from);
        intent.putExtra("msgId", pushBean.resId);
        intent.putExtra("module_data", pushBean.moduleData);
        intent.putExtra("belong_module", pushBean.belongModule);
        intent.putExtra("msg_groupid", pushBean.groupId);
        intent.putExtra("msg_user_groupids", pushBean.userGroupIds);
        intent.putExtra("msg_pipeid", pushBean.pipelineId);
        PendingIntent retIntent = PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return retIntent;
    }

    /**
     * Resident notifications go to the same service and carry only their source and style.
     */
    public static PendingIntent createResidentPendingIntent(Context context,int id, String style) {
        Intent intent = new Intent(context, PPNotifDelService.class);
        intent.putExtra("key_push_res_from", "from_resident_notification");
        intent.putExtra("resident_notif_style", style);
        PendingIntent pIntent = PendingIntent.getService(context, id,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pIntent;
    }

    /**
     * With FLAG_IMMUTABLE the receiver cannot fill in anything, so every extra must already be on
     * the given intent.
     */
    public static PendingIntent createActivityPendingIntent(Context context, Intent intent, int id){
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pIntent;
    }

    /**
     * Returns null when the bean cannot build an intent. The bean's hashCode serves as the request
     * code, so two beans with equal hash codes replace each other's pending intent.
     */
    public static PendingIntent getPushClickPendingIntent(PPPushBean pushBean) {
        Intent intent = pushBean.buildIntent();
        if (intent != null) {
            intent.putExtra("notifi_click_position", 1);
        } else {
            return null;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, pushBean.hashCode(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Opens the detail page for one update with style 1. putExtras merges the bundle into the same
     * extras as the direct putExtra calls, so the keys from both sources sit side by side.
     */
    public static Intent buildUpdateDetailIntent(Context context, UpdateAppBean bean) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("key_start_from_launch", true);
        intent.putExtra("notif_style_type", 1);
        intent.putExtra("resource", "notice_update");
        Bundle bundle = new Bundle();
        bundle.putInt("appId", bean.resId);
        bundle.putString("key_app_name", bean.resName);
        bundle.putByte("resourceType", bean.resType);
        bundle.putString("packageName", bean.packageName);
        bundle.putInt("key_need_auto_download", 1);// 点击去详情也自动下载
        bundle.putString("key_noti_log_data", "click_notice_content");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Adds the update-notification extras to the caller's intent in place and returns that same
     * intent so calls can be chained.
     */
    public static Intent putUpdateExtras(Intent intent,int recWeight, int notifCount, int notifStyle, int resourceId, String resName,
                              String uiType) {
        intent.putExtra("notif_style_type", notifStyle);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("key_res_name", resName);
        intent.putExtra("key_update_notif_recWeight", recWeight);
        intent.putExtra("key_update_notif_type", uiType);
        intent.putExtra("key_update_notif_count", notifCount);
        return intent;
    }


    /**
     * Starts LibActivity with style 6 and the whole push bean attached as an extra.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing LibActivity forward by finishing the activities
     * above it.
     */
    public static Intent buildUpdatePushIntent(PPUpdatePushBean pushBean) {
        Intent intent = new Intent(appContext, LibActivity.class);
        intent.putExtra("notif_style_type", 6);
        intent.putExtra("key_is_from_push_notif", true);
        intent.putExtra("packageName", pushBean.packageName);
        intent.putExtra("versionCode", pushBean.versionCode);
        intent.putExtra("key_res_name", pushBean.appName);
        intent.putExtra("is_need_update", true);
        intent.putExtra("key_last_page_name", "notif");
        intent.putExtra("key_update_notif_type", "agoo_push");
        intent.putExtra("resourceId", pushBean.appId);
        intent.putExtra("key_noti_id",  pushBean.resId);
        intent.putExtra("update_push_bean", pushBean);
        intent.putExtra("key_noti_log_data", "clk_upd_noti");

        intent.putExtra("key_start_from_launch", true);
        intent.putExtra("key_notif_back_page", pushBean.backPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_curr_frame_index",1);
        return intent;
    }

    /**
     * Holds the same fields as putUpdateExtras, packed in a Bundle, with the recommendation weight
     * taken from the bean.
     */
    public static Bundle buildUpdateBundle(UpdateAppBean bean, int updateCount, String uiType) {
        Bundle bundle = new Bundle();
        bundle.putInt("resourceId", bean.resId);
        bundle.putString("key_res_name", bean.resName);
        bundle.putInt("key_update_notif_recWeight", bean.recWeight);
        bundle.putString("key_update_notif_type", uiType);
        bundle.putInt("key_update_notif_count", updateCount);
        return bundle;
    }

    /**
     * Appends the two resource strings to the caller's text with no separator between them.
     */
    public static CharSequence buildNotifText(Context context, String updateText) {
        return updateText + context.getString(R.string.pp_tips_to_update)
                + context.getString(R.string.pp_notice_click_to_update_2);
    }

    public static String charSequenceToString(CharSequence updateText) {
        return updateText.toString();
    }

    /**
     * Appends the current time to the ';'-separated history, so "1000" becomes "1000;2000".
     * countTodayAGooNotifs later counts this list and removes past-day entries from it.
     */
    public static void recordAGooUpdateTime() {
        SettingsManager instance = SettingsManager.getInstance();
        String lastAgoTime = instance
                .getString("lastNotifUpdateAGooTime");
        String needAdd = null;
        if (lastAgoTime == null || "".equals(lastAgoTime)) {
            needAdd = Long.toString(System.currentTimeMillis());
        } else {
            needAdd = lastAgoTime + ";" + System.currentTimeMillis();
        }
        instance.newEditor()
                .putString("lastNotifUpdateAGooTime", needAdd).save();
    }

    /**
     * append is false, so the "notificaiton_showing" entry is replaced by a one-element list
     * holding only this bean.
     */
    public static void recordShowingNotif(UpdateAppBean bean) {
        BeanFileCache.appendBean("notificaiton_showing", bean, false);
    }

    /**
     * Adds or refreshes the package's notify time in "notiBeans" and drops at most one entry older
     * than 3 days on each call.
     */
    @SuppressWarnings("unchecked")
    public static void recordNotiBean(String packageName) {
        Map<String, Long> map = (Map) BeanFileCache.readMap("notiBeans");
        if (map == null) {
            map = new HashMap<String, Long>();
        }

        // 只移除遍历到的最后一个已超过3天的记录
        String temp = null;
        // Trace with iteration order A (5 days old), then B (1 day old): temp becomes A after A;
        // at B the key is reset to temp, so temp stays A and A is removed. If nothing has expired,
        // temp stays null and remove(null) removes nothing. A null time throws inside the try, and
        // the removal is skipped.
        try {
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                String key = entry.getKey();
                Long beanDate = map.get(key);
                if (System.currentTimeMillis() - beanDate <= 259200000L) {
                    key = temp;
                }
                temp = key;
            }
            map.remove(temp);
        } catch (Exception e) {
        }

        map.put(packageName, System.currentTimeMillis());
        BeanFileCache.saveMap("notiBeans", map);
    }

    /**
     * Removal goes through the iterator because that is the only way to delete entries while
     * iterating. Records shown more than 24 hours ago are pruned, then a fresh record replaces any
     * earlier one for this package.
     */
    @SuppressWarnings("unchecked")
    public static void recordUpdateNotif(String packageName, int noitfType, int noitfId, int recWeight, int mAppUsage) {
        Map<String, UpdateNoitfRecordBean> map = (Map) BeanFileCache.readMap("updateNotifBeans");
        if (map == null) {
            map = new HashMap<String, UpdateNoitfRecordBean>();
        }

        for (Iterator<Map.Entry<String, UpdateNoitfRecordBean>> it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, UpdateNoitfRecordBean> entry = it.next();
            UpdateNoitfRecordBean beanDate = entry.getValue();
            if (System.currentTimeMillis() - beanDate.showTime > 24* 60 * 60 * 1000) {
                it.remove();
            }
        }

        UpdateNoitfRecordBean recordBean =  new UpdateNoitfRecordBean();
        recordBean.showTime = System.currentTimeMillis();
        recordBean.noitfId = noitfId;
        recordBean.noitfType = noitfType;
        recordBean.packageName = packageName;
        recordBean.recWeight = recWeight;
        recordBean.mAppUsage = mAppUsage;
        map.put(packageName, recordBean);
        BeanFileCache.saveMap("updateNotifBeans", map);
    }

    /**
     * Does nothing unless the config marks single notifications. Otherwise it appends the time to
     * "lastNotifUpdateSingleTime" and records the package in both maps, storing updateCount as the
     * record's noitfId, notifStyle as its mAppUsage, and type 1.
     */
    public static void showSingleNotif(String packageName, UpdateNoitfConfigBean configBean, int updateCount, int recWeight, int notifStyle) {
        if (!configBean.isSignle) {
            return;
        }
        SettingsManager instance = SettingsManager.getInstance();
        String lastSingleTime = instance
                .getString("lastNotifUpdateSingleTime");
        String needAdd = null;
        if (lastSingleTime == null || "".equals(lastSingleTime)) {
            needAdd = Long.toString(System.currentTimeMillis());
        } else {
            needAdd = lastSingleTime + ";" + System.currentTimeMillis();
        }
        instance.newEditor()
                .putString("lastNotifUpdateSingleTime", needAdd).save();
        recordNotiBean(packageName);
        recordUpdateNotif(packageName, 1, updateCount,recWeight, notifStyle);
    }

    /**
     * Removes in place every app that "notiBeans" shows as notified less than 3 days ago. A
     * missing or empty map leaves the list untouched. An app exactly 3 days old is kept, matching
     * canNotifyPackage.
     */
    @SuppressWarnings("unchecked")
    public static void removeRecentlyNotified(List<UpdateAppBean> appList) {
        Map<String, Long> map = (Map) BeanFileCache.readMap("notiBeans");
        if (map == null || map.size() <= 0) {
            return;
        }

        for (Iterator<UpdateAppBean> iterator = appList.iterator(); iterator.hasNext();) {
            UpdateAppBean beanApp = iterator.next();
            if (map.containsKey(beanApp.packageName)) {
                long notifTime = map.get(beanApp.packageName);
                if (System.currentTimeMillis()
                        - notifTime < 259200000L) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Draws one number from 0 to 99. Mode 1 passes for 0–33 (34 values, 34%), mode 2 for 34–45 (12
     * values, 12%), and any other mode always passes. Every mode fails when isUpdatedToday is
     * true.
     */
    public static boolean shouldNotifyRandom(final int tipsMode) {
        Random random = new Random();
        final int randomNum = random.nextInt(100);
        switch (tipsMode) {
            case 1: {
                if (!isUpdatedToday() && randomNum >= 0 && randomNum <= 33) {
                    return true;
                }
                break;
            }
            case 2: {
                if (!isUpdatedToday() && randomNum >= 34 && randomNum <= 45) {
                    return true;
                }
                break;
            }
            default: {
                if (!isUpdatedToday()) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Returns true if any of today's timestamps under notifKey falls strictly between the config's
     * start and end times today. Stamps from earlier days are blanked and the remaining list is
     * saved back, so this call also prunes the history. A malformed entry throws
     * NumberFormatException, which is swallowed, so the call returns false without saving.
     */
    public static boolean isInTimeWindow(UpdateNoitfConfigBean configBean, String notifKey) {
        final SettingsManager instance;
        final StringBuffer needAdd;
        try {
            boolean isInTime = false;
            instance = SettingsManager.getInstance();
            String lastSingleTime = instance
                    .getString(notifKey);
            if (lastSingleTime == null || "".equals(lastSingleTime)) {
                return false;
            }

            String[] timeArray = lastSingleTime.split(";");
            long currDate = System.currentTimeMillis();
            // Dividing by 86,400,000 gives the UTC day index, so a stamp counts as earlier once
            // UTC midnight has passed.
            long currDateDay = currDate / (24 * 60 * 60 * 1000);
            long timestamp = 0;
            Date recver_date = null;
            Date start_date = null;
            Date end_date = null;
            for (int i = 0; i < timeArray.length; i++) {
                String str = timeArray[i];
                if (!"".equals(str)) {
                    timestamp = Long.parseLong(str);
                    long recverDateDay = timestamp / (24 * 60 * 60 * 1000);
                    if (currDateDay > recverDateDay) {
                        timeArray[i] = "";
                        continue;
                    }

                    recver_date = new java.util.Date(timestamp);
                    // The start and end dates are rebuilt for each stamp from the current moment,
                    // with only the hours and minutes replaced in local time. Seconds and
                    // milliseconds therefore come from now: a 09:00–12:00 config at 15:30:45 gives
                    // 09:00:45 and 12:00:45 today.
                    start_date = new java.util.Date();
                    start_date
                            .setHours(configBean.startDate.getHours());
                    start_date
                            .setMinutes(configBean.startDate.getMinutes());
                    end_date = new java.util.Date();
                    end_date
                            .setHours(configBean.endDate.getHours());
                    end_date
                            .setMinutes(configBean.endDate.getMinutes());
                    if (recver_date.after(start_date)
                            && recver_date.before(end_date)) {
                        isInTime = true;
                    }
                }
            }

            // Rejoins the surviving stamps with ';', skipping blanks so that no empty segments are
            // written.
            needAdd = new StringBuffer();
            for (String str : timeArray) {
                if ("".equals(str)) {
                    continue;
                }
                if (needAdd.length() == 0) {
                    needAdd.append(str);
                } else {
                    needAdd.append(";" + str);
                }
            }
            instance
                    .newEditor()
                    .putString(notifKey,
                            needAdd.toString()).save();
            return isInTime;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Counts today's entries in the AGoo history and saves the list back with past-day entries
     * removed. For stamps on day 10 and day 11, run on day 11, the count is 1 and only the second
     * stamp is kept. A parse error is swallowed and returns the count reached so far, without
     * saving.
     */
    public static int countTodayAGooNotifs() {
        int count = 0;
        try {
            final SettingsManager instance = SettingsManager.getInstance();
            final String lastSingleTime = instance
                    .getString("lastNotifUpdateAGooTime");
            if (lastSingleTime == null || "".equals(lastSingleTime)) {
                return 0;
            }

            long currDate = System.currentTimeMillis();
            String[] timeArray = lastSingleTime.split(";");
            Long recverDateDay;
            String str;
            for (int i = 0; i < timeArray.length; i++) {
                str = timeArray[i];
                if ("".equals(str)) {
                    continue;
                }
                recverDateDay = Long.valueOf(Long.parseLong(str)
                        / (24 * 60 * 60 * 1000));
                if (currDate / (24 * 60 * 60 * 1000) > recverDateDay) {
                    timeArray[i] = "";
                    continue;
                }
                ++count;
            }

            StringBuffer needAdd = new StringBuffer();
            for (String string : timeArray) {
                if ("".equals(string)) {
                    continue;
                }
                if (needAdd.length() == 0) {
                    needAdd.append(string);
                } else {
                    needAdd.append(";" + string);
                }
            }
            instance
                    .newEditor()
                    .putString("lastNotifUpdateAGooTime",
                            needAdd.toString()).save();
            return count;
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Removes the package's record and rewrites the map. Nothing is written when the map is
     * missing or empty.
     */
    @SuppressWarnings("unchecked")
    public static void removeUpdateNotif(String packageName) {
        Map<String, UpdateNoitfRecordBean> map = (Map) BeanFileCache.readMap("updateNotifBeans");
        if (map == null || map.size() == 0) {
            return;
        }

        map.remove(packageName);

        BeanFileCache.saveMap("updateNotifBeans", map);
    }

    /**
     * Compares the bean's package name with each entry of the push_update_ignore_app_rule array,
     * using exact string equality.
     */
    public static boolean isInIgnoreList(UpdateAppBean bean) {
        String[] packageNameArrayConf = PPApplication.getAppResources(PPApplication.getAppContext()).getStringArray(R.array.push_update_ignore_app_rule);
        String packageName = bean.packageName;
        int len = packageNameArrayConf.length;
        for (int i = len-1; i >=0; i--) {
            if (packageNameArrayConf[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroes both screen-on counters when DateTimeUtil.isToday says the last screen-on stamp is
     * not today. Call it before incrementScreenOnCount so the counters stay per day.
     */
    public static void resetScreenOnCounts() {
        long screenDate = SettingsManager.getInstance().getLong("lastNotifUpdateSingleTime_screenon");
        if (!DateTimeUtil.isToday(screenDate)) {
            SettingsManager.getInstance().newEditor()
                    .putInt("lastNotifUpdateCount_screenon", 0)
                    .putInt("lastNotifUpdateCount_screenon_2", 0)
                    .save();
        }
    }

    /**
     * Increments the given counter and, in the same save, writes the stamp that
     * resetScreenOnCounts checks.
     */
    public static void incrementScreenOnCount(String key) {
        int count = SettingsManager.getInstance().getInt(key);
        count++;
        SettingsManager.getInstance().newEditor()
                .putInt(key, count)
                .putLong("lastNotifUpdateSingleTime_screenon", System.currentTimeMillis())
                .save();
    }

    public static void recordTime(String timeKey) {
        SettingsManager.getInstance().newEditor()
                .putLong(timeKey, System.currentTimeMillis())
                .save();
    }

    /**
     * True when "lastNotifUpdateMoreTime" falls on the current epoch day or a later one.
     */
    public static boolean isMoreNotifToday() {
        long lastUpdatePage = SettingsManager.getInstance().getLong("lastNotifUpdateMoreTime") / (1000 * 60 * 60 * 24);
        return System.currentTimeMillis() / (1000 * 60 * 60 * 24) <= lastUpdatePage ? true : false;
    }

    /**
     * Works like countTodayAGooNotifs but for the single-notification history, and it is
     * read-only: past-day entries are skipped, not removed.
     */
    public static int countTodaySingleNotifs() {
        int count = 0;
        try {
            final SettingsManager instance = SettingsManager.getInstance();
            final String lastSingleTime = instance
                    .getString("lastNotifUpdateSingleTime");
            if (lastSingleTime == null || "".equals(lastSingleTime)) {
                return 0;
            }

            long currDate = System.currentTimeMillis();
            String[] timeArray = lastSingleTime.split(";");
            Long recverDateDay;
            String str;
            for (int i = 0; i < timeArray.length; i++) {
                str = timeArray[i];
                if ("".equals(str)) {
                    continue;
                }
                recverDateDay = Long.valueOf(Long.parseLong(str)
                        / (24 * 60 * 60 * 1000));
                if (currDate / (24 * 60 * 60 * 1000) > recverDateDay) {
                    continue;
                }
                ++count;
            }
            return count;
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Allows the package when there is no history, when the package was never recorded, or when
     * its last notification is at least 3 days old.
     */
    @SuppressWarnings("unchecked")
    public static boolean canNotifyPackage(String packageName) {
        Map<String, Long> map = (Map) BeanFileCache.readMap("notiBeans");
        if(map != null && map.size() > 0){
            if(!map.containsKey(packageName)){
                return true;
            }else{
                long notifTime = map.get(packageName);
                if(System.currentTimeMillis() - notifTime >= 259200000L){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when "lastUpdateTime" is on the current epoch day or a later one; shouldNotifyRandom
     * blocks every mode in that case.
     */
    public static boolean isUpdatedToday() {
        long lastUpdatePage = SettingsManager.getInstance().getLong("lastUpdateTime") / (1000 * 60 * 60 * 24);
        return System.currentTimeMillis() / (1000 * 60 * 60 * 24) <= lastUpdatePage;
    }

    /**
     * Reads only the 12:00–20:00 counter, not the "_2" one.
     */
    public static int getScreenOnCount() {
        return SettingsManager.getInstance().getInt("lastNotifUpdateCount_screenon");
    }

    /**
     * Picks the counter for the current local hour: hours 12–19 use the first key and 20–21 the
     * "_2" key. Any other hour returns null, so callers must handle null.
     */
    public static String getScreenOnCountKey() {
        String key = null;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour >= 12 && hour < 20) {
            key = "lastNotifUpdateCount_screenon";
        } else if (hour >= 20 && hour < 22) {
            key = "lastNotifUpdateCount_screenon_2";
        }
        return key;
    }

    /**
     * Returns false if any record was shown within the last 24 hours (86,400,000 ms). Records are
     * only read here, not pruned; a missing or empty map counts as clear.
     */
    @SuppressWarnings("unchecked")
    public static boolean isUpdateNotifClear() {
        boolean isUpdateNotifClear = true;
        Map<String, UpdateNoitfRecordBean> map = (Map) BeanFileCache.readMap("updateNotifBeans");
        if (map == null || map.size() == 0) {
            return true;
        }

        for (Map.Entry<String, UpdateNoitfRecordBean> map2 : map.entrySet()) {
            UpdateNoitfRecordBean beanDate = map2.getValue();
            if (System.currentTimeMillis() - beanDate.showTime <= 24 * 60 * 60 * 1000) {
                isUpdateNotifClear = false;
            }
        }
        return isUpdateNotifClear;
    }
}
