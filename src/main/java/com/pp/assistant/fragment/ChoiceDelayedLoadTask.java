package com.pp.assistant.fragment;

final class ChoiceDelayedLoadTask implements Runnable {
    final ChoiceFragment fragment;

    ChoiceDelayedLoadTask(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs once the list has rested: the visible rows are bound again, so the images skipped
        // while scrolling are loaded.
        if (!fragment.checkFrameStateInValid() && fragment.getUserVisibleHint()) {
            fragment.refreshOnDataReady();
        }
    }
}
