/*
 * Shows the progress view's soft circle while an animation runs and hides it when the animation
 * ends.
 */
package com.pp.assistant.view.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lib.common.bean.BaseBean;

//===================================实现动画的Adapter==============================
final class AnimProgressAdapter extends AnimatorListenerAdapter {

private final PPAnimProgressTextView progressView;

AnimProgressAdapter(PPAnimProgressTextView animProgressTextView) {
    progressView = animProgressTextView;
}

public final void onAnimationEnd(Animator animation) {
    // The view's tag must hold a BaseBean when the animation ends, or the cast that follows fails.
    progressView.hideSoftCircle();
    ((BaseBean)progressView.getTag()).extraInt = 1;
}

@Override
public final void onAnimationStart(Animator a) {
    progressView.showSoftCircle();
}
}
