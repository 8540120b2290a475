package pp.lib.videobox.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Chains view animations: each alpha call animates the current target and starts when the
 * animation before it in the chain has ended. Setting target between calls moves the next step to
 * another view.
 */
public final class ViewAnimator {
    private static final long DURATION = 300L;

    public View target;

    private Animator last;

    private boolean lastEnded;

    private ViewAnimator(View target) {
        this.target = target;
    }

    public static ViewAnimator of(View target) {
        return new ViewAnimator(target);
    }

    /**
     * Animates the target's alpha through the given values (from its current alpha when only one
     * is given).
     */
    public ViewAnimator alpha(float... values) {
        final ObjectAnimator next = ObjectAnimator.ofFloat(target, "alpha", values);
        next.setDuration(DURATION);
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (last == next) {
                    lastEnded = true;
                }
            }
        });
        if (last == null || lastEnded) {
            next.start();
        } else {
            last.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    next.start();
                }
            });
        }
        lastEnded = false;
        last = next;
        return this;
    }
}
