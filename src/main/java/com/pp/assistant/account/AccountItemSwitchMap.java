/*
 * A lookup filled once at class load: each PrefKeys item constant, minus one, indexes a slot that
 * holds a case number from 1 to 7.
 */
package com.pp.assistant.account;

import com.lib.http.pref.PrefKeys;

/**
 * Maps the PrefKeys item types to the cases of AccountManager.getItem.
 */
final class AccountItemSwitchMap {

    /**
     * Unset slots stay 0. A constant below 1 or above 7 throws ArrayIndexOutOfBoundsException at
     * class load.
     */
    static final int[] ordinalMap = new int[7];

    static {
        ordinalMap[PrefKeys.NICKNAME - 1] = 1;
        ordinalMap[PrefKeys.TOKEN_KEY - 1] = 2;
        ordinalMap[PrefKeys.LOGIN_ENCODE - 1] = 3;
        ordinalMap[PrefKeys.LOGIN_TIME - 1] = 4;
        ordinalMap[PrefKeys.USER_TOKEN - 1] = 5;
        ordinalMap[PrefKeys.AVATAR_URL - 1] = 6;
        ordinalMap[PrefKeys.SSO_TOKEN - 1] = 7;
    }
}
