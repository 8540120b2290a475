/*
 * Creates the zone-picker dialog linked back through this factory to the popup, so its cancel can
 * reshow the gift dialog; prepareDialog does nothing.
 */
package com.pp.assistant.view.gift;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

final class ZoneDialogFactory extends DialogCreator {
	ZoneDialogFactory(ZonePickerPopup dlg) {
		owner = dlg;
	}

	final ZonePickerPopup owner;

	@Override
	public final CustomDialog createDialog(FragmentActivity hostActivity) {
		return new ZoneDialog(this, hostActivity);
	}

	@Override
	public final void prepareDialog(CustomDialog dialog) {
	}
}
