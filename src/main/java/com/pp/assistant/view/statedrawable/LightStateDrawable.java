/*
 * Shows the light drawable's _n variant when selected or pressed and its _p variant when disabled
 * or idle; the create methods read the resources field, so it is set before addStates runs.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

public final class LightStateDrawable extends ThreeStateDrawable
{

    final Resources resources;

    public LightStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return resources.getDrawable(R.drawable.pp_bg_ffe45b_selecter_p);
    }

    @Override
    public Drawable createActive()
    {
        return resources.getDrawable(R.drawable.pp_bg_ffe45b_selecter_n);
    }

    @Override
    public Drawable createNormal()
    {
        return resources.getDrawable(R.drawable.pp_bg_ffe45b_selecter_p);
    }

}
