/*
 * Builds white rounded rectangles with 1dp corners and a 0.5dp outline in the theme colour; the
 * outline is half transparent when selected or pressed.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;

final class ThemeStateDrawable extends ThreeStateDrawable
{

    final int themeColor;

    final Resources resources;

    ThemeStateDrawable(int themeColor, Resources resources)
    {
        this.themeColor = themeColor;
        this.resources = resources;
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
        // & binds tighter than |, so this keeps the RGB and sets alpha 0x7f; for example,
        // 0xff00aa55 becomes 0x7f00aa55.
        return DrawableFactory.createStrokeRoundRect(
                0xffffff & themeColor | 0x7f << 24, DisplayUtil.dpToPx(0.5),
                DisplayUtil.dpToPx(1.0), resources
                        .getColor(R.color.pp_white));
    }

    @Override
    public Drawable createNormal()
    {
        return DrawableFactory.createStrokeRoundRect(themeColor, DisplayUtil.dpToPx(0.5),
                DisplayUtil.dpToPx(1.0), resources.getColor(R.color.pp_white));
    }

}
