package com.pp.assistant.view.headsup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Calls {@link HeadsUpView#applyVisibility(View, boolean)} on the target
 * once its animation is over.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {

    AnimationEndListener(HeadsUpView owner, View target) {
        super();
        this.owner = owner;
        this.target = target;
        // visible is always true here, so the target is always made visible when the animation
        // ends, whether it finished or was cancelled.
        this.visible = true;
    }
    
    final HeadsUpView owner;
    
    /**
     * @see HeadsUpView#applyVisibility(View, boolean)
     */
    final View target;
    
    final boolean visible;
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.applyVisibility(target, visible);
    }
}
