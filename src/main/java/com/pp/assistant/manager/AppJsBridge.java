/*
 * Lets page JavaScript trigger app actions by turning each call into a Handler Message. Download,
 * pause, resume, install, open, detail, update, unCompress and queryAppState each pack their
 * arguments into a Bundle. That Bundle travels as the message's obj, with a fixed what code per
 * call, and whoever handles the Handler does the real work. queryAppStateWithProcess goes to the
 * optional AjsContext's own handler instead. onDestory destroys that context.
 */
package com.pp.assistant.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.pp.assistant.ajs.AjsContext;

import java.security.InvalidParameterException;

/**
 * js中相应的java方法
 */
public final class AppJsBridge {
    /**
     * Never null once constructed, so the send helpers use it without checks.
     */
    private Handler handler;
    /**
     * Only set by the two-argument constructor; null otherwise, which disables
     * queryAppStateWithProcess and makes onDestory a no-op.
     */
    private AjsContext webBridge;

    public AppJsBridge(Handler handle) {
        if (handle == null) {
            // Fails fast, because every bridge call posts to this handler.
            throw new InvalidParameterException("handler can not be null!");
        } else {
            this.handler = handle;
        }
    }

    public AppJsBridge(AjsContext wb, Handler handle) {
        if (handle == null) {
            throw new InvalidParameterException("handler can not be null!");
        } else {
            this.webBridge = wb;
            this.handler = handle;
        }
    }

    /**
     * The Bundle is passed as Message.obj through obtainMessage(what, obj), not through setData,
     * so the receiver must read msg.obj. Example: pauseDlApp(t, 12, x) posts what=2 with
     * resourceType t and versionId 12.
     */
    private void sendResourceMessage(int wd, byte resourceType, int versionId) {
        Bundle data = new Bundle();
        data.putByte("resourceType", resourceType);
        data.putInt("versionId", versionId);
        Message msg = this.handler.obtainMessage(wd, data);
        this.handler.sendMessage(msg);
    }

    /**
     * Packs an app action; connectId is stored under the "appId" key.
     */
    private void sendAppMessage(int wd, int connectId, byte resourceType, String appName, int webAppPos) {
        Bundle data = new Bundle();
        data.putInt("appId", connectId);
        data.putByte("resourceType", resourceType);
        data.putString("key_app_name", appName);
        data.putInt("webAppPos", webAppPos);
        Message msg = this.handler.obtainMessage(wd, data);
        this.handler.sendMessage(msg);
    }

    /**
     * Carries both the Android and the UC webview annotation, so the method is callable from
     * JavaScript in either webview; posts what=1.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void downloadApp(int appId, byte resourceType, String appName, int webAppPos) {
        this.sendAppMessage(1, appId, resourceType, appName, webAppPos);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void installApp(byte resourceType, int extraData1, int extraData2) {
        // extraData1 is sent as versionId; posts what=4.
        this.sendResourceMessage(4, resourceType, extraData1);
    }

    public final void onDestory() {
        if (this.webBridge != null) {
            this.webBridge.destroy();
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void openApp(String packageName, int versionId) {
        // Posts what=5 with the package name itself, not a Bundle, as obj.
        Message msg = this.handler.obtainMessage(5, packageName);
        this.handler.sendMessage(msg);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void openDetail(int appId, byte resourceType, String appName, int webAppPos) {
        // Posts what=6.
        this.sendAppMessage(6, appId, resourceType, appName, webAppPos);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void pauseDlApp(byte resourceType, int extraData1, int extraData2) {
        // Posts what=2.
        this.sendResourceMessage(2, resourceType, extraData1);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void queryAppState(int appId, int versionId, String packageName, int versionCode, byte resourceType) {
        Bundle data = new Bundle();
        data.putInt("appId", appId);
        data.putInt("versionId", versionId);
        data.putString("packageName", packageName);
        data.putInt("versionCode", versionCode);
        data.putByte("resourceType", resourceType);
        // Posts what=0 on the bridge's own handler.
        Message msg = this.handler.obtainMessage(0, data);
        this.handler.sendMessage(msg);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void queryAppStateWithProcess(int appId, int versionId, String packageName, int versionCode, byte resourceType) {
        Bundle data = new Bundle();
        data.putInt("appId", appId);
        data.putInt("versionId", versionId);
        data.putString("packageName", packageName);
        data.putInt("versionCode", versionCode);
        data.putByte("resourceType", resourceType);
        // Without a web bridge or its handler, the query is dropped silently; it does not fall
        // back to this.handler.
        if (this.webBridge != null && this.webBridge.handler != null) {
            Message msg = this.webBridge.handler.obtainMessage(0, data);
            this.webBridge.handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void resumeDlApp(byte resourceType, int extraData1, int extraData2) {
        // Posts what=3.
        this.sendResourceMessage(3, resourceType, extraData1);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void unCompress(byte resourceType, int extraData1, int extraData2) {
        // Posts what=8.
        this.sendResourceMessage(8, resourceType, extraData1);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void updateApp(int appId, byte resourceType, String appName, int webAppPos) {
        // Posts what=7.
        this.sendAppMessage(7, appId, resourceType, appName, webAppPos);
    }
}
