/*
 * Creates the summary dialog holding a reference to this factory, through which its cancel reaches
 * the popup's gift dialog; prepareDialog leaves the dialog untouched.
 */
package com.pp.assistant.view.gift;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

final class RoleSummaryDialogFactory extends DialogCreator {
	RoleSummaryDialogFactory(RoleSummaryPopup dlg) {
		owner = dlg;
	}

	final RoleSummaryPopup owner;

	@Override
	public final CustomDialog createDialog(FragmentActivity hostActivity) {
		return new RoleSummaryDialog(this, hostActivity);
	}

	@Override
	public final void prepareDialog(CustomDialog dialog) {
	}
}
