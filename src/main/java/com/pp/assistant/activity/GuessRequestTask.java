/*
 * Sends a guess request with command id 237 carrying the device utdid, a count of 30 and the
 * source given at construction. The response goes to the supplied listener rather than to the
 * activity.
 */
package com.pp.assistant.activity;

import com.lib.common.tool.DeviceInfo;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.pp.assistant.manager.RequestManager;

final class GuessRequestTask implements Runnable {
    final LibActivity activity;
    final int source;
    final HttpTaskManager.LoadingListener listener;

    GuessRequestTask(LibActivity activity, int source,
            HttpTaskManager.LoadingListener listener) {
        this.activity = activity;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LoadingInfo loadingInfo = new LoadingInfo("guess", "guess");
        loadingInfo.commandId = 237;
        loadingInfo.addArg("utdid", DeviceInfo.getUtdid());
        // The count is a constant, so only the source differs between tasks.
        loadingInfo.addArg("count", 30);
        loadingInfo.addArg("source", source);
        RequestManager.getInstance().sendRequest(loadingInfo, listener);
    }
}
