package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for SecurityGuard (a device-security SDK no registry serves). It keeps the
 * global user data it is given and offers no security components: getUMIDComp returns null, so
 * callers skip UMID set-up.
 */
public class SecurityGuardManager {
    private static final Map<String, String> globalUserData = new HashMap<String, String>();
    private static SecurityGuardManager instance;

    private SecurityGuardManager() {
    }

    public static synchronized void setGlobalUserData(String key, String value) {
        globalUserData.put(key, value);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 1);
        }
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    /** No UMID component exists in this stand-in. */
    public IUMIDComponent getUMIDComp() {
        return null;
    }
}
