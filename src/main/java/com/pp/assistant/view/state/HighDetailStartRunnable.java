/*
 * Runnable that starts two animations together, the press animation on the action view and the
 * hide animation on the state text. It then hides the action view and shows the state text.
 */
package com.pp.assistant.view.state;

import android.view.View;

final class HighDetailStartRunnable implements Runnable {
    final PPAppHighDetailStateView view;

    HighDetailStartRunnable(PPAppHighDetailStateView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.mActionView.startAnimation(this.view.mPressButtonAni);
        this.view.stateTextView.startAnimation(this.view.mHideInstallView);
        this.view.mActionView.setVisibility(View.INVISIBLE);
        this.view.stateTextView.setVisibility(View.VISIBLE);
    }
}
