/*
 * Records the given string with the StringRecorder singleton, which is obtained using the
 * application context rather than the activity.
 */
package com.pp.assistant.activity;

import com.pp.assistant.PPApplication;
import com.pp.assistant.storage.StringRecorder;

final class StringDispatchTask implements Runnable {
    final PPMainActivity activity;
    final String value;

    StringDispatchTask(PPMainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        StringRecorder.getInstance(PPApplication.getContext()).record(value);
    }
}
