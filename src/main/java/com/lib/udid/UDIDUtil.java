package com.lib.udid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lib.common.tool.CryptoUtil;

import java.util.UUID;

/**
 * The device's unique id for the logs: the MD5 of ANDROID_ID, or of a random UUID where there is
 * none, kept in the prefs "udid" so it stays the same.
 */
public final class UDIDUtil {

    private static String udid;

    public static synchronized String getUdid(Context context) {
        if (udid != null || context == null) {
            return udid;
        }
        SharedPreferences prefs = context.getSharedPreferences("udid", Context.MODE_PRIVATE);
        udid = prefs.getString("udid", null);
        if (udid == null) {
            String seed = null;
            try {
                seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            if (seed == null || seed.length() == 0) {
                seed = UUID.randomUUID().toString();
            }
            udid = CryptoUtil.md5HexOfString(seed);
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
