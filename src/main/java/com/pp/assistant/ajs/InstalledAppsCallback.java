/*
 * Connects the package scan to a page's query by handing the scanned app list and the waiting
 * message to the handler's static onLocalAppsLoaded.
 */
package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.List;

/**
 * Answers a page's query for the installed apps once the scan has finished.
 */
final class InstalledAppsCallback implements PackageScanListener {
    final JsCommandHandler handler;
    final JsMessage<?> message;

    InstalledAppsCallback(JsCommandHandler handler, JsMessage<?> message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void onScanFinished(List<LocalAppBean> apps) {
        // The handler is passed in explicitly because onLocalAppsLoaded is static.
        JsCommandHandler.onLocalAppsLoaded(handler, message, apps);
    }
}
