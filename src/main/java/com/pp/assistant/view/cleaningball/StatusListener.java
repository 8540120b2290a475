package com.pp.assistant.view.cleaningball;

/**
 * Told each time the cleaning ball's status changes, with the ball's state.
 */
public interface StatusListener {

    void onStatusChanged(BallState state);
}
