/*
 * Listens on the guide's cursor exit animation. When it ends, it posts a GuideDismissRunnable
 * through PPApplication, so the guide is removed after the animation callback returns rather than
 * inside it.
 */
package com.pp.assistant.view.download;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.pp.assistant.PPApplication;

final class GuideDismissListener implements AnimationListener {

final PPDownloadGuideViewEx guideView;

GuideDismissListener(PPDownloadGuideViewEx guideViewex) {
    guideView = guideViewex;
}

@Override
public final void onAnimationEnd(Animation animation) {
    PPApplication.post(new GuideDismissRunnable(this));
}

@Override
public final void onAnimationRepeat(Animation animation) {
}

@Override
public final void onAnimationStart(Animation animation) {
}
}
