/*
 * Drives the download-and-install button on an app detail page by giving the app state view its
 * own state texts and a progress line made of a speed part and a percentage. updateProgress builds
 * speedText from the task's ratio and speed, then hands off to the parent. onProgressChanged later
 * puts the percentage after that stored text, so the shown speed is whatever the latest
 * updateProgress computed. onPreResourceUpdate clears it when the bound resource changes. Click
 * logs are stamped with clickPosition and searchKeyword, which callers set on the public fields.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPDetailStateView extends PPAppStateView {

    public String clickPosition = "";
    public String searchKeyword = "";

    /**
     * Speed part of the progress line: written in updateProgress, read in onProgressChanged and
     * reset to empty by onPreResourceUpdate.
     */
    protected String speedText;
    protected String waitingText;
    protected String installingText;

    public PPDetailStateView(Context context) {
        this(context, null);
    }

    public PPDetailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // waitingText feeds showErrorState, and installingText feeds showResumeState and
        // showUpgradeState; in each case the app size follows.
        waitingText = getResources().getString(R.string.state_unavailable);
        installingText = getResources().getString(R.string.state_topic_update);
    }

    public final void showInstallProgress(int progress) {
        // Two spaces separate label and number, the same as the download progress text, and the
        // value is printed unformatted, so 42 gives the installing label, two spaces, then 42%.
        stateTextView.setText(getResources().getString(R.string.state_installing) + "  " + progress + "%");
    }

    @Override
    public void onProgressChanged(PPProgressTextView progressView, float progress) {
        String progressStr;
        // The cast truncates, so any value from 100.0 up to below 101 prints as a plain "100";
        // everything else, such as 99.95, goes through the parent's dotted decimal format.
        if ((int) progress == 100) {
            progressStr = "100";
        } else {
            progressStr = getDecimalFormatWithDot().format((double) progress);
        }
        progressView.setText(speedText + "  " + progressStr + "%");
    }

    @Override
    public void updateProgress(RPPDTaskInfo taskInfo, float ratio, float speed) {
        // A ratio of exactly 1.0 shows a single speed string. Any other ratio splits the speed
        // value between two formatted parts. For example, a speed value of 1000 with ratio 0.25
        // gives 250 for the first part and 750 for the second, and SizeFormatter receives a
        // different boolean flag for each.
        if (taskInfo.getRatio() == 1.0F) {
            speedText = getResources().getString(R.string.download_speed, taskInfo.getSpeed());
        } else {
            speedText = getResources().getString(R.string.speed_http_p2p,
                    SizeFormatter.formatSize(
                            getContext(), (long) (taskInfo.getSpeedValue() * taskInfo.getRatio()), true),
                    SizeFormatter.formatSize(
                            getContext(), (long) (taskInfo.getSpeedValue()
                                    * (1.0F - taskInfo.getRatio())), false));
        }
        // The parent runs last, so speedText is already current when it handles the update.
        super.updateProgress(taskInfo, ratio, speed);
    }

    @Override
    protected final void onStatLog(ClickLog log) {
        // The parent fills the log first, then position and searchKeyword are overwritten with
        // this view's values.
        super.onStatLog(log);
        log.position = clickPosition;
        log.searchKeyword = searchKeyword;
    }

    @Override
    protected final void onPreResourceUpdate() {
        // Cleared before the parent's update so that a newly bound resource starts without the
        // previous task's speed.
        speedText = "";
        super.onPreResourceUpdate();
    }

    @Override
    protected final void bindProgressView(PPProgressTextView progressView) {
        super.bindProgressView(progressView);
        // The text size is given in pixels, which matches what getDimension returns.
        progressView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        progressView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.detail_state_text_size));
        // The high and low progress colors are set before enableHighlight is called.
        progressView.setHighProgressColor(colorHintText);
        progressView.setLowProgressColor(colorBlueAlt);
        progressView.enableHighlight();
        // The view starts in the disabled state, with the unavailable text, until a later state
        // update replaces it.
        showDisabledState();
    }

    @Override
    protected void showErrorState() {
        super.showErrorState();
        // The parent applies the error look first, then the text becomes waitingText followed by
        // the app size.
        stateTextView.setText(waitingText + "  " + getAppBeanSizeStr());
    }

    @Override
    protected void showLowerVersionState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(getResources().getText(R.string.detail_state_get));
    }

    @Override
    protected void showReadyToInstallState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(getResources().getText(R.string.detail_state_download));
    }

    @Override
    protected void showHighVersionState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(getResources().getText(R.string.detail_state_get));
    }

    @Override
    protected void showUpdateState(final UpdateAppBean bean) {
        super.showUpdateState(bean);
        // With a null bean only the parent's update look is applied and no size text is set.
        if (bean != null) {
            // Both stored sizes are scaled by 1024 before SizeFormatter turns them into text.
            String patchSize = SizeFormatter.formatSize(this.getContext(), 1024 * bean.patchSize, false);
            String size = SizeFormatter.formatSize(this.getContext(), 1024L * bean.size, false);
            String updateString = getResources().getString(R.string.update_size_with_patch, size, patchSize);
            SpannableString ss = new SpannableString(updateString);
            // the old size begins after a fixed six-character prefix of the text
            int start = 6 + 0;
            // The span covers exactly the formatted full size. For example, a 7-character size
            // string gives start 6 and end 13. This holds only while the update_size_with_patch
            // text puts the full size right after six characters.
            int end = start + size.length();
            ss.setSpan(new StrikethroughSpan(), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateTextView.setText(ss);
        }
    }

    @Override
    protected void showResumeState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        // Resume and upgrade show the same text: installingText followed by the app size.
        stateTextView.setText(installingText + "  " + getAppBeanSizeStr());
    }

    @Override
    protected void showUpgradeState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(installingText + "  " + getAppBeanSizeStr());
    }

    @Override
    protected final void showDisabledState() {
        super.showDisabledState();
        // The parent's disabled handling runs first, then the unavailable string is set.
        // bindProgressView calls this, so this is the first text shown.
        stateTextView.setText(R.string.state_unavailable);
    }

    protected String getAppBeanSizeStr() {
        // Requires itemBean to be a PPAppBean; any other bound type throws ClassCastException.
        return ((PPAppBean) itemBean).sizeStr;
    }
}
