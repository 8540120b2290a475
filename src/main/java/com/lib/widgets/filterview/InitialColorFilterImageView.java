package com.lib.widgets.filterview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that tints one of its drawables with a colour: the image, or, with
 * setOnImageDrawable(false), the background. A colour applied with keep set stays for the
 * drawables set after it.
 */
public class InitialColorFilterImageView extends ImageView {

    private boolean onImageDrawable = true;
    private int keptColor;
    private boolean keep;

    public InitialColorFilterImageView(Context context) {
        super(context);
    }

    public InitialColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageDrawable(boolean onImageDrawable) {
        this.onImageDrawable = onImageDrawable;
    }

    public void applyColorFilter(int color, boolean keep) {
        this.keptColor = color;
        this.keep = keep;
        tint(onImageDrawable ? getDrawable() : getBackground(), color);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (keep && onImageDrawable) {
            tint(drawable, keptColor);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (keep && !onImageDrawable) {
            tint(background, keptColor);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
