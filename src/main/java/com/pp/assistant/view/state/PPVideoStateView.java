/*
 * State view logged as the player module's video page. It stays hidden while a resource or task
 * update is pending and becomes visible with a colored border once a displayable state is reached.
 * Each show override calls the parent, notifies the optional VisibleChangedListener with true,
 * sets VISIBLE and picks a border. Green is for update, resume and upgrade, red for error, and
 * orange for update-check, version mismatch, retry, download-install and ready-to-install. The two
 * pre-update hooks notify false and set GONE.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPVideoStateView extends PPAppStateView {
    public PPVideoStateView(Context context) {
        super(context);
    }

    public PPVideoStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface VisibleChangedListener {
        void onVisibleChanged(boolean isVisible);
    }

    /**
     * Optional. While null, visibility still changes but nobody is notified.
     */
    private VisibleChangedListener visibleListener;

    @Override
    public final void updateProgress(RPPDTaskInfo dTaskInfo, float finished, float fileSize) {
    }

    @Override
    protected final void showUpdateState(UpdateAppBean updateAppBean) {
        super.showUpdateState(updateAppBean);
        if (visibleListener != null) {
            // The listener is told before setVisibility runs, so it sees the change while the view
            // still has its old visibility.
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_green_border);
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pPProgressTextView) {
        // The parent's bindProgressView is not called. Only the state text is hidden, and the
        // passed progress view is left as it is.
        stateTextView.setVisibility(GONE);
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean updateAppBean) {
        super.showUpdateCheckState(updateAppBean);
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void showErrorState() {
        super.showErrorState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_red_border);
    }

    @Override
    protected final void showResumeState() {
        super.showResumeState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_green_border);
    }

    @Override
    protected final void showUpgradeState() {
        super.showUpgradeState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_green_border);
    }

    @Override
    protected final void showLowerVersionState() {
        super.showLowerVersionState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void showHighVersionState() {
        super.showHighVersionState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void showRetryState() {
        super.showRetryState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void setDownloadInstall() {
        super.setDownloadInstall();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void showReadyToInstallState() {
        super.showReadyToInstallState();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.bg_orange_border);
    }

    @Override
    protected final void onPreResourceUpdate() {
        super.onPreResourceUpdate();
        if (visibleListener != null) {
            // The listener is notified first, then the view goes GONE. It takes no layout space
            // until a show override makes it visible again.
            visibleListener.onVisibleChanged(false);
        }
        setVisibility(GONE);
    }

    @Override
    public final void onPreTaskUpdate() {
        super.onPreTaskUpdate();
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(false);
        }
        setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setVisisbleChangedListener(VisibleChangedListener listener) {
        this.visibleListener = listener;
    }

    @Override
    protected final void onRetryClick() {
        super.onRetryClick();
        // The log is written after the parent handles the retry. resId is the bound id as text, so
        // 123 becomes "123" and -1 becomes "-1".
        ClickLog log = new ClickLog();
        log.module = "player";
        log.page = "video";
        log.clickTarget = "install";
        // resType holds the name that ResTypeConverter gives for the bound numeric type.
        log.resType = ResTypeConverter.getResTypeName(getBindResType());
        log.resId = getBindResId() + "";
        log.resName = getBindResName();
        AppStatisticsManager.write(log);
    }

    @Override
    protected final void onActionDone() {
        super.onActionDone();
        // Writes the same install click record as onRetryClick, after the parent's action
        // handling.
        ClickLog log = new ClickLog();
        log.module = "player";
        log.page = "video";
        log.clickTarget = "install";
        log.resType = ResTypeConverter.getResTypeName(getBindResType());
        log.resId = getBindResId() + "";
        log.resName = getBindResName();
        AppStatisticsManager.write(log);
    }
}
