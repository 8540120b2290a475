/*
 * Posted back by DeleteFileRunnable. It closes the loading dialog that DeleteLocalFileListener
 * opened, then shows a success or failure toast chosen by the boolean it was given.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.support.v4.app.FragmentActivity;

import com.lib.common.tool.ToastUtil;
import com.pp.assistant.config.DialogHelper;

final class DeleteResultRunnable implements Runnable {
    final boolean success;
    final DeleteFileRunnable owner;
    
    DeleteResultRunnable(DeleteFileRunnable owner, boolean success) {
        this.owner=owner;
        this.success = success;
    }

    @Override
    public final void run() {
        // The fragment is reached through DeleteFileRunnable and DeleteLocalFileListener to the
        // view, and the cast requires the current context to be a FragmentActivity.
        DialogHelper.dismissLoadingDialog((FragmentActivity) this.owner.owner.stateView.ppFragment.getCurrContext());
        ToastUtil.showToast(this.success ? R.string.delete_success : R.string.delete_failed);
    }
}
