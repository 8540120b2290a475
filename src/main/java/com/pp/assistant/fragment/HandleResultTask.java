/*
 * Delivers an HTTP result to the soft home fragment on the main thread. run reposts this same task
 * through PPApplication when it is called off the main looper. On the main thread it passes the
 * request info, the data and the refresh flag to handleResult.
 */
package com.pp.assistant.fragment;

import android.os.Looper;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.PPApplication;

final class HandleResultTask implements Runnable {
    final SoftHomeFragment fragment;
    final HttpResultData data;
    final boolean isRefreshRequest;
    final LoadingInfo info;

    HandleResultTask(SoftHomeFragment fragment, HttpResultData data, boolean isRefreshRequest, LoadingInfo info) {
        this.fragment = fragment;
        this.data = data;
        this.isRefreshRequest = isRefreshRequest;
        this.info = info;
    }

    @Override
    public final void run() {
        // Started on a worker thread; the result reaches the lists on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same instance is posted again, so its second run happens on the main looper and
            // goes past this check.
            PPApplication.post(this);
            return;
        }
        // The fragment's frame can become invalid between the request and delivery; in that case
        // the result is dropped.
        if (!fragment.checkFrameStateInValid()) {
            fragment.handleResult(info, data, isRefreshRequest);
        }
    }
}
