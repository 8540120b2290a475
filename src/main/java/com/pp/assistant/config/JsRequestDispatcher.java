package com.pp.assistant.config;

import com.google.gson.JsonElement;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.ajs.bean.AsyncRequestBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.manager.RequestManager;

import java.util.Map;

/**
 * Sends the requests that a web page asks the app to make for it (JS command 1111) through the
 * app's HTTP engine, and hands the answer to the page's callback: the command's result data with
 * status 2000000, or the error (its code and tips) with status 5000001.
 */
public final class JsRequestDispatcher implements HttpTaskManager.LoadingListener {

    private final AsyncRequestBean request;

    private JsRequestDispatcher(AsyncRequestBean request) {
        this.request = request;
    }

    public static void dispatch(AsyncRequestBean request) {
        if (request == null) {
            return;
        }
        LoadingInfo info = new LoadingInfo(null, null);
        info.commandId = request.commandId;
        info.isSupportPreLoad = false;
        if (request.args != null) {
            for (Map.Entry<String, JsonElement> arg : request.args.entrySet()) {
                info.addArg(arg.getKey(), arg.getValue());
            }
        }
        RequestManager.getInstance().sendRequest(info, new JsRequestDispatcher(request));
    }

    private void answer(Object data, int status) {
        if (request.page == null) {
            return;
        }
        JsMessage<Object> message = new JsMessage<Object>();
        message.methodId = 1111;
        message.callbackMethod = request.callback;
        message.callbackId = 1;
        message.data = data;
        message.status = status;
        request.page.callJsMethod(message);
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo, HttpResultData data) {
        answer(data, 2000000);
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo, HttpErrorData error) {
        answer(error, 5000001);
        return true;
    }
}
