package com.pp.assistant.fragment;

final class ChoiceScrollLoadTask implements Runnable {
    final ChoiceFragment fragment;

    ChoiceScrollLoadTask(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The list grew: the rows of the new page are bound once the list rests.
        if (!fragment.checkFrameStateInValid()) {
            fragment.postDelayedLoad300();
        }
    }
}
