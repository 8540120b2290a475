/*
 * Dialog for the zone picker; it reuses the role-picker layout, so both pickers find the same view
 * ids, and back or an outside touch cancels it and reshows the popup's gift dialog when set.
 */
package com.pp.assistant.view.gift;

import com.pp.assistant.R;
import android.content.Context;

import com.pp.assistant.dialog.CustomDialog;

final class ZoneDialog extends CustomDialog {
	ZoneDialog(ZoneDialogFactory factory, Context context) {
		super(context);
		this.factory = factory;
	}

	final ZoneDialogFactory factory;

	@Override
	public final int getLayoutId() {
		return R.layout.pp_dialog_game_role_picker;
	}

	@Override
	public final boolean canCancelOnTouchOutside() {
		return true;
	}

	@Override
	public final boolean canCancelOnBack() {
		return true;
	}

	@Override
	public final void cancel() {
		super.cancel();
		if (factory.owner.listener != null) {
			factory.owner.listener.show();
		}
	}
}
