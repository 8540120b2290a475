package com.lib.common.bean;

import android.text.TextUtils;

/**
 * One server-sent setting, saved through ShareDataManager.saveConfigs.
 */
public class ConfigBean extends BaseBean {
    public String key;

    public String value;

    /** A setting without a key or a value is not saved. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(key) || value == null;
    }
}
