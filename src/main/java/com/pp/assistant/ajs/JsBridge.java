/*
 * Receives JSON calls from page scripts through a WebView JavaScript interface, decodes each into
 * a JsMessage using the type the method handler gives for its method id, and hands it to that
 * handler, dispatching it onward when the handler does not take it. It shares state with its
 * AjsBridge: the constructor links the controller back to this bridge, the handler is created on
 * the first call, and method id 103 starts or stops a PollingTask held on the controller. Calls
 * back into the page and the Kuyin call are queued through PPApplication.post rather than run
 * inline.
 */
package com.pp.assistant.ajs;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pp.assistant.PPApplication;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.ajs.bean.ShakeBean;
import com.pp.assistant.config.PollingTask;
import com.uc.webview.export.WebView;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Ajs接口代理类
 *
 */
public final class JsBridge {
    WebView webView;
    /**
     * Shared controller holding the handler, callbacks, host and polling task that each call reads
     * and updates.
     */
    AjsBridge controller;

    public JsBridge(WebView webView, AjsBridge ajsController) {
        this.webView = webView;
        this.controller = ajsController;
        // Links the controller back to this bridge; a null ajsController fails here with a
        // NullPointerException.
        ajsController.jsBridge = this;
    }

    /**
     * Both annotations expose this method to the platform WebView and to the UC WebView; any
     * exception, including malformed JSON, is caught below, so a bad call is dropped silently.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void callAndroidMethod(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.optInt("versionCode");
            // 首次调用时创建方法处理器
            if (controller.methodHandler == null) {
                controller.methodHandler = new AjsMethodDispatcher();
                // The activity and web callbacks are handed over only when the handler is created,
                // so later changes to those controller fields are not passed on.
                controller.methodHandler.setActivity(controller.activityCallback);
                controller.methodHandler.setWebView(controller.webCallback);
            }
            // Unlike the callbacks, the app manager is set again on every call, so a replaced
            // appBridge takes effect on the next call.
            controller.methodHandler.setAppManager(controller.appBridge);
            AjsMethodHandler handler = controller.methodHandler;
            // A missing key_method_id reads as 0.
            int methodId = jsonObject.optInt("key_method_id");
            // The handler maps the id to the full generic type to decode; an id with no type gives
            // null and the call is ignored, and for id 103 the payload must decode as a ShakeBean,
            // as the cast below expects.
            Type dataType = handler.getType(methodId);
            if (dataType != null) {
                // Gson decodes the whole JSON, not only key_data, so key_callback_method,
                // key_js_callback and key_tpdata are filled too.
                JsMessage message = new Gson().fromJson(json, dataType);
                // handleCommand gets the first chance, with this bridge and the host; only when it
                // returns false is the message dispatched.
                if (message != null && !controller.methodHandler.handleCommand(message, this, controller.host)) {
                    controller.methodHandler.dispatchCommand(message);
                }
                // Shake handling runs after the handler, whether or not the handler took the
                // message.
                if (methodId == 103) { // 摇一摇
                    if (message != null && message.data != null) {
                        // A shake of 1 starts polling; any other value stops the task and clears
                        // it.
                        int shake = ((ShakeBean) message.data).shake;
                        if (shake == 1) {
                            // A second start while a task exists is ignored, so only one
                            // PollingTask runs per controller, and its ShakeListener keeps the
                            // first message.
                            if (controller.pollingTask == null) {
                                controller.pollingTask = new PollingTask(PPApplication.getContext());
                                controller.pollingTask.listener = new ShakeListener(controller, message);
                                controller.pollingTask.start();
                            }
                        } else {
                            if (controller.pollingTask != null) {
                                controller.pollingTask.stop();
                            }
                            // Clearing the field lets a later shake of 1 create a fresh task.
                            controller.pollingTask = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 无法解析或处理的调用直接忽略
        }
    }

    public final void callJsMethod(JsMessage<?> message) {
        // The JSON is built on the calling thread before posting; the task receives both the
        // message and this string.
        final String json = new Gson().toJson(message);
        PPApplication.post(new CallJsTask(this, message, json));
    }

    public final void callKuyinMethod(String url, int id) {
        PPApplication.post(new CallKuyinTask(this, url, id));
    }

    public final void onDestroy() {
    }

    public final AjsBridge getAjsController() {
        return controller;
    }
}
