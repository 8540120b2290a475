/*
 * Same close handling for the zone picker's failure message: the right button runs the base
 * handling, dismisses the dialog and logs a "close" click carrying the failure's action code.
 */
package com.pp.assistant.view.gift;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class ZoneCloseListener extends DialogButtonListener {
	ZoneCloseListener(ZonePickerPopup dlg, int actionCode) {
		owner = dlg;
		this.actionCode = actionCode;
	}

	final ZonePickerPopup owner;
	final int actionCode;

	@Override
	public final void onRightBtnClicked(CustomDialog dialog, View v) {
		super.onRightBtnClicked(dialog, v);
		dialog.dismiss();
		owner.listener.logClick(actionCode, "close", null);
	}
}
