/*
 * A package-manager button for a local APK file. Most state overrides let the parent set the text,
 * then clear the background and apply normalTextColor, which bindProgressView loads. A click on an
 * APK whose app is installed opens that app and yields no task; otherwise it builds a local APK
 * install task. onUninstallClick asks for replace confirmation only when isNewVersion is
 * explicitly false.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.font.FontManager;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPInstallStateView extends PPPMStateView {

    /**
     * Holds -1 until bindProgressView loads it from resources, so the show methods apply the real
     * color only after binding.
     */
    private int normalTextColor = -1;

    public PPInstallStateView(Context context) {
        this(context, null);
    }

    public PPInstallStateView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected final void onUninstallClick() {
        LocalApkBean apkBean = (LocalApkBean) itemBean;
        // isNewVersion is a Boolean: null and true both take the parent path. Only false shows the
        // replace confirmation, with id -1 and the APK path.
        if (apkBean.isNewVersion == null || apkBean.isNewVersion == true) {
            super.onUninstallClick();
        } else {
            showConfirmDialog(-1L, apkBean.apkPath, R.string.install_replace_confirm);
        }
    }

    @Override
    protected final void showInstalledState() {
        // The look is reset before the text, so with a null bean only the background and color
        // change.
        this.stateTextView.setBGDrawable(null);
        this.stateTextView.setTextColor(this.normalTextColor);
        LocalApkBean apkBean = (LocalApkBean) this.itemBean;
        if (apkBean != null) {
            if (apkBean.isInstalled) {
                this.stateTextView.setText(R.string.state_open);
            } else {
                this.stateTextView.setText(R.string.state_download);
            }
        }
    }

    @Override
    protected final String getRootTipMessage() {
        return null;
    }

    @Override
    protected PackageTask getNormalPkgTask() {
        LocalApkBean apkBean = (LocalApkBean) itemBean;
        // Returns null after opening the app, so no package task is produced for installed APKs.
        if (apkBean.isInstalled) {
            PackageUtils.openApp(PPApplication.getAppContext(), apkBean.packageName);
            return null;
        }
        return PackageTask.createLocalApkInstallTask(
                apkBean.packageName, apkBean.name, apkBean.apkPath, apkBean.versionName, apkBean
                        .versionCode, "local_apk", "local_apk");

    }

    @Override
    protected final void showDisabledState() {
        // Only disables the view; its text and look stay as they were.
        setEnabled(false);
    }

    @Override
    protected final void showBindState(boolean versionMatched) {
        // As in the overrides below, the parent sets the text first, then color and background are
        // replaced by the plain look.
        super.showBindState(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showOpenState() {
        super.showOpenState();
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showInstallState(boolean versionMatched) {
        super.showInstallState(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showRetryStateWithFlag(boolean versionMatched) {
        this.stateTextView.setBGDrawable(null);
        this.stateTextView.setTextColor(this.normalTextColor);
        // A matched version shows the wait text; otherwise the view is disabled and keeps its
        // current text.
        if (versionMatched) {
            this.stateTextView.setText(R.string.state_wait);
        } else {
            setEnabled(false);
        }
    }

    @Override
    protected final void showPausedOrResume(boolean versionMatched) {
        super.showPausedOrResume(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showPausedState(boolean versionMatched) {
        super.showPausedState(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showDownloadedState(boolean versionMatched) {
        super.showDownloadedState(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void showWaitState(boolean versionMatched) {
        super.showWaitState(versionMatched);
        this.stateTextView.setTextColor(this.normalTextColor);
        this.stateTextView.setBGDrawable(null);
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pp) {
        super.bindProgressView(pp);
        // -2 is WRAP_CONTENT width and -1 MATCH_PARENT height; unit 0 is COMPLEX_UNIT_PX, which
        // matches the pixel value from getDimension.
        pp.getLayoutParams().width = -2;
        pp.getLayoutParams().height = -1;
        pp.setTextSize(0, getResources().getDimension(R.dimen.install_state_text_size));
        pp.setGravity(Gravity.CENTER);
        pp.setCustomFont(FontManager.FontStyle.BUTTON);
        // Loaded here rather than in the constructor, so the color is valid only after binding.
        normalTextColor = getResources().getColor(R.color.keyword_text);
    }
}
