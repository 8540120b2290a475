package com.lib.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pp.assistant.R;

/**
 * A TextView whose icon is drawn at the iconWidth by iconHeight from its attributes: left of the
 * text when isGravityHorizontal is set, above it otherwise.
 */
public class IconTextView extends TextView {
    private int iconWidth;
    private int iconHeight;
    private boolean horizontal;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        iconWidth = (int) a.getDimension(R.styleable.IconTextView_iconWidth, 0);
        iconHeight = (int) a.getDimension(R.styleable.IconTextView_iconHeight, 0);
        horizontal = a.getBoolean(R.styleable.IconTextView_isGravityHorizontal, false);
        a.recycle();
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = drawables[horizontal ? 0 : 1];
        if (icon != null) {
            setDrawable(icon);
        }
    }

    /**
     * Shows the icon at the attribute size; a size of 0 keeps the drawable's own size.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            int width = iconWidth > 0 ? iconWidth : drawable.getIntrinsicWidth();
            int height = iconHeight > 0 ? iconHeight : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
        }
        if (horizontal) {
            setCompoundDrawables(drawable, null, null, null);
        } else {
            setCompoundDrawables(null, drawable, null, null);
        }
    }
}
