/*
 * Dialog for the zone-role summary popup, sharing the role-picker layout and cancellable by back
 * or by touching outside; cancelling reshows the popup's gift dialog, but only when that dialog is
 * set.
 */
package com.pp.assistant.view.gift;

import com.pp.assistant.R;
import android.content.Context;

import com.pp.assistant.dialog.CustomDialog;

final class RoleSummaryDialog extends CustomDialog {
	RoleSummaryDialog(RoleSummaryDialogFactory factory, Context context) {
		super(context);
		this.factory = factory;
	}

	final RoleSummaryDialogFactory factory;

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
