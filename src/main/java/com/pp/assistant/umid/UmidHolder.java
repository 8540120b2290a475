package com.pp.assistant.umid;

import android.content.Context;

import com.pp.assistant.manager.SettingsManager;

/**
 * Keeps the last UMID in the "umid" setting, where the statistics look for it until SecurityGuard
 * answers again.
 */
final class UmidHolder {

    private final SettingsManager settings;

    UmidHolder(Context context) {
        settings = SettingsManager.getInstance();
    }

    String get() {
        return settings.getString("umid");
    }

    void save(String umid) {
        settings.newEditor().putString("umid", umid).save();
    }
}
