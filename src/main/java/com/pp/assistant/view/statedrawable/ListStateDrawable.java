/*
 * Blue button background: the _n drawable when selected or pressed, the _p drawable when disabled
 * or idle; each state gets its own instance.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

final class ListStateDrawable extends ThreeStateDrawable
{
    final Resources resources;

    ListStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return resources.getDrawable(R.drawable.pp_bt_blue_selecter_p);
    }

    @Override
    public Drawable createActive()
    {
        return resources.getDrawable(R.drawable.pp_bt_blue_selecter_n);
    }

    @Override
    public Drawable createNormal()
    {
        return resources.getDrawable(R.drawable.pp_bt_blue_selecter_p);
    }
}
