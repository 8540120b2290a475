/*
 * Key listener that closes the activity's option menu when the menu key is released while the menu
 * shows, consuming that event; any other key or action is left unhandled.
 */
package com.pp.assistant.activity.base;

import android.view.KeyEvent;
import android.view.View;

final class OptionMenuKeyListener implements View.OnKeyListener {
    final PPBaseActivity activity;

    OptionMenuKeyListener(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean handled = false;
        if (i == KeyEvent.KEYCODE_MENU && keyevent.getAction() == KeyEvent.ACTION_UP) {
            // Assumes mOptionMenu is non-null whenever this listener receives a menu key release.
            if (activity.mOptionMenu.isShowing()) {
                handled = true;
                activity.mOptionMenu.dismiss();
            }
        }
        return handled;
    }
}
