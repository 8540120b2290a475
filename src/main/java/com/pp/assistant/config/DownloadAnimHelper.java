/*
 * Draws the given view into a bitmap and places an ImageView copy of it in the window's decor
 * view, at the view's own spot. The copy then shrinks and moves to the centre of targetView, and
 * is removed once the animation ends. The original view is not changed.
 */
package com.pp.assistant.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Lets a copy of an app's icon fly to the download button when its download starts.
 */
public final class DownloadAnimHelper {

    public static void startAnim(Activity activity, View view, long duration, View targetView) {
        // A view that is not laid out yet has zero size, and Bitmap.createBitmap rejects zero
        // sizes, so there is nothing to animate.
        if (activity == null || view == null || targetView == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final ImageView copy = new ImageView(activity);
        copy.setImageBitmap(bitmap);
        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(from);
        targetView.getLocationInWindow(to);
        decor.getLocationInWindow(origin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        // Margins are measured from the decor's own window position, so the copy lands exactly
        // over the original view.
        params.leftMargin = from[0] - origin[0];
        params.topMargin = from[1] - origin[1];
        decor.addView(copy, params);
        // Centre to centre, e.g. a view at x 100, width 60 (centre 130), and a target at x 400,
        // width 40 (centre 420) give dx 290.
        float dx = to[0] + targetView.getWidth() / 2f - (from[0] + view.getWidth() / 2f);
        float dy = to[1] + targetView.getHeight() / 2f - (from[1] + view.getHeight() / 2f);
        AnimationSet set = new AnimationSet(true);
        // Shrinks to 30% around its own centre, so the scaling does not pull the copy off the path
        // of the translation.
        set.addAnimation(new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(duration);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted instead of done at once, because the end callback runs inside
                // the parent's drawing.
                copy.post(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(copy);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        copy.startAnimation(set);
    }
}
