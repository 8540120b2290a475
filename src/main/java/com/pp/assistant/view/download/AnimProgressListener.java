/*
 * Finishes a progress view's animation. Only the end callback acts: it cancels the view's split
 * animator and animator set when present, then refreshes the text and closes the soft-app
 * animation.
 */
package com.pp.assistant.view.download;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

//===================================动画监听器==============================
final class AnimProgressListener implements AnimatorListener {

private final PPAnimProgressTextView progressView;

AnimProgressListener(PPAnimProgressTextView animProgressTextView) {
    progressView = animProgressTextView;
}

public void onAnimationCancel(Animator animation) {
}

public void onAnimationEnd(Animator animation) {
    // Both animators are cancelled before updateText so neither keeps running once the final text
    // is in place; each is skipped when null.
    if (progressView.splitAnimator != null) {
        progressView.splitAnimator.cancel();
    }
    if (progressView.animatorSet != null) {
        progressView.animatorSet.cancel();
    }
    if (progressView.progressListener != null) {
        PPProgressTextView.OnProgressTextViewListener listener = progressView.progressListener;
    }
    progressView.updateText();
    progressView.closeSoftAppAnimation();
}

public void onAnimationRepeat(Animator animation) {
}

public void onAnimationStart(Animator animation) {
}
}
