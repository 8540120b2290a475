/*
 * Button listener for the claim-failure message: its right button closes the message and logs a
 * close click with action 3.
 */
package com.pp.assistant.view.gift;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class GiftCloseCallback extends DialogButtonListener {

    final GameGiftDialog owner;

    GiftCloseCallback(GameGiftDialog host) {
        owner = host;
    }

    /**
     * Does nothing when buttons are attached.
     */
    @Override
    public final void onButtonAttach(CustomDialog dialog, View button) {
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View button) {
        super.onRightBtnClicked(dialog, button);
        dialog.dismiss();
        owner.logClick(3, "close", null);
    }
}
