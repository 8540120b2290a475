/*
 * Creates plain and outlined rounded-rectangle drawables, and returns a new three-state drawable
 * of a fixed kind from each state method.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.pp.assistant.view.state.PPBaseStateView;

public final class DrawableFactory
{
    public static GradientDrawable createRoundRect(float radius, int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * The stroke width is in pixels and the fill colour is set after the stroke.
     */
    public static GradientDrawable createStrokeRoundRect(int strokeColor,
            int borderWidth, float radius, int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(borderWidth, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static StateListDrawable createColorState(int color)
    {
        return new ColorStateDrawable(color);
    }

    public static StateListDrawable createResourceState(Resources resources)
    {

        // Each call builds a new drawable, so callers never share state between views.
        return new SwitchStateDrawable(resources);
    }

    public static StateListDrawable createThemeState(Resources resources)
    {
        // The theme colour is read at each call and fixed in the returned drawable.
        return new ThemeStateDrawable(PPBaseStateView.getThemeColor(),
                resources);
    }

    public static StateListDrawable createGrayState(Resources resources)
    {
        return new ButtonStateDrawable(resources);
    }

    public static StateListDrawable createBlueState(Resources resources)
    {
        return new ListStateDrawable(resources);
    }
}
