package com.pp.assistant.fragment;

/**
 * Shows a game's booking page once the parts of an answer are laid out (posted after each answer).
 */
final class GameAppointmentDelayedTask implements Runnable {

    private final GameAppointmentFragment fragment;

    GameAppointmentDelayedTask(GameAppointmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.checkFrameStateInValid()) {
            fragment.finishLoadingSuccess(fragment.getCurrFrameIndex());
        }
    }
}
