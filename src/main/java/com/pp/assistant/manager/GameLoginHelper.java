package com.pp.assistant.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.lib.http.LoadingInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.ajs.GameLoginListener;
import com.uc.webview.export.WebView;

/**
 * The login into a game that a web page asks for: it holds the game and the user's token while
 * the account is verified or the user logs in, then asks the server (command 279) to log the
 * user into the game, declaring the mobile number when the game wants it.
 */
public final class GameLoginHelper {

    public final Activity activity;
    public GameLoginListener listener;
    public WebView webView;
    public int gameId;
    public String gameName;
    public boolean needDeclare;
    public String userToken;
    /**
     * Set when the user cancels the waiting; no game login is asked for then.
     */
    public boolean cancelled;

    public GameLoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the game login with the user's token and mobile number; the reply goes to the
     * listener, which answers the page.
     */
    public void requestGameLogin(String mobile) {
        if (cancelled || TextUtils.isEmpty(userToken)) {
            return;
        }
        LoadingInfo loadingInfo = new LoadingInfo(null, null);
        loadingInfo.commandId = 279;
        loadingInfo.addArg("userToken", userToken);
        loadingInfo.addArg("gameId", Integer.valueOf(gameId));
        loadingInfo.addArg("isDeclare", Boolean.valueOf(needDeclare));
        if (!TextUtils.isEmpty(mobile)) {
            loadingInfo.addArg("mobile", mobile);
        }
        RequestManager.getInstance().sendRequest(loadingInfo, listener);
    }

    public static void logClickEvent(String clickTarget) {
        ClickLog log = new ClickLog();
        log.module = "game_login";
        log.page = "game_login";
        log.clickTarget = clickTarget;
        AppStatisticsManager.write(log);
    }

    public static void logPageEvent(String page) {
        PageViewLog log = new PageViewLog();
        log.module = "game_login";
        log.page = page;
        AppStatisticsManager.write(log);
    }
}
