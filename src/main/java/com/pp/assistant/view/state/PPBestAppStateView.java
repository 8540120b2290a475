package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;

public class PPBestAppStateView extends PPAppStateView {

    public PPBestAppStateView(Context context) {
        this(context, null);
    }

    public PPBestAppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo taskInfo) {
        
        // Reset on every bind, so colorNormalText from an earlier state-1 bind does not carry
        // over.
        actionButton.setTextColor(enabledTextColor);

        // Stopped or failed tasks get the green solid progress background. The text is chosen in
        // this order: retry, then resume, then the fallback.
        if (taskInfo.isStopped() || taskInfo.isError()) {
            actionButton.setProgressBGDrawable(getDrawableGreenSolid());

            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                actionButton.setText(2131493948);
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                actionButton.setText(2131494266);
            } else {
                actionButton.setText(2131493936);
            }

        } else {
            actionButton.setProgressBGDrawable(getDrawableWhiteSolid());

            if (taskInfo.getState() == 1) {
                actionButton.setText(2131494400);
                actionButton.setTextColor(colorNormalText);
            }
        }
    }

    @Override
    protected void setDefaultTextColor(int color) {
        // The color passed in is ignored. The default is always enabledTextColor.
        super.setDefaultTextColor(enabledTextColor);
    }

    @Override
    protected final void onStateUpdated() {
        actionButton.setBGDrawable(getDrawableGreenSolid());
        actionButton.setTextColor(enabledTextColor);
    }
}
