/*
 * Ties a web view to several objects that page script can call, and keeps their lifetime in step
 * with the fragment. setupWebView builds the action handler first. It then calls initAjsBridges,
 * which builds the AJS bridge, its context, a state controller and the client in that order. Last,
 * it registers the state controller and the statistics object under fixed script names. onDestroy
 * releases and nulls every one of them, and onPause and onResume stop and restart the bridge's
 * polling task.
 */
package com.pp.assistant.fragment;

import android.app.Activity;
import android.view.ViewGroup;

import com.pp.assistant.ajs.AjsBridge;
import com.pp.assistant.ajs.AjsContext;
import com.pp.assistant.ajs.JsBridge;
import com.pp.assistant.fragment.base.ActivityLauncher;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.manager.AppJsBridge;
import com.pp.assistant.manager.StatisticsBridge;
import com.pp.assistant.manager.WebAppActionHandler;
import com.pp.assistant.view.webview.PPScrollWebView;

public class WebFragment extends ActivityLauncher implements PPScrollWebView.OnScrollChangedCallback {

    protected WebAppActionHandler webManager;
    protected StatisticsBridge statLogger;

    protected AjsContext ajsContext;
    protected AjsBridge ajsBridge;
    protected JsBridge ajsClient;
    protected AppJsBridge stateController;

    /**
     * Registered as AppStateController. It is a separate instance from stateController, though
     * both are built from the same context and handler.
     */
    @Deprecated protected AppJsBridge appStateController;

    public WebFragment() {
    }

    @Override
    public void setupWebView() {
        super.setupWebView();
        // Nothing is built when the base class left no web view, since every bridge below needs
        // it.
        if (mWebView != null) {
            //setup JS bridge
            if (webManager == null) {
                // Created first because initAjsBridges and the state controller both read its
                // handler.
                webManager = new WebAppActionHandler(mContext, mWebView, this);
                webManager.viewportWidth = getViewportWidth();
                webManager.frameTrace = super.mFrameTrac;
            }
            //setup AJS bridge, whose context the state controller below is given
            initAjsBridges();
            // The null checks make a repeated setupWebView reuse existing objects, while both
            // interfaces are added to the web view again each time.
            if (appStateController == null) {
                AjsContext context = ajsContext;
                // Reads the ajsContext that initAjsBridges set just above.
                appStateController = new AppJsBridge(context, webManager.handler);
            }
            if (statLogger == null) {
                statLogger = new StatisticsBridge();
            }
            mWebView.addJavascriptInterface(appStateController, "AppStateController");
            mWebView.addJavascriptInterface(statLogger, "StatLoggerInterface");
        }
    }

    @Override
    public void initViews(ViewGroup parent) {
        super.initViews(parent);

        // Only a PPScrollWebView reports scrolling; onDestroy clears this callback again.
        if (mWebView instanceof PPScrollWebView)
        {
            PPScrollWebView scrollWebView = (PPScrollWebView) mWebView;
            scrollWebView.setOnScrollChangedCallback(this);
        }
    }


    /**
     * Needs mWebView and webManager already set, since the state controller reads
     * webManager.handler. The bridge is made before the context because the context stores it. The
     * state controller comes after the context and is handed back to the bridge as appBridge. The
     * client is registered as ppAJSClient on every call.
     */
    protected final void initAjsBridges(){
        if (ajsBridge == null) {
            //initialize AJS bridge
            ajsBridge = new AjsBridge(mActivity, mWebView, this.mWebType);
        }
        if (ajsContext == null) {
            ajsContext = new AjsContext((Activity) mActivity,mWebView);
            ajsContext.ajsBridge = ajsBridge;
            ajsContext.viewportWidth = getViewportWidth();
        }
        if (stateController == null) {
            stateController = new AppJsBridge(ajsContext, webManager.handler);
            ajsBridge.appBridge = stateController;
        }
        if (ajsClient == null) {
            ajsClient = new JsBridge(mWebView,ajsBridge);
        }
        mWebView.addJavascriptInterface(ajsClient, "ppAJSClient");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView instanceof PPScrollWebView)
        {
            ((PPScrollWebView) mWebView).onScrollChangedCallback = null;
        }
        appStateController = null;
        statLogger = null;
        // Unbound before the field is nulled, since the registry is handed the instance itself.
        AppBindRegistry.unbind(webManager);
        webManager = null;

        if (ajsBridge != null) {
            ajsBridge.release();
            ajsBridge = null;
        }
        if (ajsClient != null) {
            ajsClient.onDestroy();
        }
        ajsClient = null;
        stateController = null;

        // Unbound before destroy and nulling; the null check below guards only destroy, so unbind
        // can be passed null.
        AppBindRegistry.unbind(ajsContext);
        if (ajsContext != null) {
            ajsContext.destroy();
        }
        ajsContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bridge or its shake polling may be absent, so both are checked before stopping it.
        if (ajsBridge != null && ajsBridge.pollingTask != null) {
            ajsBridge.pollingTask.stop();
        }
        //make H5 pause
        if (mWebType == 2) {
            // Only for web type 2 is the page's script told to stop.
            mWebView.loadUrl("javascript:KuYin.ine.stop()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause, so the shake polling restarts only if it exists.
        if (ajsBridge != null && ajsBridge.pollingTask != null) {
            ajsBridge.pollingTask.start();
        }
    }


}
