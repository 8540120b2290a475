package com.pp.assistant.ajs;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.ajs.bean.GameBean;
import com.pp.assistant.ajs.bean.JsMessage;

/**
 * The reply to the game login a page asked for: the page hears whether the user is now logged
 * into its game; a refused token goes through the handler's error handling.
 */
public final class GameLoginListener implements HttpTaskManager.LoadingListener {
    final JsCommandHandler handler;
    final GameBean game;
    final JsMessage<?> message;

    GameLoginListener(JsCommandHandler handler, GameBean game, JsMessage<?> message) {
        this.handler = handler;
        this.game = game;
        this.message = message;
    }

    @Override
    public final boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                                              HttpResultData data) {
        message.status = 2000000;
        handler.dispatchCommand(message);
        return true;
    }

    @Override
    public final boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                                              HttpErrorData error) {
        message.status = 5000001;
        handler.handleHttpError(error, null);
        handler.dispatchCommand(message);
        return true;
    }
}
