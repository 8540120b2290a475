/*
 * Attached to the guide's slide-in animation. When it ends, hideRunnable is posted on
 * PPApplication rather than on the view, and when that runnable runs it starts the exit
 * animations.
 */
package com.pp.assistant.view.download;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.pp.assistant.PPApplication;

final class GuideRepeatListener implements  AnimationListener {

    final PPDownloadGuideViewEx guideView;

    GuideRepeatListener(PPDownloadGuideViewEx guideViewex) {
        guideView = guideViewex;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        //显示动画结束后, 3S后播放退出动画
        PPApplication.postDelayed(guideView.hideRunnable, 3000);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
