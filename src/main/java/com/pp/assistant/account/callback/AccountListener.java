package com.pp.assistant.account.callback;

/**
 * Hears the user logging in and out.
 */
public interface AccountListener {

    void onLogin();

    /**
     * @param loginType how the user had logged in, -1 when not known
     */
    void onLogout(int loginType);
}
