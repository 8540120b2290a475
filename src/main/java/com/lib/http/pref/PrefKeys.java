package com.lib.http.pref;

/**
 * The account items the HTTP layer asks its Callback for (Callback.getItem).
 */
public final class PrefKeys {
    public static final int NICKNAME = 1;
    public static final int TOKEN_KEY = 2;
    public static final int LOGIN_ENCODE = 3;
    public static final int LOGIN_TIME = 4;
    public static final int USER_TOKEN = 5;
    public static final int AVATAR_URL = 6;
    public static final int SSO_TOKEN = 7;
}
