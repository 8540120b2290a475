package com.pp.assistant.account.profile;

/**
 * The screen that opened the account's profile page (AccountManager.openProfileActivity).
 */
public interface ProfileLauncher {
}
