/*
 * Dialog factory for the gift claim dialog; it builds a GiftDialogView and does nothing on
 * dismissal.
 */
package com.pp.assistant.view.gift;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

final class GiftDialogFactory extends DialogCreator {

    @Override
    public final void onDialogDismissed(CustomDialog dialog) {
    }

    @Override
    public final CustomDialog createDialog(FragmentActivity context) {
        return new GiftDialogView(this, context);
    }
}
