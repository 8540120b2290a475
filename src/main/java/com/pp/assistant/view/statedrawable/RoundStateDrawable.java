/*
 * Builds rounded rectangles from code instead of resources: a translucent light gray when
 * disabled, selected or pressed, and the line colour when idle.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import com.pp.assistant.R;

public final class RoundStateDrawable extends ThreeStateDrawable
{

    final Resources resources;

    public RoundStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        GradientDrawable gradientDrawable = new GradientDrawable();

        // The leading 80 is the alpha, 128 out of 255, so about half opaque.
        gradientDrawable.setColor(Color.parseColor("#80f2f2f2"));

        DisplayMetrics dm = resources.getDisplayMetrics();
        // Corners are 3dp in pixels; for example, a density of 2.0 gives a 6-pixel radius.
        float radius = 3 * dm.density;
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

    @Override
    public Drawable createActive()
    {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(Color.parseColor("#80f2f2f2"));

        DisplayMetrics dm = resources.getDisplayMetrics();
        float radius = 3 * dm.density;
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

    @Override
    public Drawable createNormal()
    {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(resources.getColor(R.color.pp_line_color));

        DisplayMetrics dm = resources.getDisplayMetrics();
        float radius = 3 * dm.density;
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

}
