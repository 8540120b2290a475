package com.pp.assistant.fragment;

import android.view.View;

/**
 * A tap on the app detail's description opens the whole text over the page; a tap on that
 * overlay (text null) closes it.
 */
final class DescClickListener implements View.OnClickListener {
    final AppDetailFragment fragment;
    final CharSequence text;

    DescClickListener(AppDetailFragment fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        if (text == null) {
            fragment.hideOverlayView();
        } else {
            fragment.showOverlayView(text);
        }
    }
}
