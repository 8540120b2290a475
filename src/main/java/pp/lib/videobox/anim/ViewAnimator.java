package pp.lib.videobox.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains view animations: each alpha call animates the current target and starts when the
 * animation before it in the chain has ended. Setting target between calls moves the next step to
 * another view. animate() builds a chain of steps instead, which starts on its own once built.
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

    /**
     * Starts a chain of steps on the target: alpha adds to the current step, duration sets its
     * length, then(view) begins the next step, which plays after the one before has ended. The
     * chain is posted to the first view, so it starts once the calling code has built it and set
     * its listener.
     */
    public AnimationChain animate() {
        return new AnimationChain(target);
    }

    public static final class AnimationChain implements Runnable {

        public interface Listener {
            void onAnimationEnd();
        }

        /** Told when the last step has ended. */
        public Listener listener;

        private final List<Animator> steps = new ArrayList<Animator>();

        private final List<Animator> stepAnimators = new ArrayList<Animator>();

        private View view;

        private long duration = DURATION;

        AnimationChain(View view) {
            this.view = view;
            view.post(this);
        }

        public AnimationChain alpha(float... values) {
            stepAnimators.add(ObjectAnimator.ofFloat(view, "alpha", values));
            return this;
        }

        public AnimationChain duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationChain then(View next) {
            endStep();
            view = next;
            return this;
        }

        private void endStep() {
            AnimatorSet step = new AnimatorSet();
            step.playTogether(new ArrayList<Animator>(stepAnimators));
            step.setDuration(duration);
            steps.add(step);
            stepAnimators.clear();
            duration = DURATION;
        }

        @Override
        public void run() {
            endStep();
            AnimatorSet chain = new AnimatorSet();
            chain.playSequentially(steps);
            chain.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
            chain.start();
        }
    }
}
