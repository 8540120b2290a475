/*
 * Keeps the signed-in user's profile in one lazily created singleton: it is loaded from
 * SettingsManager preferences on first use, written back by saveProfile and cleared by onComplete.
 * saveProfile encodes the user token with encodeToken, notifies registered AccountListeners and
 * uploads the token; the HTTP reply is then stored through setLoginSt. requestLogin either opens
 * the account screen or, when no login is needed, answers the pending LoginCallbacks through
 * refreshUserIcon. decodeToken reads back the format that encodeToken writes.
 */
package com.pp.assistant.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.async.TaskExecutor;
import com.lib.common.storage.StorageUtils;
import com.lib.common.tool.Base64Util;
import com.lib.common.tool.ByteCodec;
import com.lib.common.tool.CodecException;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.XorCipher;
import com.lib.http.LoadingInfo;
import com.lib.http.callback.Callback;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.pp.assistant.PPApplication;
import com.pp.assistant.account.callback.AccountListener;
import com.pp.assistant.account.callback.LoginCallback;
import com.pp.assistant.account.profile.ProfileLauncher;
import com.pp.assistant.config.CountFormatter;
import com.pp.assistant.data.STData;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.activities.AccountProfileActivity;
import com.brarofen.account.manager.AccountUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 用户账号管理
 */
public class AccountManager implements Callback, LoadingListener {

    /**
     * Resolved once when the class loads; refreshUserIcon deletes this file and its image-cache
     * entry.
     */
    public static final String USER_ICON_PATH = StorageUtils.getExternalStoragePath() + "/pp/user_icon/icon.jpg";

    /**
     * Reverses encodeToken. A value without ':' is returned as is; otherwise the first two
     * characters are read as a version and everything from index 3 on is the payload. Only version
     * 10 is decrypted, so "10:xyz" yields the XOR-decryption of "xyz", while "ab:xyz" (not a
     * number, so version 0) yields "xyz". Null or empty input returns null.
     */
    public static String decodeToken(String tokenc) {
        if (TextUtils.isEmpty(tokenc)) {
            return null;
        }
        if (tokenc.indexOf(":") == -1) {
            return tokenc;
        }
        String tokenkey;
        String tokenb;
        try {
            tokenkey = tokenc.substring(0, 2);
            if (TextUtils.isEmpty(tokenkey)) {
                return null;
            }
            // Assumes the separator sits at index 2; a value like "1:" is too short for
            // substring(3), throws, and is returned whole.
            tokenb = tokenc.substring(3, tokenc.length());
        } catch (Exception e) {
            // 格式不完整时原样返回
            return tokenc;
        }
        int version = 0;
        try {
            version = Integer.valueOf(tokenkey);
        } catch (Exception e) {
            // 前缀不是数字时按未知版本处理
        }
        switch (version) {
            case 10:
                try {
                    // Uses the same key string as encodeToken; if decoding or decryption throws,
                    // tokenb keeps the undecrypted payload.
                    String xor = new String(Base64Util.decode("MjAxNDEyMzBwcGFzc2lzYW50"));
                    tokenb = XorCipher.decrypt(tokenb, xor);
                } catch (Exception e) {
                    // 解密失败时返回去掉前缀的内容
                }
                break;
            default:
                break;
        }
        return tokenb;
    }

    /**
     * Double-checked locking on the class; instance is volatile so no thread sees a half-built
     * object.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public static SettingsManager.PrefsEditor getPrefsEditor() {
        return SettingsManager.getInstance().newEditor();
    }

    /**
     * Reads the cached profile, so the first call loads the saved state through getProfile.
     */
    public static boolean isLoggedIn() {
        return getInstance().getProfile().isLogin;
    }

    /**
     * True only when logged in and the stored bound-account flag (preference 37) is set;
     * requestLogin checks it for position 7.
     */
    public static boolean isLoggedInWithProfile() {
        UserProfileData profile = getInstance().getProfile();
        return isLoggedIn() && profile.isTaobaoAccountBound();
    }

    private List<AccountListener> listeners;
    private int loginSource;
    public LoginCallback pendingCallback;
    public LoginCallback pendingLoginCallback;

    public UserProfileData profile;
    public ProfileLauncher profileLauncher;

    /**
     * Stays -1 until a caller sets it; saveProfile copies it into the profile and the login_type
     * preference, and logout passes it to onLogout.
     */
    public int loginType = -1;

    private static volatile AccountManager instance;

    /**
     * Fallback for a lastLoginTime saved as an int of seconds, scaled to milliseconds, so 1500
     * becomes 1,500,000. If reading an int throws too, the value is read as a long again.
     */
    private static long getLastLoginTime(SettingsManager settingsManager) {
        long loginTime;
        try {
            loginTime = 1000L * settingsManager.getInt("lastLoginTime");
        } catch (Exception e) {
            loginTime = settingsManager.getLong("lastLoginTime");
        }
        return loginTime;
    }

    private AccountManager() {
    }

    /**
     * Calls onLogout with the given type on each non-null listener; used by onComplete and by a
     * save without a token.
     */
    private void notifyLoginState(int type) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                AccountListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onLogout(type);
                }
            }
        }
    }

    /**
     * itemType is 1-based and goes through ordinalMap[itemType - 1], so 0 or a value past the
     * array throws. The profile is loaded first for the profile-backed cases; cases 2 and 3 read
     * preferences directly, and case 3 turns the stored hex string into bytes.
     */
    @Override
    public final Object getItem(int itemType) {
        profile = getProfile();
        Object item;
        // 按条目类型取对应的账号信息
        switch (AccountItemSwitchMap.ordinalMap[itemType - 1]) {
            case 1:
                item = profile.nickname;
                break;
            case 2:
                item = SettingsManager.getInstance().getString("tokenKey");
                break;
            case 3:
                item = ByteCodec.fromHex(SettingsManager.getInstance().getString("loginEncode"));
                break;
            case 4:
                item = profile.lastLoginTime;
                break;
            case 5:
                item = profile.userToken;
                break;
            case 6:
                item = profile.avatarUrl;
                break;
            case 7:
                return profile.ssoToken;
            default:
                item = null;
        }
        return item;
    }

    /**
     * Logout. The icon URL is read before the preference is nulled below, because the clear task
     * needs the old value. Nulling profile makes the next getProfile rebuild it from the cleared
     * preferences, so isLoggedIn turns false.
     */
    @Override
    public final void onComplete() {
        PPApplication.post(new UserIconClearTask(this, SettingsManager.getInstance()
                .getString("userIconUrl")));
        profile = null;
        getPrefsEditor().
                putBoolean(3, false)
                .putString("username", null)
                .putBoolean(37, false)
                .putString("tokenKey", null)
                .putString("loginEncode", null)
                .putString("uid", null)
                .putString("userIconUrl", null)
                .putString("ssoToken", null)
                .putString("userToken", null)
                .putLong("lastLoginTime", 0L)
                .putString("avatar_state", null)
                .putString("nickname_state", null).save();

        // Further account data is cleared off the calling thread; listeners are notified below
        // without waiting for it.
        TaskExecutor.getExecutor().submit(new AccountDataClearTask(this));

        AccountConfig.clearAccount();
        notifyLoginState(loginType);
    }

    /**
     * Shows the account screen when logged out, when position is 7 and no account is bound, or
     * whenever position is 3; otherwise it goes to refreshUserIcon, which answers pending
     * callbacks. For example, a logged-in call with position 5 skips the screen. The page is phone
     * registration while AccountConfig.isWDJAccountEverLogout() is false; src 101 forces the login
     * page and sets fromGameOrder.
     */
    public final void requestLogin(int position, int src) {

        if (!isLoggedIn() || (isLoggedIn() && position == 7 && !isLoggedInWithProfile()) || isLoggedIn() && position == 3) {
            AccountParams params = new AccountParams("UserInfoController");

            if (!AccountConfig.isWDJAccountEverLogout()) {
                params.setPage(AccountParams.Page.TEL_REGISTER);
            } else {
                params.setPage(AccountParams.Page.LOG_IN);
            }
            params.setShowGuide(false);
            params.setShowProfile(true);
            if (src == 101) {
                params.setPage(AccountParams.Page.LOG_IN);
                params.getBundle().putBoolean("fromGameOrder", true);
            }

            AccountUtil.showAccount(PPApplication.getAppContext(), params);
        } else {
            this.refreshUserIcon();
        }
    }

    /**
     * The callback and source are stored before requestLogin, because the logged-in path answers
     * at once through notifyCallbacks and uploadToken reads loginSource later.
     */
    public final void requestLoginWithCallback(int position, int src, LoginCallback callback) {
        pendingCallback = callback;
        loginSource = src;
        requestLogin(position, src);
    }

    public final void openProfileActivity(Context context, ProfileLauncher launcher) {
        profileLauncher = launcher;
        Intent intent = new Intent(context, AccountProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * A duplicate is not added twice, but the listener is still told the current state: onLogin,
     * or onLogout(-1) when logged out.
     */
    public final void addListener(AccountListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<AccountListener>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (isLoggedIn()) {
                listener.onLogin();
            } else {
                listener.onLogout(-1);
            }
        }
    }

    /**
     * Position 0 opens the account screen only when logged out; otherwise the callback is answered
     * at once.
     */
    public final void setLoginCallback(LoginCallback callback) {
        pendingLoginCallback = callback;
        this.requestLogin(0, 0);
    }

    /**
     * Copies the data into the cached profile, which counts as logged in only when a user token is
     * present, and saves the same fields with the token encoded and tokenKey and loginEncode
     * nulled. Listeners then hear onLogin or onLogout, and a logged-in result uploads the raw
     * token. Always returns true.
     */
    public final boolean saveProfile(UserProfileData data) {
        profile = getProfile();
        profile.isLogin = data.userToken != null;
        profile.lastLoginTime = System.currentTimeMillis();
        profile.nickname = data.nickname;
        profile.userToken = data.userToken;
        profile.uId = data.uId;
        profile.avatarUrl = data.avatarUrl;
        profile.userToken = data.userToken;
        profile.ssoToken = data.ssoToken;
        profile.isTaobaoAccountBinded = data.isTaobaoAccountBinded;
        profile.loginType = loginType;
        String encodedToken = encodeToken(profile.userToken);

        getPrefsEditor()
                .putString("tokenKey", null)
                .putString("loginEncode", null)
                .putBoolean(3, data.userToken != null)
                .putLong("lastLoginTime", System.currentTimeMillis())
                .putString("username", data.nickname)
                .putString("ssoToken", data.ssoToken)
                .putString("userToken", encodedToken)
                .putString("uid", data.uId)
                .putString("userIconUrl", data.avatarUrl)
                .putBoolean(37, data.isTaobaoAccountBound())
                .putInt("login_type", loginType)
                .putString("nickname_state", data.nicknameState)
                .putString("avatar_state", data.avatarState)
                .save();

        if (profile.isLogin) {
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    AccountListener listener = listeners.get(i);
                    if (listener != null) {
                        listener.onLogin();
                    }
                }
            }

        } else {
            notifyLoginState(loginType);
        }

        if (isLoggedIn()) {
            uploadToken(profile.userToken);
        }

        return true;
    }

    /**
     * Like addListener, but the new listener is not told the current state.
     */
    public final void registerListener(AccountListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<AccountListener>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Each slot is cleared only if it holds this same instance, so another caller's callback
     * survives.
     */
    public final void removeCallback(LoginCallback pendingLoginCallback) {
        if (this.pendingLoginCallback == pendingLoginCallback) {
            this.pendingLoginCallback = null;
        }
        if (pendingCallback == pendingLoginCallback) {
            pendingCallback = null;
        }
    }

    public final void removeListener(AccountListener listener) {
        if (listener != null && listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * A source of 101 skips the upload once and resets loginSource to -1; otherwise command 280 is
     * sent with this as listener, and a successful reply ends in setLoginSt.
     */
    public final void uploadToken(String userToken) {
        if (loginSource == 101) {
            loginSource = -1;
        } else {
            LoadingInfo loadingInfo = new LoadingInfo(null, null);
            loadingInfo.commandId = 280;
            loadingInfo.addArg("userToken", userToken);
            RequestManager.getInstance().sendRequest(loadingInfo, this);
        }
    }

    /**
     * Built once from preferences and cached until onComplete nulls it, with the token passed
     * through decodeToken. lastLoginTime is read as a long first; a ClassCastException falls back
     * to getLastLoginTime.
     */
    public final UserProfileData getProfile() {
        if (this.profile == null) {
            this.profile = new UserProfileData();
            SettingsManager settingsManager = SettingsManager.getInstance();

            profile.isLogin = settingsManager.getFlag(3);
            profile.uId = settingsManager.getString("uid");
            profile.avatarUrl = settingsManager.getString("userIconUrl");
            profile.nickname = settingsManager.getString("username");
            profile.isTaobaoAccountBinded = settingsManager.getFlag(37) ? 1 : 0;
            profile.userToken = AccountManager.decodeToken(settingsManager.getString("userToken"));
            profile.ssoToken = settingsManager.getString("ssoToken");
            profile.loginType = settingsManager.getInt("login_type");
            profile.nicknameState = settingsManager.getString("nickname_state");
            profile.avatarState = settingsManager.getString("avatar_state");
            try {
                profile.lastLoginTime = settingsManager.getLong("lastLoginTime");
            } catch (ClassCastException e) {
                profile.lastLoginTime = AccountManager.getLastLoginTime(settingsManager);
            }
        }
        return this.profile;
    }

    /**
     * Updates the cached profile only if one is loaded, but always persists the value; getProfile
     * does not read login_st back.
     */
    public final void setLoginSt(String st) {
        if (profile != null) {
            profile.st = st;
        }
        getPrefsEditor().putString("login_st", st).save();
    }

    public final void refreshUserIcon() {
        notifyCallbacks();
        /*删除用户头像的缓存*/
        FileUtils2.deleteFileOrDirectory(AccountManager.USER_ICON_PATH);
        /*删除用户头像的cache*/
        DefaultImageLoader.removeFromCache(AccountManager.USER_ICON_PATH);
    }

    /**
     * Each callback is answered at most once and then dropped. It receives the profile field as
     * is, which is null after onComplete until getProfile runs again.
     */
    public final void notifyCallbacks() {
        if (pendingCallback != null) {
            pendingCallback.onResult(profile);
            pendingCallback = null;
        }
        if (pendingLoginCallback != null) {
            pendingLoginCallback.onResult(profile);
            pendingLoginCallback = null;
        }

        CountFormatter.update();
    }

    @Override
    public boolean onHttpLoadingFailure(int httpType, int failType, LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
        return false;
    }

    /**
     * Assumes the reply is an STData.
     */
    @Override
    public boolean onHttpLoadingSuccess(int httpType, int dataType, LoadingInfo loadingInfo, HttpResultData httpResultData) {
        setLoginSt(((STData) httpResultData).st);
        return false;
    }

    /**
     * Writes the format that decodeToken reads: the prefix "10:" plus the XOR-encrypted token. If
     * the key fails to decode, xor stays null and is still passed to encrypt.
     */
    public static String encodeToken(String token) {
        String tokenb = null;
        String xor = null;
        try {
            xor = new String(Base64Util.decode("MjAxNDEyMzBwcGFzc2lzYW50"));
        } catch (CodecException e) {
            // 密钥解码失败时不带密钥加密
        }
        tokenb = XorCipher.encrypt(token, xor);
        return (new StringBuilder()).append("10:").append(tokenb).toString();
    }
}
