package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Small replacement for the device-id SDK (no public registry serves it). getUtdid gives an id
 * made of random bytes on first use and kept in the app's preferences, so it stays the same for
 * this install; getAid derives an app-specific id from it, the app name and the token.
 */
public class UTDevice {
    private static final String PREFS = "ut_device";
    private static String utdid;

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        if (utdid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            utdid = prefs.getString("utdid", null);
            if (utdid == null) {
                byte[] bytes = new byte[18];
                new SecureRandom().nextBytes(bytes);
                utdid = Base64.encodeToString(bytes, Base64.NO_WRAP);
                prefs.edit().putString("utdid", utdid).commit();
            }
        }
        return utdid;
    }

    public static String getAid(String appName, String token, Context context) {
        String source = getUtdid(context) + "|" + appName + "|" + token;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
            return Base64.encodeToString(digest, 0, 18, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
