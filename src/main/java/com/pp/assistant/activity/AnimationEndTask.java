/*
 * Runnable that calls animationEnd on the main activity held by the listener that posted it.
 */
package com.pp.assistant.activity;

final class AnimationEndTask implements Runnable {
    final AnimatorEndListener task;

    AnimationEndTask(AnimatorEndListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.animationEnd();
    }
}
