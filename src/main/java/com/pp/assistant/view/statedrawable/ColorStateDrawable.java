/*
 * Builds rounded rectangles with 3dp corners filled with the given colour, using half alpha over
 * the same RGB when selected or pressed.
 */
package com.pp.assistant.view.statedrawable;

import android.graphics.drawable.Drawable;

import com.lib.common.tool.DisplayUtil;

final class ColorStateDrawable extends ThreeStateDrawable
{

    final int color;

    ColorStateDrawable(int color)
    {
        this.color = color;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return createNormal();
    }

    @Override
    public Drawable createActive()
    {
        // Example: colour 0xff3399cc keeps its RGB and becomes 0x7f3399cc.
        return DrawableFactory.createRoundRect(DisplayUtil.dpToPx(3.0), 0x7f000000
                | (0xffffff & color));
    }

    @Override
    public Drawable createNormal()
    {
        return DrawableFactory.createRoundRect(DisplayUtil.dpToPx(3.0), color);
    }

}
