/*
 * Window for the claim dialog: it uses the game gift layout, and back presses and outside taps do
 * not cancel it.
 */
package com.pp.assistant.view.gift;

import android.content.Context;

import com.pp.assistant.R;
import com.pp.assistant.dialog.CustomDialog;

final class GiftDialogView extends CustomDialog {

    final GiftDialogFactory factory;

    GiftDialogView(GiftDialogFactory factory, Context context) {
        super(context);
        this.factory = factory;
    }

    @Override
    public final boolean canCancelOnBack() {
        return false;
    }

    @Override
    public final boolean canCancelOnTouchOutside() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pp_dialog_game_gift;
    }
}
