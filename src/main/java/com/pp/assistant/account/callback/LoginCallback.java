package com.pp.assistant.account.callback;

import com.pp.assistant.data.UserProfileData;

/**
 * Gets the profile once, after a login that it asked for.
 */
public interface LoginCallback {

    void onResult(UserProfileData profile);
}
