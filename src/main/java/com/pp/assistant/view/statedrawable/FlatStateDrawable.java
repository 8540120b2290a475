/*
 * Uses one flat gray drawable for all three states, so a view's background looks the same whether
 * idle, disabled, pressed or selected.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

public final class FlatStateDrawable extends ThreeStateDrawable
{

    final Resources resources;

    public FlatStateDrawable(Resources resources)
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
        return resources.getDrawable(R.drawable.pp_flat_bt_gray_selecter_p);
    }

    @Override
    public Drawable createNormal()
    {
        return resources.getDrawable(R.drawable.pp_flat_bt_gray_selecter_p);
    }

}
