/*
 * Checks that CornerTextView, built under Robolectric from an attribute set that gives
 * android:textSize as "12dp", reports its text size in pixels, that is, 12 times the display
 * density rather than 12.
 */
package com.lib.widgets.textview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The corner label of app rows takes its text size from the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CornerTextViewTest {

    @Test
    public void aTextSizeGivenInDpIsTakenInPixels() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "12dp").build();
        CornerTextView label = new CornerTextView(context, attrs);
        // The expected value is the dp figure times the density, so at a density of 2.0 it would
        // be 24 pixels. The 0.01 tolerance absorbs float rounding of that product.
        assertEquals(12 * context.getResources().getDisplayMetrics().density, label.getTextSize(), 0.01f);
    }
}
