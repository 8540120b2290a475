/*
 * Static accessors for settings held in the shared data store, plus one method that asks the
 * server for fresh settings. sendConfigRequest sends the stored version and the list of config
 * types, and hands the response to a ConfigResponseListener built on the same store. Each getter
 * reads one key and falls back to a built-in default. Only the two float-window getters also
 * return true when the read throws, and getAdLabelUriBean returns null for any stored value it
 * cannot use.
 */
package com.pp.assistant.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.config.ConfigTypes;
import com.lib.http.LoadingInfo;
import com.pp.assistant.bean.resource.app.ADLabelUriBean;
import com.pp.assistant.manager.RequestManager;

public final class AppConfig {

    public static void sendConfigRequest() {
        LoadingInfo loadingInfo = new LoadingInfo(null, null);
        ShareDataManager manager = ShareDataManager.getInstance();
        loadingInfo.commandId = 82;
        // The stored version goes with the request, and an empty string is sent when none has been
        // saved.
        loadingInfo.addArg("version", manager.getString("key_version", ""));
        StringBuilder types = new StringBuilder();
        int length = ConfigTypes.TYPES.length;
        // Joins the types with commas and no trailing separator: entries a, b, c give a,b,c, and
        // an empty TYPES array gives an empty string.
        for(int i = 0;i < length;i++){
            types.append(ConfigTypes.TYPES[i]);
            if(i != length - 1){
                types.append(",");
            }
        }
        loadingInfo.addArg("types", types.toString());
        RequestManager.getInstance().sendRequest(loadingInfo, new ConfigResponseListener(manager));
    }

    public static boolean isShowFloatWindow(){
        // Starts as true, so a read that throws leaves the float window shown.
        boolean result = true;
        try {
            result = ShareDataManager.getInstance().getBoolean("key_show_float_window", true);
        }catch(Exception e){
        }
        return result;
    }

    public static boolean isEnableFloatWindow(){
        // Starts as true, so a read that throws leaves the float window enabled.
        boolean result = true;
        try {
            result = ShareDataManager.getInstance().getBoolean("key_enable_float_window", true);
        }catch(Exception e){
        }
        return result;
    }

    public static boolean isNavStyle360(){
        // Unlike the two float-window getters, this getter and the ones below let exceptions from
        // the store propagate.
        return ShareDataManager.getInstance().getBoolean("key_nav_style_360", true);
    }

    public static String getBehaviorRecordConfig(){
        return ShareDataManager.getInstance().getString("key_behavior_record_config", "10;3,2,1");
    }

    public static int getKuyinApiLevel(){ return ShareDataManager.getInstance().getInt("key_kuyin_api_level", 2); }

    public static boolean isForceCloseNewUrlFeature() {
        return ShareDataManager.getInstance().getBoolean("key_force_close_new_url_feature", false);
    }

    public static boolean isShowResidentNotif(){
        return ShareDataManager.getInstance().getBoolean("key_is_show_resident_notif", true);
    }

    public static boolean isPushSilentAppSwitch(){
        return ShareDataManager.getInstance().getBoolean("push_silent_app_switch", true);
    }

    public static ADLabelUriBean getAdLabelUriBean() {
        String adUriInfo = ShareDataManager.getInstance().getString("key_ad_label_uris", "");
        // An absent or empty stored value means there are no ad label URIs.
        if(TextUtils.isEmpty(adUriInfo)) return null;
        try {
            // Gson throws on malformed JSON and returns null for a JSON null; the null bean then
            // fails on the field access below, so both cases end in the catch and yield null.
            ADLabelUriBean bean = new Gson().fromJson(adUriInfo, ADLabelUriBean.class);
            // Both URIs must be non-empty, so a bean holding only one of them is treated as
            // missing.
            if(TextUtils.isEmpty(bean.adLabelUri) || TextUtils.isEmpty(bean.adSolidLabelUri)) return null;
            return bean;
        }catch (Exception e) {
        }
        return null;
    }

    public static boolean isStartServiceModeEnable() {
        return ShareDataManager.getInstance().getBoolean("key_start_service_mode_enable", true);
    }

    public static boolean isU3PreloadEnabled(){
        return ShareDataManager.getInstance().getBoolean("key_u3_preload_enabled", true);
    }

    public static int getMaxHomeNecessaryStartTimes(){
        return ShareDataManager.getInstance().getInt("key_max_home_necessary_start_times", 5);
    }

    public static int getCleanUpdateDialogCount() {
        return ShareDataManager.getInstance().getInt("key_clean_update_dialog_count", 2);
    }

    public static boolean isEnableUpdateCleanDialog() {
        return ShareDataManager.getInstance().getBoolean("key_enable_update_clean_dialog", true);
    }

    public static boolean isEnableUpdateCleanHeadsupNotif() {
        return ShareDataManager.getInstance().getBoolean("key_enable_update_clean_headsup_notif", true);
    }

    public static int getLauncherLocalSoftCount() {
        // The defaults of 8 here and 4 below apply until the store holds other counts.
        return ShareDataManager.getInstance().getInt("key_launcher_local_soft_count", 8);
    }

    public static int getLauncherLocalGameCount() {
        return ShareDataManager.getInstance().getInt("key_launcher_local_game_count", 4);
    }

    public static int getRealNameMode() {
        return ShareDataManager.getInstance().getInt("key_real_name_mode", 0);
    }

    /**
     * The name prefix of the crash log files; the server's config may change it.
     */
    public static String getCrashLogPrefix() {
        return ShareDataManager.getInstance().getString("key_crash_log_prefix", "pp");
    }
}
