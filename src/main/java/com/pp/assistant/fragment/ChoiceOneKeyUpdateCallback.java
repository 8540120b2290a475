package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Confirms the one-key update of the choice page's update card: the card is cleared, as its
 * apps are now being updated.
 */
final class ChoiceOneKeyUpdateCallback extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final transient ChoiceFragment fragment;

    ChoiceOneKeyUpdateCallback(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.clearUpdateCard();
    }
}
