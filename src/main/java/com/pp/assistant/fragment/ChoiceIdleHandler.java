package com.pp.assistant.fragment;

import android.os.MessageQueue;

final class ChoiceIdleHandler implements MessageQueue.IdleHandler {
    final ChoiceFragment fragment;

    ChoiceIdleHandler(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        // Once the first page is shown and the main thread has nothing else to do, the egg's
        // data is asked for. Returning false removes the handler.
        if (!fragment.checkFrameStateInValid() && fragment.getActivity() != null) {
            fragment.requestEggData();
        }
        return false;
    }
}
