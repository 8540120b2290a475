/*
 * Creator linking a ConfirmDialog to its content: createDialog builds a ConfirmDialogContent with
 * the activity as its Context. bindDialog does nothing, because ConfirmDialog.onDialogShow fills
 * the texts and sets the clicks.
 */
package com.pp.assistant.view;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

final class ConfirmDialogPresenter extends DialogCreator {

    final ConfirmDialog owner;

    ConfirmDialogPresenter(ConfirmDialog confirmDialog) {
        this.owner = confirmDialog;
    }

    public final CustomDialog createDialog(FragmentActivity activity) {
        return new ConfirmDialogContent(this, activity);
    }

    public final void bindDialog(CustomDialog dialog) {

    }
}
