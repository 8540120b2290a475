package com.pp.assistant.listener;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pp.assistant.dialog.CustomDialog;

import java.io.Serializable;

/**
 * Hears what happens to a dialog of DialogHelper: shown, a button or list item clicked, dismissed
 * or cancelled. Serializable, as it travels to DialogActivity in a Bundle when the dialog is asked
 * for without an activity. By default a button click closes the dialog.
 */
public abstract class DialogButtonListener implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name of the dialog this listener is for, or null when it has none.
     */
    public String getDialogTag() {
        return null;
    }

    public void onDialogShow(FragmentActivity activity, CustomDialog dialog) {
    }

    /**
     * Called for each button the dialog attaches to its layout, before the dialog shows; a
     * listener may style or fill the button here.
     */
    public void onButtonAttach(CustomDialog dialog, View button) {
    }

    public void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * @param itemId the string resource id of the clicked item when the items were given as ids,
     *               else its index
     */
    public void onItemClicked(CustomDialog dialog, View view, int itemId) {
    }

    public void onDialogDismiss(FragmentActivity activity, DialogInterface dialog) {
    }

    public void onDialogCancel(FragmentActivity activity, DialogInterface dialog) {
    }
}
