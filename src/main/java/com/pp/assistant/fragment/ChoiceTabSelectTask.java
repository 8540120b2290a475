package com.pp.assistant.fragment;

final class ChoiceTabSelectTask implements Runnable {
    final ChoiceFragment fragment;

    ChoiceTabSelectTask(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The egg follows the recommend frame: shown again when a tab brings that frame back.
        if (!fragment.checkFrameStateInValid()) {
            fragment.showEggTrackIfNeeded();
        }
    }
}
