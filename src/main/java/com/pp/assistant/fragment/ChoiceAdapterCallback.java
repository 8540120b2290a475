package com.pp.assistant.fragment;

final class ChoiceAdapterCallback implements Runnable {
    final ChoiceFragment fragment;

    ChoiceAdapterCallback(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // An adapter of the choice frames changed its rows; they are bound again shortly.
        if (!fragment.checkFrameStateInValid()) {
            fragment.postDelayedLoad300();
        }
    }
}
