package com.lib.widgets.relativelayout;

import android.widget.TextView;

/**
 * The word tags of a row: how many there are and the text of each; subclasses style the views.
 */
public abstract class BaseTagAdapter {

    public abstract int getCount();

    public abstract String getText(int position);

    /** Shows the tag at position in view. */
    public void bindView(int position, TextView view) {
        view.setText(getText(position));
    }
}
