/*
 * Shows a dialog that was handed over through the application cache under the key
 * "DialogActivity", as a Bundle holding a DialogCreator and a DialogButtonListener. When no such
 * Bundle is cached, the activity finishes at once. An activity recreated by the system finishes
 * without showing anything, and pressing Home or Recent Apps closes it. A new intent shows the
 * next cached dialog.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.common.receiver.HomeKeyReceiver;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.dialog.DialogCreator;

/**
 * 用于显示来自{@link DialogHelper}的对话框。
 */
public class DialogActivity extends PPBaseActivity  implements HomeKeyReceiver.HomeKeyListener
{

    /**
     * 尝试从缓存中获取并显示一个待显示的对话框
     */
    private void showPendingDialog() {
        // removeCache takes the entry out, so each cached dialog is shown at most once.
        Object object = PPApplication.removeCache("DialogActivity");
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            DialogCreator dialogCreator = (DialogCreator) bundle.getSerializable("PPIDialogCreator");
            DialogButtonListener dialogView = (DialogButtonListener) bundle.getSerializable("PPIDialogView");
            // Both entries are removed from the Bundle once they have been read.
            bundle.remove("PPIDialogCreator");
            bundle.remove("PPIDialogView");
            DialogHelper.showDialog(this, dialogCreator, dialogView);
        } else {
            finish();
        }
    }

    @Override
    public boolean needDefaultImmersionStatusBar()
    {
	return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //被系统重建时直接结束，不再显示对话框
            finish();
        } else {
            // Registered only on a fresh start; onDestroy removes it.
            HomeKeyReceiver.addListener(getApplicationContext(), this);
            showPendingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeKeyReceiver.removeListener(getApplicationContext(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance to show the dialog cached most recently.
        showPendingDialog();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }

    @Override
    public final void onHomeKeyPressed() {
        finish();
    }

    @Override
    public final void onRecentAppsPressed() {
        finish();
    }
}
