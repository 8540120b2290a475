package com.pp.assistant.startup;

import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;
import com.pp.assistant.config.AppConfig;

/**
 * The real-name mode comes with the downloaded configuration; while none has come yet (no version
 * stored), the configuration is asked for.
 */
final class RealNameConfigFetchTask extends StartupTask {

    RealNameConfigFetchTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(ShareDataManager.getInstance().getString("key_version", ""))) {
            AppConfig.sendConfigRequest();
        }
    }
}
