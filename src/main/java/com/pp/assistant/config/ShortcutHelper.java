package com.pp.assistant.config;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.common.tool.LocationHelper;
import com.pp.assistant.PPApplication;
import com.pp.assistant.stat.report.StatLogger;

/**
 * Launcher shortcuts to the app's screens, where the server's config offers them.
 */
public final class ShortcutHelper {

    /**
     * Same rule as PPApplication.isInRegion, on the given list: empty gives false, "*" matches
     * everywhere, else the city code must be in the comma list.
     */
    public static boolean isSupportedRegion(String regionCodeList) {
        if (TextUtils.isEmpty(regionCodeList)) {
            return false;
        }
        if (regionCodeList.charAt(0) == '*') {
            return true;
        }
        String cityCode = LocationHelper.getCityCode();
        if (cityCode == null) {
            return false;
        }
        for (String code : regionCodeList.split(",")) {
            if (code.equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the given activity of this app, marked as entered from the shortcut.
     */
    public static Intent createShortcutIntent(String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(PPApplication.getAppContext().getPackageName(), className));
        intent.putExtra("key_is_shortcut_enter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void logShortcutCreated(String action) {
        StatLogger.logEvent(action);
    }

    public static void logShortcutEntered(String action) {
        StatLogger.logEvent(action);
    }
}
