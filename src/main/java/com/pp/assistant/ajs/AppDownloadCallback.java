package com.pp.assistant.ajs;

import com.lib.downloader.callback.TaskManager;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.view.state.PPAppStateView;

/**
 * Starts the download of the app a page asked for, once the network check has let it through.
 */
final class AppDownloadCallback implements Runnable {
    final JsCommandHandler handler;
    final PPAppDetailBean detail;

    AppDownloadCallback(JsCommandHandler handler, PPAppDetailBean detail) {
        this.handler = handler;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TaskManager.getInstance().createTask(PPAppStateView.buildTaskInfo(detail));
    }
}
