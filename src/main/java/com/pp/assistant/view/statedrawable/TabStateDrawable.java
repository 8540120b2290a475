/*
 * Tab background: the line-tab _n drawable when selected or pressed and the _p drawable when
 * disabled or idle; the constructor sets resources before addStates reads it.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

public final class TabStateDrawable extends ThreeStateDrawable
{

    final Resources resources;

    public TabStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return resources
                .getDrawable(R.drawable.pp_bg_line_activity_tab_selector_p);
    }

    @Override
    public Drawable createActive()
    {
        return resources
                .getDrawable(R.drawable.pp_bg_line_activity_tab_selector_n);
    }

    @Override
    public Drawable createNormal()
    {
        return resources
                .getDrawable(R.drawable.pp_bg_line_activity_tab_selector_p);
    }

}
