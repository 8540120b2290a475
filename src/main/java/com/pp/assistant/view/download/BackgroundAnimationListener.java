/*
 * Attached to the guide's enter animation; all of its work is in the end callback.
 */
package com.pp.assistant.view.download;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

//渐现动画结束后, 继续由AnimationDrawable播放背景.
final class BackgroundAnimationListener implements AnimationListener {

final PPDownloadGuideViewEx guideView;

BackgroundAnimationListener(PPDownloadGuideViewEx pPDownloadGuideViewEx) {
    guideView = pPDownloadGuideViewEx;
}

public final void onAnimationEnd(Animation animation) {
    // The background is null when loading it ran out of memory in the guide's constructor;
    // otherwise it must be an AnimationDrawable for the cast to hold.
    if (guideView.backgroundView.getBackground() != null){
        ((AnimationDrawable)guideView.backgroundView.getBackground()).start();
    }
}

public final void onAnimationRepeat(Animation animation) {
}

public final void onAnimationStart(Animation animation) {
}
}
