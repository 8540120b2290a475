package com.pp.assistant.ajs;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;

/**
 * The reply to a game login request made for a page: a refused login token sends the user to log
 * in again.
 */
final class LoadingListener implements HttpTaskManager.LoadingListener {
    final JsCommandHandler handler;

    LoadingListener(JsCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                                              HttpResultData data) {
        return true;
    }

    @Override
    public final boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                                              HttpErrorData error) {
        handler.handleHttpError(error, null);
        return true;
    }
}
