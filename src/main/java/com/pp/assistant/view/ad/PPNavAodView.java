/*
 * Keeps an array of its direct children, captured once inflation ends, and lets a StyleSetter
 * style each one with its index.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PPNavAodView extends LinearLayout
{
    public View[] children;

    public class NavItem
    {
        public TextView label;

        public View view;
    }

    public View[] getChildren()
    {
        return children;
    }

    public PPNavAodView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PPNavAodView(Context context)
    {
        super(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The array's runtime type is ViewGroup[], so every direct child must be a ViewGroup or
        // the store throws ArrayStoreException; children added later are not in the array.
        children = new ViewGroup[getChildCount()];
        for (int index = 0; index < children.length; index++)
        {
            children[index] = getChildAt(index);
        }
    }

    /**
     * children is null until onFinishInflate runs; a null setter applies nothing.
     */
    public void setChildrenStyle(StyleSetter setter)
    {
        for (int i = 0; i < children.length; i++)
        {
            View view = children[i];

            if (setter != null)
            {
                setter.apply(view, i);
            }
        }
    }

    public interface StyleSetter
    {
        void apply(View view, int index);
    }
}
