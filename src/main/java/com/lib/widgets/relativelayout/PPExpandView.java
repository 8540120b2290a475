package com.lib.widgets.relativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A container shown either collapsed, at its minimum height, or expanded, at the full height of its
 * content (its max height). prepare() lets the content lay out at full height; updateLayout(), run
 * after that layout, records the max height and toggles.
 */
public class PPExpandView extends RelativeLayout {

    private boolean expanded;
    private int minHeight;
    private int maxHeight;

    public PPExpandView(Context context) {
        super(context);
    }

    public PPExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when expanded. */
    public boolean getState() {
        return expanded;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        setMinimumHeight(minHeight);
        if (!expanded) {
            applyHeight(minHeight);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        if (expanded) {
            applyHeight(maxHeight);
        }
    }

    /** Lets the content lay out at its full height. */
    public void prepare() {
        applyHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Takes the max height from the content's full height, then toggles. */
    public void updateLayout() {
        int width = getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        maxHeight = Math.max(getMeasuredHeight(), minHeight);
        toggle();
    }

    public void expand() {
        expanded = true;
        applyHeight(maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void collapse() {
        expanded = false;
        applyHeight(minHeight > 0 ? minHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void applyHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
