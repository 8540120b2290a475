package com.pp.assistant.account;

import android.text.TextUtils;

import com.lib.cache.DefaultImageLoader;

/**
 * After a logout, drops the old avatar from the image cache, both by its address and by the
 * local copy.
 */
final class UserIconClearTask implements Runnable {

    final AccountManager owner;
    final String iconUrl;

    UserIconClearTask(AccountManager owner, String iconUrl) {
        this.owner = owner;
        this.iconUrl = iconUrl;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(iconUrl)) {
            DefaultImageLoader.removeFromCache(iconUrl);
        }
        DefaultImageLoader.removeFromCache(AccountManager.USER_ICON_PATH);
    }
}
