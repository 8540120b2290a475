package com.pp.assistant.view.scrollview;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The horizontal strip of the search results and the booking ads, which gives a leftward drag at
 * its right edge to its parent.
 */
@RunWith(RobolectricTestRunner.class)
public class PPHorizontalScrollViewTest {

    @Test
    public void aDragAtTheOldRightEdgeScrollsOnOnceTheContentGrew() {
        Context context = RuntimeEnvironment.getApplication();
        PPHorizontalScrollView strip = new PPHorizontalScrollView(context, null);
        View content = new View(context);
        content.setMinimumWidth(600);
        strip.addView(content);
        layout(strip);
        touch(strip, MotionEvent.ACTION_DOWN, 200);
        touch(strip, MotionEvent.ACTION_UP, 200);

        // items came later: the content is twice as wide, and the old edge (300) is mid-way
        content.setMinimumWidth(1200);
        layout(strip);
        strip.scrollTo(300, 0);
        touch(strip, MotionEvent.ACTION_DOWN, 200);
        assertTrue(touch(strip, MotionEvent.ACTION_MOVE, 100));
    }

    private static void layout(View strip) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 300, 100);
    }

    private static boolean touch(View strip, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        try {
            return strip.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }
}
