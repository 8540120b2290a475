package com.pp.assistant.account.callback;

import android.text.TextUtils;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.pp.assistant.data.UserProfileData;

/**
 * Gets the profile once, after a login that it asked for. A callback may take the result as a
 * whole (onResult) or as a success with the profile and a failure (onLoginSuccess and
 * onLoginFailure).
 */
public interface LoginCallback {

    /**
     * By default a profile with a user token is a success, anything else a failure.
     */
    default void onResult(UserProfileData profile) {
        if (profile != null && !TextUtils.isEmpty(profile.userToken)) {
            onLoginSuccess(profile);
        } else {
            onLoginFailure(0, 0, null, null);
        }
    }

    default void onLoginSuccess(UserProfileData profile) {
    }

    /**
     * @param loadingInfo   the request that failed, or null when no request was made
     * @param httpErrorData its error, or null
     */
    default void onLoginFailure(int loginFrom, int requestCode, LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
    }
}
