/*
 * Shows an error result's tip as a toast when run. It is posted to the main thread and casts its
 * data to HttpErrorData.
 */
package com.lib.http.request;

import com.lib.common.tool.ToastUtil;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;

final class ToastRunnable implements Runnable {
    final CachedHttpTask owner;
    final HttpBaseData data;

    ToastRunnable(CachedHttpTask owner, HttpBaseData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(((HttpErrorData) this.data).tips);
    }
}
