/*
 * Tracks how the self-update dialog ends and keeps the prompt count and last prompt time that
 * SelfUpdateDialogCallback uses to space later prompts. Closing with the left button, or backing
 * out when noRemind is false, adds one to the count and stamps the time. Confirming starts the
 * update through UpdateNetworkReceiver and leaves the count alone.
 */
package com.pp.assistant.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.SettingsManager;

final class UpdateDialogListener extends DialogButtonListener {
	private static final long serialVersionUID = -3091590831526202787L;

	final SettingsManager settings;
	final RPPDTaskInfo taskInfo;
	final Context context;
	final ActivityHost activity;
	final SelfUpdateBean updateBean;
	final boolean noRemind;

	UpdateDialogListener(final SettingsManager _settings,
			final RPPDTaskInfo _task, final Context _ctx,
			final ActivityHost _host, final SelfUpdateBean _bean,
			final boolean _noRemind) {
		settings = _settings;
		taskInfo = _task;
		context = _ctx;
		activity = _host;
		updateBean = _bean;
		noRemind = _noRemind;
	}

	/**
	 * Both flags start false and are set only by the button handlers, before dismiss, so the
	 * dismiss callback can tell a back-out from a button press.
	 */
	public boolean confirmed, dismissed;

	@Override
	public final void onDialogDismiss(final FragmentActivity _act,
			final DialogInterface _dlg) {
		// Flag 115 is set in onDialogShow and cleared here, in onLeftBtnClicked and in onRightBtnClicked.
		SettingsManager.getInstance().newEditor()
				.putBoolean(115, false).save();

		if (!dismissed && !confirmed) {
			UpdateNetworkReceiver.logClickStat("back");
		}
		// For example, a back-out at count 1 writes count 2 and the current time, so the next
		// prompt needs the longer wait.
		if (!confirmed && !dismissed && !noRemind) {
			int selfUpdateDialogCnt = settings.getInt("updateSelfDialogCnt");
			SettingsManager.PrefsEditor ed = settings.newEditor();
			ed.putInt("updateSelfDialogCnt", selfUpdateDialogCnt + 1);
			ed.putLong("lastUpdateSelfTime", System.currentTimeMillis());
			ed.save();
		}

		super.onDialogDismiss(_act, _dlg);
	}

	@Override
	public final void onDialogShow(final FragmentActivity _act,
			final CustomDialog _dlg) {
		UpdateNetworkReceiver.logPageView();
		SettingsManager.getInstance().newEditor()
				.putBoolean(115, true).save();
	}

	@Override
	public final void onLeftBtnClicked(final CustomDialog _dlg, final View _view) {
		// Set before dismiss so that, if the dismiss callback runs, it neither logs a back click
		// nor counts this close a second time.
		dismissed = true;

		_dlg.dismiss();
		UpdateNetworkReceiver.logClickStat("close");
		int selfUpdateDialogCnt = settings.getInt("updateSelfDialogCnt");
		SettingsManager.PrefsEditor ed = settings.newEditor();
		ed.putInt("updateSelfDialogCnt", selfUpdateDialogCnt + 1);
		ed.putLong("lastUpdateSelfTime", System.currentTimeMillis());
		ed.save();
		SettingsManager.getInstance().newEditor()
				.putBoolean(115, false).save();
	}

	@Override
	public final void onRightBtnClicked(final CustomDialog _dlg, final View _view) {
		confirmed = true;

		_dlg.dismiss();

		// The host must be a FragmentActivity, or this cast throws.
		UpdateNetworkReceiver.handleSelfUpdate(taskInfo, context, (FragmentActivity) activity, updateBean);
		SettingsManager.getInstance().newEditor()
				.putBoolean(115, false).save();

	}

	/**
	 * Uses the same download path as onRightBtnClicked and marks the dialog confirmed, so onDismiss
	 * skips counting.
	 */
	public final void onUpdateClick(final CustomDialog _dlg, final View _view) {
		confirmed = true;

		_dlg.dismiss();
		UpdateNetworkReceiver.handleSelfUpdate(taskInfo, context, (FragmentActivity) activity, updateBean);
	}

}
