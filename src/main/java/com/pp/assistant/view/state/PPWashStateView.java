/*
 * History-style state view whose default state shows state_flash and whose tasks carry action type
 * 5. Retry, lower and higher version, and ready-to-install are restyled by a local
 * refreshActionButton, which picks its label by whether the bound package is installed. The
 * finished state draws nothing itself and instead pushes a resource state code.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;

public class PPWashStateView extends PPHistoryStateView {
    public PPWashStateView(Context pUnderInspectionActivity) {
        this(pUnderInspectionActivity, null);
    }

    public PPWashStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getReplaceTextId() {
        // Supplies the state_clear string as the replace text for the parent.
        return R.string.state_clear;
    }

    @Override
    protected final void showDefaultState() {
        stateTextView.setBGDrawable(this.getDrawableGreen());
        stateTextView.setText(R.string.state_flash);
    }

    @Override
    protected final void showRetryState() {
        // There is no super call, so retry only gets the refreshActionButton styling.
        this.refreshActionButton();
    }

    @Override
    protected final void showLowerVersionState() {
        super.showLowerVersionState();
        // The parent's handling runs first, then refreshActionButton overwrites its styling.
        this.refreshActionButton();
    }

    @Override
    protected final void showHighVersionState() {
        super.showHighVersionState();
        this.refreshActionButton();
    }

    @Override
    protected final void showReadyToInstallState() {
        super.showReadyToInstallState();
        this.refreshActionButton();
    }

    @Override
    protected final void showFinishedState() {
        // Pushes state code 104 when no task exists and 109 when one does, both keyed by the bound
        // unique id.
        if (getDTaskInfo() == null) {
            this.updateResourceState(this.getBindUniqueId(), 104);
        } else {
            this.updateResourceState(this.getBindUniqueId(), 109);
        }
    }

    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        // itemBean must be a PPAppBean. Action type 5 is set on the new task before it is
        // returned.
        RPPDTaskInfo info = buildTaskInfo((PPAppBean) itemBean);
        info.setActionType(5);
        return info;
    }

    private void refreshActionButton() {
        // Both branches apply the green background and themeColor. Only the label differs:
        // installed shows state_flash, not installed shows state_download_cancel.
        if (PackageUtils.isInstalled(this.getContext(), this.getBindPackageName())) {
            stateTextView.setBGDrawable(getDrawableGreen());
            stateTextView.setTextColor(themeColor);
            stateTextView.setText(R.string.state_flash);
        } else {
            stateTextView.setBGDrawable(getDrawableGreen());
            stateTextView.setTextColor(themeColor);
            stateTextView.setText(R.string.state_download_cancel);
        }
    }
}
