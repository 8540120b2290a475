package com.pp.assistant.view.statedrawable;

import android.graphics.drawable.Drawable;

public abstract class ThreeStateDrawable extends BaseStateDrawable
{
    /**
     * StateListDrawable uses the first matching entry. Selected beats pressed, and both beat
     * disabled, so a pressed disabled view shows the active drawable. The empty set must stay last
     * as the fallback. Each subclass calls this at the end of its constructor, once the fields
     * that its create methods read are set.
     */
    protected final void addStates()
    {
        Drawable selected = createActive();
        this.addState(new int[] {
                android.R.attr.state_selected
        }, selected);
        Drawable pressed = createActive();
        this.addState(new int[] {
                android.R.attr.state_pressed
        }, pressed);

        Drawable disabled = createDisabled();

        this.addState(new int[] {
                -android.R.attr.state_enabled
        }, disabled);

        Drawable normal = createNormal();

        this.addState(new int[0], normal);
    }

    public abstract Drawable createDisabled();

    public abstract Drawable createActive();

    public abstract Drawable createNormal();
}
