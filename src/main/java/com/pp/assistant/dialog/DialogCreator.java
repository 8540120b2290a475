package com.pp.assistant.dialog;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

/**
 * Makes the dialog that DialogHelper shows for it, and fills it before it is shown.
 */
public abstract class DialogCreator implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract CustomDialog createDialog(FragmentActivity activity);

    public void prepareDialog(CustomDialog dialog) {
    }

    public void onDialogDismissed(CustomDialog dialog) {
    }
}
