/*
 * Switch background: the sliding-switch _p drawable when selected or pressed, the _n drawable when
 * idle, and the flat gray drawable when disabled; each state gets its own instance.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

final class SwitchStateDrawable extends ThreeStateDrawable
{

    final Resources resources;

    SwitchStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return resources.getDrawable(R.drawable.pp_flat_bt_gray_selecter_p);
    }

    @Override
    public Drawable createActive()
    {
        return resources.getDrawable(R.drawable.pp_slding_switch_bg_p);
    }

    @Override
    public Drawable createNormal()
    {
        return resources.getDrawable(R.drawable.pp_slding_switch_bg_n);
    }

}
