/*
 * Creates the role-picker dialog with itself as the dialog's link back to the popup, which the
 * dialog uses on cancel; no preparation is done before showing.
 */
package com.pp.assistant.view.gift;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

final class RoleDialogFactory extends DialogCreator {
	RoleDialogFactory(RolePickerPopup dlg) {
		owner = dlg;
	}

	final RolePickerPopup owner;

	@Override
	public final CustomDialog createDialog(FragmentActivity hostActivity) {
		return new RoleDialog(this, hostActivity);
	}

	@Override
	public final void prepareDialog(CustomDialog dialog) {
	}
}
