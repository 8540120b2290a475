package com.pp.assistant.ajs;

import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.manager.AppJsBridge;
import com.uc.webview.export.WebView;

import java.lang.reflect.Type;

/**
 * Carries out the methods that a page calls through the AJS bridge.
 */
public interface AjsMethodHandler {

    /**
     * The JsMessage type a method's data is parsed into; null for a method not handled.
     */
    Type getType(int methodId);

    void setActivity(ActivityHost activity);

    void setWebView(WebView webView);

    void setAppManager(AppJsBridge appManager);

    /**
     * Runs the method; false when it was not carried out.
     */
    boolean handleCommand(JsMessage<?> message, JsBridge bridge, int source);

    /**
     * Answers the page that a method was not carried out.
     */
    void dispatchCommand(JsMessage<?> message);
}
