/*
 * Renders download and install states for an app item using solid drawables, and reports a
 * confirmed download to the hosting fragment. Each state hook calls the parent and then overrides
 * the text, color or background on stateTextView. refreshActionButton is called from
 * showDownloadStarted and updateProgressDisabled. It sends one bundle to
 * ppFragment.downloadConfirmed, but only after showErrorState has set the ready flag, and at most
 * once per instance.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.R;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPSolidAppStateView extends PPAppStateView {

    public PPSolidAppStateView(Context context) {
        super(context);
    }

    public PPSolidAppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set after the first downloadConfirmed call and never cleared, so every later
     * refreshActionButton call returns early.
     */
    private boolean downloadConfirmSent;
    /**
     * Set only by showErrorState. Until then, refreshActionButton does nothing.
     */
    private boolean ready;

    /**
     * Returns colorActionText, the color used below for the failed-download text.
     */
    private int getWhiteColor() {
        return colorActionText;
    }

    @Override
    protected void bindProgressView(PPProgressTextView progressTextView) {
        super.bindProgressView(progressTextView);
    }

    // Tells the fragment once that the download was confirmed.
    void refreshActionButton() {
        if (downloadConfirmSent || !ready) {
            return;
        }
        // These three keys are sent for every resource type. For example, a type-3 resource (not
        // 0, 1 or 8) gets only these keys.
        int appType = getBindResType();
        int appId = getBindResId();
        long uniqueId = getBindUniqueId();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_need_download_anim", needsDownloadAnim());
        bundle.putInt("resourceType", appType);
        bundle.putLong("key_unique_id", uniqueId);
        // App details are added only when the id is known (not -1) and the type is 0, 1 or 8.
        if (appId != -1 && (appType == 0 || appType == 1 || appType == 8)) {
            bundle.putInt("appId", appId);
            bundle.putInt("key_res_state", state);
            bundle.putString("packageName", getBindPackageName());
            bundle.putString("key_res_name", getBindResName());
            bundle.putInt("key_item_type", itemBean.listItemType);
            // isUpdate defaults to false. It flips to true only when the installed copy has an
            // update whose uniqueId equals the bound uniqueId.
            bundle.putBoolean("isUpdate", false);
            LocalAppBean localApp = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
            if (localApp != null && localApp.hasUpdate() && localApp.updateAppBean.uniqueId == uniqueId) {
                bundle.putBoolean("isUpdate", true);
            }
        }
        // The flag is set after this call, so if downloadConfirmed throws, the next
        // refreshActionButton call tries again.
        ppFragment.downloadConfirmed(bundle);
        downloadConfirmSent = true;
    }

    @Override
    protected void showErrorState() {
        super.showErrorState();
        stateTextView.setText(R.string.install_failed);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        // ready is set last, after the error text and background. From here on refreshActionButton
        // may send.
        ready = true;
    }

    @Override
    protected void showFailedState(RPPDTaskInfo dTaskInfo) {
        super.showFailedState(dTaskInfo);
    }

    @Override
    protected void showRetryStateWithFlag(boolean versionMatched) {
        super.showRetryStateWithFlag(versionMatched);
        // Retry uses the white solid background with the normal text color, the same pairing as
        // showDownloadStarted.
        stateTextView.setBGDrawable(getDrawableWhiteSolid());
        stateTextView.setTextColor(colorNormalText);
    }

    @Override
    protected void updateDisabledProgress(RPPDTaskInfo info) {
        // Through the getDrawableGreen override, the default progress background is the green
        // solid drawable.
        stateTextView.setProgressBGDrawable(getDrawableGreen());
        // Order matters: a retryable error wins over a resumable one. Only when neither applies is
        // the text set to failed, with action-colored text.
        if (DownloadTaskFactory.isRetryableError(info)) {
            stateTextView.setText(R.string.state_download_try);
        } else if (DownloadTaskFactory.canResume(info)) {
            stateTextView.setText(R.string.state_download_resume);
        } else {
            stateTextView.setProgressBGDrawable(getDrawableGreenSolid());
            stateTextView.setText(R.string.state_download_failed);
            stateTextView.setTextColor(getWhiteColor());

        }

    }

    @Override
    protected void updateProgressDisabled(RPPDTaskInfo info) {
        // The parent runs first, then the background is replaced and a confirmation is attempted.
        // It is sent only if ready is already set.
        super.updateProgressDisabled(info);
        stateTextView.setBackgroundDrawable(getDrawableGreenSolid());
        refreshActionButton();
    }

    @Override
    protected void showDownloadStarted(RPPDTaskInfo taskInfo) {
        // There is no super call, so the parent's started-state handling is replaced entirely by
        // the wait label on a white solid background.
        stateTextView.setProgressBGDrawable(getDrawableWhiteSolid());
        stateTextView.setTextColor(colorNormalText);
        stateTextView.setText(R.string.state_wait);
        refreshActionButton();
    }

    /**
     * The gray and green lookups return the solid drawables, so parent code that asks for them
     * gets the solid style too.
     */
    @Override
    public Drawable getDrawableGray() {
        return super.getDrawableGraySolid();
    }

    @Override
    public Drawable getDrawableGreen() {
        return super.getDrawableGreenSolid();
    }

    @Override
    protected void showReadyToInstallState() {
        super.showReadyToInstallState();
        stateTextView.setText(R.string.state_download_cancel);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }

    @Override
    protected void showFinishedState() {
        super.showFinishedState();
        stateTextView.setText(R.string.state_download_completed);
        stateTextView.setTextColor(colorNormalText);
        stateTextView.setBGDrawable(getDrawableWhiteSolid());
    }

    @Override
    protected void disableView() {
        super.disableView();
        // The action color is reapplied after the parent disables the view.
        stateTextView.setTextColor(colorActionText);
    }

    @Override
    protected void setDefaultTextColor(int color) {
        // The argument is ignored, and every default text color becomes colorActionText.
        super.setDefaultTextColor(colorActionText);
    }
}
