/*
 * Restarts the ball's progress from its current percent, but only while the view has a handler and
 * its surface is ready.
 */
package com.pp.assistant.view.cleaningball;

final class CleaningBallRunnable implements Runnable {
    final PPCleaningBallView ballView;

    CleaningBallRunnable(PPCleaningBallView ballView) {
        this.ballView = ballView;
    }

    @Override
    public final void run() {
        if (ballView.getHandler() != null && ballView.surfaceReady) {
            ballView.startProgress(ballView.state.percent);
        }
    }
}
