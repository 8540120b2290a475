/*
 * Shows download-manager task states with solid backgrounds. Every bound attribute (package, id,
 * name, type, unique id, version) is read from an RPPDTaskInfo taken from itemBean in
 * onBeforeBind, not from the parent's binding. State hooks follow the parent's pattern of calling
 * super and then restyling stateTextView: blue solid for failures, and gray solid for waiting,
 * retry and finished. A share click may launch GaoDeHandler for tasks flagged by isGaoDeTask.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.R;
import com.pp.assistant.manager.handler.GaoDeHandler;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPSolidDMStateView extends PPSolidAppStateView {

    public PPSolidDMStateView(Context context) {
        super(context);
    }

    public PPSolidDMStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read by every getBind* override, getDTaskInfo, createTaskInfo and onShareClick, so
     * onBeforeBind must run before any of them.
     */
    private RPPDTaskInfo boundTaskInfo;
    /**
     * These fields shadow the parent's private ones. Because this class also overrides
     * refreshActionButton and showErrorState, it keeps its own once-only and ready state
     * separate from the parent's.
     */
    private boolean downloadConfirmSent;
    private boolean ready;

    /**
     * Returns colorActionText, used as the text color on the blue failure backgrounds.
     */
    private int getWhiteColor() {
        return colorActionText;
    }

    /**
     * Launches only for a task that reports isGaoDeTask. The && skips the ensureInstalled check
     * for all other tasks, and launches only when that check returns true.
     */
    protected final void onShareClick() {
        if (boundTaskInfo.isGaoDeTask() && ensureInstalled(getContext(), "com.autonavi.minimap")) {
            GaoDeHandler.launch(getContext(), "1");
        }
    }

    @Override
    protected final void bindProgressView(PPProgressTextView progressTextView) {
        super.bindProgressView(progressTextView);
    }

    @Override
    protected final void showPausedState(boolean versionMatched) {
        super.showPausedState(versionMatched);
    }

    @Override
    final void refreshActionButton() {
        // Same once-only rule as the parent: nothing is sent before showErrorState sets ready,
        // or after the first send.
        if (downloadConfirmSent || !ready) {
            return;
        }
        // The getBind* calls are overridden below, so these values come from boundTaskInfo. For
        // example, a task with resId -1 sends only the three base keys.
        int appType = getBindResType();
        int appId = getBindResId();
        long uniqueId = getBindUniqueId();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_need_download_anim", needsDownloadAnim());
        bundle.putInt("resourceType", appType);
        bundle.putLong("key_unique_id", uniqueId);
        if (appId != -1 && (appType == 0 || appType == 1 || appType == 8)) {
            bundle.putInt("appId", appId);
            bundle.putInt("key_res_state", state);
            bundle.putString("packageName", getBindPackageName());
            bundle.putString("key_res_name", getBindResName());
            bundle.putInt("key_item_type", itemBean.listItemType);
            bundle.putBoolean("isUpdate", false);
            LocalAppBean localApp = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
            // The update match is the same as the parent's: equal uniqueId on the installed copy's
            // update.
            if (localApp != null && localApp.hasUpdate() && localApp.updateAppBean.uniqueId == uniqueId) {
                bundle.putBoolean("isUpdate", true);
            }
        }
        ppFragment.downloadConfirmed(bundle);
        downloadConfirmSent = true;
    }

    @Override
    protected final void showErrorState() {
        // The parent's showErrorState runs first and sets the parent's own ready flag, which this
        // class does not read. This class's flag is set at the end.
        super.showErrorState();
        stateTextView.setText(R.string.install_failed);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        ready = true;
    }

    @Override
    protected final void showFailedState(RPPDTaskInfo dTaskInfo) {
        super.showFailedState(dTaskInfo);
        // Failures switch to action-colored text on a blue solid background, where the parent only
        // delegates.
        stateTextView.setTextColor(getWhiteColor());
        stateTextView.setBGDrawable(getDrawableBlueSolid());
    }

    @Override
    protected final void showRetryStateWithFlag(boolean versionMatched) {
        super.showRetryStateWithFlag(versionMatched);
        // Retry uses gray solid where the parent uses white solid.
        stateTextView.setBGDrawable(getDrawableGraySolid());
        stateTextView.setTextColor(colorNormalText);
    }

    @Override
    protected final void updateDisabledProgress(RPPDTaskInfo info) {
        // Same branch order as the parent: retryable, then resumable, else failed. Only the failed
        // background differs, blue solid instead of green solid.
        stateTextView.setProgressBGDrawable(getDrawableGreen());
        if (DownloadTaskFactory.isRetryableError(info)) {
            stateTextView.setText(R.string.state_download_try);
        } else if (DownloadTaskFactory.canResume(info)) {
            stateTextView.setText(R.string.state_download_resume);
        } else {
            stateTextView.setProgressBGDrawable(getDrawableBlueSolid());
            stateTextView.setText(R.string.state_download_failed);
            stateTextView.setTextColor(getWhiteColor());

        }

    }

    @Override
    protected final void updateProgressDisabled(RPPDTaskInfo info) {
        // super.updateProgressDisabled already calls refreshActionButton, which dispatches to this
        // override. So once the first call has sent, the call below returns early.
        super.updateProgressDisabled(info);
        stateTextView.setBackgroundDrawable(getDrawableGreenSolid());
        refreshActionButton();
    }

    @Override
    protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {
        // As in the parent there is no super call, but on gray solid. refreshActionButton then
        // sends only if showErrorState has already run.
        stateTextView.setProgressBGDrawable(getDrawableGraySolid());
        stateTextView.setTextColor(colorNormalText);
        stateTextView.setText(R.string.state_wait);
        refreshActionButton();
    }

    /**
     * These accessors answer from the bound task rather than from the parent's binding.
     */
    @Override
    protected String getBindPackageName() {
        return boundTaskInfo.getPackageName();
    }

    @Override
    protected int getBindResId() {
        return boundTaskInfo.getResId();
    }

    @Override
    protected String getBindResName() {
        return boundTaskInfo.getShowName();
    }

    @Override
    protected int getBindResType() {
        return boundTaskInfo.getResType();
    }

    @Override
    protected long getBindUniqueId() {
        return boundTaskInfo.getUniqueId();
    }

    @Override
    protected int getBindVersionCode() {
        return  boundTaskInfo.getVersionCode();
    }

    @Override
    protected String getBindVersionName() {
        return boundTaskInfo.getVersionName();
    }

    @Override
    protected RPPDTaskInfo getDTaskInfo() {
        return boundTaskInfo;
    }

    @Override
    public Drawable getDrawableGray() {
        return super.getDrawableGraySolid();
    }

    @Override
    public Drawable getDrawableGreen() {
        return super.getDrawableGreenSolid();
    }

    @Override
    protected final void showReadyToInstallState() {
        super.showReadyToInstallState();
        stateTextView.setText(R.string.state_download_cancel);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }

    @Override
    protected final void showFinishedState() {
        super.showFinishedState();
        stateTextView.setText(R.string.state_download_completed);
        stateTextView.setTextColor(colorNormalText);
        // Finished uses gray solid where the parent uses white solid.
        stateTextView.setBGDrawable(getDrawableGraySolid());
    }

    @Override
    protected final void onActionDone() {
        // The click is reported with a null target before the parent's action handling runs.
        reportClick(null);
        super.onActionDone();
    }

    @Override
    protected final void disableView() {
        super.disableView();
        stateTextView.setTextColor(colorActionText);
    }

    /**
     * Empty override: nothing is added to the bundle.
     */
    @Override
    protected void setBundleExtra(Bundle bundle) {

    }

    @Override
    protected void setDefaultTextColor(int color) {
        // The argument is ignored in favor of colorActionText, as in the parent.
        super.setDefaultTextColor(colorActionText);
    }

    /**
     * No new task is built. The bound task itself is returned, the same object that getDTaskInfo
     * gives.
     */
    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        return boundTaskInfo;
    }

    @Override
    protected final void onBeforeBind() {
        // itemBean must be an RPPDTaskInfo, or the cast throws. It is assigned before
        // super.onBeforeBind so that any getBind* call made during base binding sees this task.
        boundTaskInfo = (RPPDTaskInfo) itemBean;
        super.onBeforeBind();
    }
}
