/*
 * Checks that RatioImageView, built from an attribute set that carries ratio_width and
 * ratio_height, measures one side from the other. An exact width sets the height, and an exact
 * height with an unspecified width sets the width.
 */
package com.pp.assistant.view.imageview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.pp.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ratio attrs come from the app's resources (aapt's apk) and set the measured height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatioImageViewTest {

    /**
     * Builds the view from an attribute set instead of a layout file, so each test picks its ratio
     * as two attribute strings, width first.
     */
    private static RatioImageView inflate(String w, String h) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratio_width, w)
                .addAttribute(R.attr.ratio_height, h)
                .build();
        return new RatioImageView(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void widthSetsHeightByTheRatioFromXml() {
        RatioImageView view = inflate("16", "9");
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(320, view.getMeasuredWidth());
        // A width of 320 at 16:9 gives 320 * 9 / 16 = 180 as the height.
        assertEquals(180, view.getMeasuredHeight());
    }

    @Test
    public void zeroWidthTakesTheWidthFromTheHeight() {
        RatioImageView view = inflate("2", "1");
        // The width spec is UNSPECIFIED, so it gives no width of its own and the width has to come
        // from the exact height of 50.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        // At 2:1 the height of 50 gives 50 * 2 / 1 = 100 as the width.
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
    }
}
