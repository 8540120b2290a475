/*
 * Holds a first-page request together with its result, so the choice fragment can apply them later
 * as a posted task.
 */
package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpResultData;

import java.util.Map;

final class ChoicePendingResultTask implements Runnable {
    final ChoiceFragment fragment;
    final Map.Entry<LoadingInfo, HttpResultData> result;

    ChoicePendingResultTask(ChoiceFragment fragment, Map.Entry<LoadingInfo, HttpResultData> result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        // A first page that came while the splash was showing is applied now.
        if (!fragment.checkFrameStateInValid()) {
            // This is skipped when the frame state is invalid, so a late result is not bound to a
            // gone view. The entry's key is the request and its value is the data.
            fragment.onFirstLoadingSuccess(result.getKey(), result.getValue());
        }
    }
}
