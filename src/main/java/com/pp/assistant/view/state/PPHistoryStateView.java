/*
 * A progress button for an app in a history list that checks the installed copy against the bound
 * version before drawing. When the installed version name equals the bound one, the default and
 * retry states hand over to resource state 106; otherwise they draw a green action button with the
 * unavailable or download text. Upgrade, error and resume map to state 104, while high-version,
 * lower-version and ready-to-install map to 109, each through updateResourceState with the bound
 * unique id.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

public class PPHistoryStateView extends ButtonWithProgressStateView {

    public PPHistoryStateView(Context context) {
        this(context, null);
    }

    public PPHistoryStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RPPDTaskInfo createTaskInfo() {
        // Requires itemBean to be a PPAppBean.
        return DownloadTaskFactory.createTaskFromBean((PPAppBean) this.itemBean);
    }

    @Override
    protected void showFinishedState() {
        // Finished counts only when the same version name is installed. Otherwise the default
        // state is shown when there is no task, and the retry state when a task exists.
        LocalAppBean localApp = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
        if (localApp != null && localApp.versionName.equals(getBindVersionName())) {
            super.showFinishedState();
        } else if (getDTaskInfo() == null) {
            showDefaultState();
        } else {
            showRetryState();
        }
    }

    @Override
    protected void showDefaultState() {
        LocalAppBean localApp = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
        if (localApp != null && localApp.versionName.equals(this.getBindVersionName())) {
            // A matching installed version hands over to state 106 instead of drawing anything
            // here.
            this.updateResourceState(getBindUniqueId(), 106);
        } else {
            stateTextView.setBGDrawable(getDrawableGreenSolid());
            stateTextView.setText(R.string.state_unavailable);
            stateTextView.setTextColor(colorActionText);
        }
    }

    @Override
    protected void showRetryState() {
        LocalAppBean localApp = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
        // Same check as showDefaultState; only the fallback text differs, download instead of
        // unavailable.
        if (localApp != null && localApp.versionName.equals(this.getBindVersionName())) {
            this.updateResourceState(getBindUniqueId(), 106);
        } else {
            stateTextView.setBGDrawable(getDrawableGreenSolid());
            stateTextView.setText(R.string.state_download);
            stateTextView.setTextColor(colorActionText);
        }
    }

    @Override
    protected int getReplaceTextId() {
        return R.string.install_replace_confirm;
    }

    @Override
    protected final void showUpgradeState() {
        updateResourceState(getBindUniqueId(), 104);
    }

    @Override
    protected final void showErrorState() {
        updateResourceState(getBindUniqueId(), 104);
    }

    @Override
    protected final void showResumeState() {
        updateResourceState(getBindUniqueId(), 104);
    }

    @Override
    protected void showHighVersionState() {
        updateResourceState(getBindUniqueId(), 109);
    }

    @Override
    protected void showLowerVersionState() {
        updateResourceState(getBindUniqueId(), 109);
    }

    @Override
    protected void showReadyToInstallState() {
        updateResourceState(getBindUniqueId(), 109);
    }

    @Override
    protected final boolean isBoundVersionMatched() {
        // A positive version code uses the parent's check. Otherwise version names are compared,
        // which requires the package to be installed, because getLocalAppBean's result is
        // dereferenced directly.
        if (getBindVersionCode() > 0) {
            return super.isBoundVersionMatched();
        } else {
            return PackageManager.getInstance().getLocalAppBean(getBindPackageName()).versionName.equals(this.getBindVersionName());
        }
    }
}
