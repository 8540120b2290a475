/*
 * Gives a button the blue drawable when selected or pressed, and the same gray pressed drawable
 * when disabled or idle.
 */
package com.pp.assistant.view.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pp.assistant.R;

final class ButtonStateDrawable extends ThreeStateDrawable
{
    /**
     * Must be assigned before addStates runs, since every create method reads it.
     */
    final Resources resources;

    ButtonStateDrawable(Resources resources)
    {
        this.resources = resources;
        addStates();
    }

    @Override
    public Drawable createDisabled()
    {
        return resources.getDrawable(R.drawable.pp_bt_gray_selecter_p);
    }

    @Override
    public Drawable createActive()
    {
        return resources.getDrawable(R.drawable.pp_bt_blue_selecter_n);
    }

    @Override
    public Drawable createNormal()
    {
        return resources.getDrawable(R.drawable.pp_bt_gray_selecter_p);
    }
}
