package com.pp.assistant.view.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.receiver.PackageReceiver;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.image.config.LocalImageConfig;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.download.PPProgressTextView;

/**
 * 高速状态栏控件
 */
public class PPAppHighSpeedStateView extends PPAppStateView {
    /** 进度 */
    protected PPProgressTextView progressView;
    /** 下载状态提示 */
    protected TextView stateTextView3;
    /** 大小 */
    protected TextView sizeView;
    /** 时间 */
    protected TextView timeView;
    /** 安装按钮 */
    protected View actionView;
    /** 大小等信息之后的整个layout */
    protected View progressLayout;
    /** 应用名,应用简介等信息部分的layout */
    protected View infoLayout;
    /** 应用Icon所在的容器 */
    protected View iconContainer;
    /** 应用名 */
    protected TextView resNameView;

    /**更多推荐信息的容器*/
    public View moreInfoContainer;

    /**广告容器*/
    public View adContainer;
    
    /**
     * Label for the pending state, read once from resources in the constructor and reused by
     * applyPendingStyle.
     */
    private String defaultText;

    /**
     * Task that supplies the getBind* values in place of the parent's values when set; it is
     * assigned in onBeforeBind (when the bound item is itself a task) and in onTaskFinished, and
     * is null otherwise.
     */
    private RPPDTaskInfo finishedTaskInfo;

    /**更多推荐信息是否可视*/
    private boolean moreInfoVisible = false;

    /**更多推荐信息的textView*/
    private TextView moreInfoTextView;

    /**更多推荐信息的背景view*/
    private View bgView;

    /**广告容器里的图片*/
    private View iconView;

    /**广告容器里的名字*/
    private TextView nameView;

    /**
     * Registered in bindViews and nulled by unregisterPackageReceiver, so a null value means
     * nothing is currently registered.
     */
    PackageReceiver.PackageListener packageListener;

    /**统计用的位置*/
    private String position = "";

    /**统计用的搜索关键词*/
    private String searchKeyword = "";

    /**
     * Button background for the normal look, loaded in bindViews; style methods that run before
     * bindViews would pass null to setBGDrawable.
     */
    private Drawable normalBgDrawable;

    /**
     * Button background for the alternate look (open, resume, paused, ready to install), loaded in
     * bindViews alongside normalBgDrawable.
     */
    private Drawable altBgDrawable;
    
    /**
     * Delegates with a null attribute set, so only the two-argument constructor does the setup.
     */
    public PPAppHighSpeedStateView(Context context) {
        this(context, null);
    }
    
    /**
     * The parent constructor runs before defaultText is read, so anything the parent triggers
     * during construction sees defaultText still null.
     */
    public PPAppHighSpeedStateView(Context context, AttributeSet attr) {
        super(context, attr);
        defaultText = getResources().getString(R.string.high_speed_download);
    }

    /**
     * 查找或者加载layout
     */
    private View findViewOrInflate(int viewStubId, int targetViewId, boolean load) {
        // After a ViewStub inflates, it removes itself from the hierarchy, so a null stub here
        // means the layout is already in place and the target can be looked up directly.
        ViewStub viewStub = (ViewStub) findViewById(viewStubId);
        if (viewStub == null) {
            return findViewById(targetViewId);
        } else if (load) {
            View view = viewStub.inflate();
            return view.findViewById(targetViewId);
        }
        return null;
    }

    /**
     * Uses GONE rather than INVISIBLE so the size text gives up its space when the task is paused,
     * failed or complete.
     */
    private void hideSizeText() {
        sizeView.setVisibility(GONE);
    }
    
    private void showResName() {
        // Only writes the bound resource name, which comes from finishedTaskInfo when it is set.
        resNameView.setText(getBindResName());
    }
    
    /**
     * 隐藏stateTextView3
     */
    private void hideStateText() {
        // INVISIBLE keeps the line's height, so the layout does not shift when the state text
        // comes back.
        stateTextView3.setVisibility(INVISIBLE);
    }

    /**
     * Puts the bar back at zero and stops any running animation, so the next task starts from an
     * empty bar.
     */
    private void resetProgress() {
        progressView.setProgress(0);
        progressView.clearAnimation();
    }
    @Override
    protected final void updateProgressDisabled(RPPDTaskInfo task) {
        setLayoutsVisibility(VISIBLE);
        actionView.setBackgroundResource(R.drawable.high_speed_action_pause);
        onTaskStateSync(task);
    }
    
    /**
     * Hides the progress panel and shows the single state button, which is the look used once the
     * app is installable or installed.
     */
    private void showInstallState() {
        setLayoutsVisibility(INVISIBLE);
        stateTextView.setVisibility(VISIBLE);
        
        // The icon and name are only touched while the fragment frame is valid; a UC task takes
        // its icon from the downloaded APK file through the local image config.
        if (ppFragment != null && !ppFragment.checkFrameStateInValid()) {
            if (finishedTaskInfo != null) {
                if (finishedTaskInfo.isUCTask()) {
                    String localPath = finishedTaskInfo.getRealLocalApkPath();
                    com.lib.cache.DefaultImageLoader.getInstance().displayImage(localPath, iconContainer,
                            LocalImageConfig.getInstance(), null);
                }
            }
            showResName();
        }
    }
    
    /**
     * Normal look with the download label; the more-info background and text are restyled only
     * when that container is showing, because bgView and moreInfoTextView are found only after it
     * has been inflated.
     */
    private void applyDefaultStyle() {
        stateTextView.setText(R.string.state_download);
        stateTextView.setTextColor(getResources().getColor(R.color.high_speed_text_normal));
        stateTextView.setBGDrawable(normalBgDrawable);
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.high_speed_more_bg_normal));
            moreInfoTextView.setTextColor(getResources().getColorStateList(
                    R.color.more_info_text_normal));
        }
    }

    /**
     * Alternate look with the open label, used by showReadyToInstallState after super has run.
     */
    final void applyAltStyle() {
        stateTextView.setText(R.string.state_open);
        stateTextView.setBGDrawable(altBgDrawable);
        stateTextView.setTextColor(getResources().getColor(
                R.color.high_speed_text_alt));
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.high_speed_more_bg_alt));
            moreInfoTextView.setTextColor(getResources().getColorStateList(
                    R.color.more_info_text_alt));
        }
    }

    /**
     * Same colors as applyDefaultStyle but with the pending-download label from defaultText.
     */
    private void applyPendingStyle() {
        stateTextView.setText(defaultText);
        stateTextView.setTextColor(getResources().getColor(R.color.high_speed_text_normal));
        stateTextView.setBGDrawable(normalBgDrawable);
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.high_speed_more_bg_normal));
            moreInfoTextView.setTextColor(getResources().getColorStateList(
                    R.color.more_info_text_normal));
        }
    }
    
    /**
     * 当认为需要展示流量更新信息时更新stateTextView的文字，
     * 如果不是，则不更新
     * @return 是否更新了文字
     */
    private boolean showFreeFlowPrice() {
        //满足流量更新的条件
        if (itemBean instanceof PPAppDetailBean && ((PPAppDetailBean) itemBean).mIsFreeFlowUpdate) {
            // The bean size is multiplied by 1024 before formatting, so it is read as kilobytes;
            // for example, 2048 becomes 2097152 bytes.
            String sizeStr = SizeFormatter.formatSize(getContext(), ((PPAppDetailBean) itemBean).size * 1024L, false);
            Resources resource = getResources();
            SpannableString span = new SpannableString(resource.getString(R.string.free_flow_size, sizeStr, "0MB"));
            // The strikethrough covers sizeStr.length() characters from index 7; for a 6-character
            // size the span runs over [7, 13). It lines up with the size only if the resource text
            // puts the size at that index.
            int start = 7;
            int length = sizeStr.length();
            span.setSpan(new StrikethroughSpan(), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateTextView.setText(span);
            return true;
        }
        return false;
    }

    /**
     * 隐藏或显示该view内的同一级别的几个子view（包括progressLayout,infoLayout,actionView）
     * 该方法用于控制子view的显隐
     */
    private void setLayoutsVisibility(int visible) {
        // All three views share one visibility, so the progress panel always appears or disappears
        // as one unit.
        progressLayout.setVisibility(visible);
        infoLayout.setVisibility(visible);
        actionView.setVisibility(visible);
    }

    @SuppressWarnings("deprecation")
    private void updateSizeText(RPPDTaskInfo taskInfo) {
        if (taskInfo != null) {
            // A paused or retryable task hides the size line, as a completed one does; the size
            // line is shown only while the task is still transferring.
            if (DownloadTaskFactory.isRetryableError(taskInfo) || DownloadTaskFactory.canResume(taskInfo)) {
                hideSizeText();
            } else if (taskInfo.isCompleted()) {
                hideSizeText();
            } else {
                String currentAssumeSize = SizeFormatter.formatSize(getContext(), taskInfo.getDSize(), false);
                // A negative file size means the total is unknown, so the text is the downloaded
                // amount plus the unknown label. Zero means the size is still being worked out.
                // Otherwise it reads "downloaded/total".
                if (taskInfo.getFileSize() < 0) {
                    currentAssumeSize = currentAssumeSize + "/"
                            + getResources().getString(R.string.size_unknown);
                    sizeView.setText(currentAssumeSize);
                } else if (taskInfo.getFileSize() == 0) {
                    currentAssumeSize = getResources().getString(R.string.size_calculating);
                    sizeView.setText(currentAssumeSize);
                } else {
                    currentAssumeSize = currentAssumeSize
                            + "/"
                            + SizeFormatter.formatSize(getContext(), taskInfo.getFileSize(),
                                    false);
                    sizeView.setText(currentAssumeSize);
                }
                sizeView.setVisibility(VISIBLE);
            }
        }
    }
    
    @SuppressWarnings("deprecation")
    private void updateStateText(RPPDTaskInfo taskInfo) {
        // Resets the line to visible and to the pressed color first, so each state below changes
        // only what it needs to.
        stateTextView3.setVisibility(VISIBLE);
        stateTextView3.setTextColor(colorPressedText);
        // The states are 1 queued, 2 downloading, 3 paused, 4 hidden and 5 error label. Any other
        // value leaves the previous text showing, in the pressed color.
        switch (taskInfo.getState()) {
            case 1:
                stateTextView3.setText(R.string.state_queued);
                break;
            case 2:
                // Checks run in order: no network wins over the retry count, and the retry count
                // wins over the speed checks.
                stateTextView3.setTextColor(themeColor);
                // 网络断了
                if (!NetWorkReceiver.isConnected()) {
                    stateTextView3.setText(getResources().getString(R.string.network_disconnected));
                }
                // 正在重试下载
                else if (taskInfo.getCurRetryCnt() > 0) {
                    stateTextView3.setText(getResources().getString(R.string.download_retrying_count,
                            taskInfo.getCurRetryCnt()));
                }
                // 下载速度为0时
                else if (taskInfo.getSpeedValue() == 0) {
                    // With zero speed, a ratio other than 1 shows "requesting" and a ratio of 1
                    // shows "queued".
                    if (taskInfo.getRatio() != 1) {
                        stateTextView3.setText(R.string.state_requesting);
                    } else {
                        stateTextView3.setText(R.string.state_queued);
                    }
                } else {
                    // A ratio of 1 means HTTP carries everything, so a single speed is shown.
                    // Otherwise the speed is split: at 1000 and a ratio of 0.75, HTTP gets 750 and
                    // P2P gets 250.
                    if (taskInfo.getRatio() == 1) {
                        stateTextView3.setText(getResources().getString(
                                R.string.download_speed, taskInfo.getSpeed()));
                    } else {
                        String httpSpeed = SizeFormatter.formatSize(getContext(),
                                (long) (taskInfo.getSpeedValue() * taskInfo.getRatio()), true);
                        String p2pSpeed = SizeFormatter.formatSize(getContext(),
                                (long) (taskInfo.getSpeedValue() * (1 - taskInfo.getRatio())),
                                false);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(
                                R.string.speed_http_p2p, httpSpeed, p2pSpeed));
                        // Colors the first httpSpeed.length() characters, so the highlight falls
                        // on the HTTP figure when the formatted text starts with it.
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(
                                R.color.speed_http_highlight)), 0, httpSpeed.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        stateTextView3.setText(ssb);
                    }
                }
                // The time line is refreshed only for the downloading state here; onTaskStateSync
                // also refreshes it for every state.
                updateTimeText(taskInfo);
                break;
            case 3:
                stateTextView3.setText(R.string.download_state_paused);
                break;
            case 4:
                hideStateText();
                break;
            case 5:
                stateTextView3.setText(DownloadTaskFactory.getTypeLabel(getContext(), taskInfo.getErrCode()));
                break;
        }
    }
    
    @SuppressWarnings("deprecation")
    private void updateTimeText(RPPDTaskInfo task) {
        // For a completed task, the time is costTime times (1 - ratio), and a result of 0 is
        // raised to 1, so the shown value is never zero.
        if (task.isCompleted()) {
            long remainTime = (long) (task.getCostTime() * (1 - task.getRatio()));
            remainTime = remainTime == 0 ? 1 : remainTime;
            String timeText = getResources().getString(R.string.time_left, remainTime);
            timeView.setText(timeText);
        } else {
            long httpSpeed = (long) (task.getSpeedValue() * task.getRatio());
            long p2pSpeed = (long) (task.getSpeedValue() * (1 - task.getRatio()));
            // P2P share is p2p * 100 / http. At speed 1000 and ratio 0.8, that is 200 * 100 / 800
            // = 25. If either part is 0 the share is 0, which also avoids dividing by a zero HTTP
            // speed.
            int p2pRatio = httpSpeed == 0 || p2pSpeed == 0 ? 0 : (int) (p2pSpeed * 100 / httpSpeed);
            String timeTextStr = getResources().getString(R.string.p2p_share, p2pRatio) + "%";
            SpannableStringBuilder ssb = new SpannableStringBuilder(timeTextStr);
            // The highlight starts at index 11 and runs to the end, so it covers the percentage
            // only when the formatted prefix is 11 characters long.
            ssb.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.p2p_ratio_highlight)), 11, timeTextStr.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            timeView.setText(ssb);
        }
    }
    
    /**
     * Always clears progress and the state line. The state button is shown and the progress panel
     * hidden only when showStateButton is true, which only showUpdateState passes.
     */
    private void resetViews(boolean showStateButton) {
        resetProgress();
        hideStateText();
        if (showStateButton) {
            stateTextView.setVisibility(VISIBLE);
            setLayoutsVisibility(INVISIBLE);
        }
    }

    /**
     * Removal is keyed on the application context used for registration, and the field is nulled
     * so a second call does nothing.
     */
    public final void unregisterPackageReceiver() {
        if (packageListener != null) {
            PackageReceiver.removeListener(PPApplication.getAppContext(), packageListener);
            packageListener = null;
        }
    }

    /**
     * 设置广告容器的显隐，显示时填充广告图片和名字
     */
    public final void showAdView(int visibility, PPAdBean data){
        // The stub is inflated only when asked to show the ad, so hiding it before first use
        // leaves adContainer null and the next call looks it up again.
        if (adContainer == null) {
            adContainer = findViewOrInflate(R.id.mask_ad_stub, R.id.mask_ad_container, View.VISIBLE == visibility);
        }
        if (adContainer != null) {
            adContainer.setVisibility(visibility);
            if (iconView == null) {
                iconView = adContainer.findViewById(R.id.mask_ad_banner);
            }
            if (nameView == null) {
                nameView = (TextView) adContainer.findViewById(R.id.mask_ad_name);
            }

            // The image and name are filled in only when showing with data; hiding keeps whatever
            // was last shown.
            if (visibility == View.VISIBLE && data != null) {
                DefaultImageLoader.getInstance().displayImage(data.imgUrl, iconView, ImageOptions.getAdOptions(), null);
                nameView.setText(data.resName);
            }
        }
    }

    @Override
    public final void updateProgress(RPPDTaskInfo task, float curr, float total) {
        // The parent updates first, then the state and size lines are rebuilt from the same task.
        super.updateProgress(task, curr, total);

        updateStateText(task);
        updateSizeText(task);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        progressView = (PPProgressTextView) findViewById(R.id.progress_text);
        progressView.setProgressRound(5);
        // stateTextView must be cast to PPProgressTextView because getTvStateView and
        // setBGDrawable depend on that type.
        stateTextView = (PPProgressTextView) findViewById(R.id.gift);
        stateTextView3 = (TextView) findViewById(R.id.app_extra);
        sizeView = (TextView) findViewById(R.id.size_text);
        timeView = (TextView) findViewById(R.id.time_text);
        actionView = findViewById(R.id.action_view);
        progressLayout = findViewById(R.id.progress_layout);
        infoLayout = findViewById(R.id.info_layout);
        // 安装按钮使用状态按钮的id
        actionView.setId(R.id.gift);
        actionView.setOnClickListener(this);
        iconContainer = findViewById(R.id.app_icon_frame);
        resNameView = (TextView) findViewById(R.id.app_name);
        // The colors must be set before refreshColors, which applies them.
        progressView.setHighProgressColor(colorHintText);
        progressView.setLowProgressColor(colorBlueAlt);
        progressView.refreshColors();
        progressView.setProgressBGResource(R.color.high_speed_progress_bg);
        // Registered here and removed in onDetachedFromWindow, so each bindViews call must be
        // matched by a detach, or the earlier listener stays registered.
        packageListener = new HighSpeedPackageListener(this);
        PackageReceiver.addListener(PPApplication.getAppContext(), packageListener);
        // Both backgrounds are loaded once here and reused by every style method.
        normalBgDrawable = getResources().getDrawable(R.drawable.high_speed_btn_normal_bg);
        altBgDrawable = getResources().getDrawable(R.drawable.high_speed_btn_alt_bg);
    }

    @Override
    protected View getClickView() {
        // Clicks come from the state button; the action view reaches the same handler through its
        // copied id.
        return stateTextView;
    }

    @Override
    public PPProgressTextView getProgressView() {
        return progressView;
    }

    @Override
    public PPProgressTextView getTvStateView() {
        return stateTextView;
    }
    
    /**
     * Resume and default share the pending style, and the free-flow text replaces the label when
     * it applies.
     */
    @Override
    protected final void showResumeState() {
        resetViews(false);
        applyPendingStyle();
        showFreeFlowPrice();
    }

    @Override
    protected final void showDefaultState() {
        resetViews(false);
        applyPendingStyle();
        showFreeFlowPrice();
    }

    @Override
    protected final void setDownloadInstall() {
        // Only resets progress and the state line and applies the normal style; the panel's
        // visibility is left as the parent set it.
        resetViews(false);
        applyDefaultStyle();
    }

    @Override
    protected final void showLowerVersionState() {
        // showInstallState runs first, so the icon and name are set before the normal style
        // replaces the button text and colors.
        showInstallState();
        resetViews(false);
        applyDefaultStyle();
    }

    @Override
    protected final void showHighVersionState() {
        showInstallState();
        resetViews(false);
        applyDefaultStyle();
    }

    @Override
    protected final void showInitState() {
        showInstallState();
        resetViews(false);
        applyDefaultStyle();
    }

    @Override
    protected final void showReadyToInstallState() {
        // super runs first so the alternate style set afterwards is the one that stays.
        super.showReadyToInstallState();
        showInstallState();
        applyAltStyle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the package listener here keeps the receiver from holding this view after it
        // leaves the window.
        super.onDetachedFromWindow();
        unregisterPackageReceiver();
    }

    @Override
    protected final void showStoppedState() {
        // Uses the alternate colors with the resume label, styled inline rather than through
        // applyAltStyle so the text differs.
        resetViews(false);
        stateTextView.setText(R.string.state_resume_download);
        stateTextView.setTextColor(getResources().getColor(R.color.high_speed_text_alt));
        stateTextView.setBGDrawable(altBgDrawable);
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.high_speed_more_bg_alt));
            moreInfoTextView.setTextColor(getResources().getColorStateList(R.color.more_info_text_alt));
        }
    }

    @Override
    protected final void showUpdateState(UpdateAppBean updateInfo) {
        // Update is the only state that passes true, so it shows the button and hides the progress
        // panel.
        resetViews(true);
        applyPendingStyle();
        // The patch text is built only when the free-flow text was not shown and update info is
        // present.
        if (!showFreeFlowPrice() && updateInfo != null) {
            String patch = SizeFormatter.formatSize(getContext(), 1024 * updateInfo.patchSize, false);
            String size = SizeFormatter.formatSize(getContext(), updateInfo.size * 1024L, false);

            Resources res = getResources();
            // As in showFreeFlowPrice, the strike starts at index 7 and spans the full size
            // string, showing the full size crossed out next to the patch size.
            int start = 7;
            int length = size.length();
            SpannableString span = new SpannableString(res.getString(R.string.update_size_with_patch, size, patch));
            span.setSpan(new StrikethroughSpan(), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateTextView.setText(span);
        }
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean updateInfo) {
        resetViews(false);
        applyDefaultStyle();
    }

    @Override
    protected final void showPausedState(boolean versionMatched) {
        // Keeps the parent's paused text and only swaps in the alternate background and colors.
        super.showPausedState(versionMatched);

        stateTextView.setBGDrawable(altBgDrawable);
        stateTextView.setTextColor(getResources().getColor(R.color.high_speed_text_alt));
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.high_speed_more_bg_alt));
            moreInfoTextView.setTextColor(getResources().getColorStateList(R.color.more_info_text_alt));
        }
    }
    
    @Override
    protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {
        // Switches the action view to the pause icon before the texts are synced from the task.
        actionView.setBackgroundResource(R.drawable.high_speed_action_pause);
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void updateDisabledProgress(RPPDTaskInfo taskInfo) {
        // Hides the state button, shows the progress bar and state line, and opens the panel
        // before syncing the texts.
        stateTextView.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
        stateTextView.setVisibility(INVISIBLE);
        stateTextView3.setVisibility(VISIBLE);
        setLayoutsVisibility(VISIBLE);
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void showErrorState() {
        // Changes only colors and background, so the button text stays as it was.
        resetViews(false);
        stateTextView.setTextColor(getResources().getColor(R.color.high_speed_text_normal));
        stateTextView.setBGDrawable(normalBgDrawable);
        if (moreInfoVisible) {
            bgView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.high_speed_more_bg_normal));
            moreInfoTextView.setTextColor(getResources().getColorStateList(
                    R.color.more_info_text_normal));
        }
    }

    @Override
    protected final void showFailedState(RPPDTaskInfo task) {
        // Clearing the text before hiding stops the old label from flashing if the button is shown
        // again before new text is set.
        stateTextView.setText("");
        stateTextView.setVisibility(INVISIBLE);

        setLayoutsVisibility(VISIBLE);
        // The action view gets the retry icon; its click goes through the shared state-button id.
        actionView.setBackgroundResource(R.drawable.high_speed_action_retry);
        onTaskStateSync(task);
    }
    @Override
    protected final void bindProgressView(PPProgressTextView progressTextView) {
        // The argument is not used; this view always listens to its own progressView, whose
        // changes reach onProgressChanged.
        progressView.setOnProgressTextViewListener(this);
    }
    @Override
    protected final void onTaskStateSync(RPPDTaskInfo taskInfo) {
        // A null task only clears progress and leaves every text line alone.
        if (taskInfo == null) {
            resetProgress();
        } else {
            // 下载出错或完成时重置进度
            if (taskInfo.isError() && DownloadTaskFactory.isRetryableError(taskInfo)) {
                resetProgress();
            } else if (taskInfo.isCompleted()) {
                resetProgress();
            }
            updateStateText(taskInfo);
            // The state button is hidden because the progress panel takes its place while a task
            // is active.
            stateTextView.setVisibility(INVISIBLE);
            updateSizeText(taskInfo);
            updateTimeText(taskInfo);
        }
    }

    @Override
    protected final void showRetryState() {
        resetViews(false);
        applyDefaultStyle();
    }


    @Override
    protected final void onTaskFinished(RPPDTaskInfo task) {
        super.onTaskFinished(task);
        // The task is stored before the sync and showInstallState, so getBindResName and the UC
        // icon lookup already read the finished task.
        this.finishedTaskInfo = task;
        onTaskStateSync(task);
        showInstallState();
    }

    @Override
    protected final void onDownloadStart() {
        super.onDownloadStart();
    }

    @Override
    protected final void cancelPendingTask() {
        // Deletes by getBindUniqueId, which prefers the finished task's id when there is one.
        TaskManager.getInstance().deleteTask(getBindUniqueId(), 0, true);
    }

    @Override
    protected int getBindResId() {
        // Each getBind* override uses the parent's value until a task is stored in
        // finishedTaskInfo, then the task's value.
        if (finishedTaskInfo == null) {
            return super.getBindResId();
        }
        return finishedTaskInfo.getResId();
    }

    @Override
    protected String getBindResName() {
        if (finishedTaskInfo == null) {
            return super.getBindResName();
        }
        return finishedTaskInfo.getShowName();
    }

    @Override
    protected int getBindResType() {
        if (finishedTaskInfo == null) {
            return super.getBindResType();
        }
        return finishedTaskInfo.getResType();
    }

    @Override
    protected long getBindUniqueId() {
        if (finishedTaskInfo == null) {
            return super.getBindUniqueId();
        }
        return finishedTaskInfo.getUniqueId();
    }

    @Override
    protected String getBindPackageName() {
        if (finishedTaskInfo == null) {
            return super.getBindPackageName();
        }
        return finishedTaskInfo.getPackageName();
    }

    @Override
    protected int getBindVersionCode() {
        if (finishedTaskInfo == null) {
            return super.getBindVersionCode();
        }
        return finishedTaskInfo.getVersionCode();
    }

    @Override
    protected String getBindVersionName() {
        if (finishedTaskInfo == null) {
            return super.getBindVersionName();
        }
        return finishedTaskInfo.getVersionName();
    }

    @Override
    protected final void onStatLog(ClickLog log) {
        super.onStatLog(log);
        log.position = position;
        log.searchKeyword = searchKeyword;
        // Frame index 1 is logged as the comment page and any other frame as the detail page;
        // ppFragment must be non-null here.
        if(ppFragment.getCurrFrameIndex() == 1){
            log.page = "app_detail_comment";
        } else {
            log.page = "app_detail";
        }
    }

    @Override
    protected final void onBeforeBind() {
        // finishedTaskInfo must be set before super.onBeforeBind so the getBind* overrides already return
        // the task's values during the parent's binding.
        finishedTaskInfo = itemBean instanceof RPPDTaskInfo ? (RPPDTaskInfo) itemBean : null;
        super.onBeforeBind();
        String iconUrl;
        if (finishedTaskInfo == null) {
            // When the item is not a task it is cast to PPAppBean, so any other item type throws
            // ClassCastException.
            iconUrl = ((PPAppBean)itemBean).iconUrl;
        } else {
            iconUrl = finishedTaskInfo.getIconUrl();
        }
        com.lib.cache.DefaultImageLoader.getInstance().displayImage(iconUrl, iconContainer, IconImageOption.getInstance(),
                null);
        // Runs after super.onBeforeBind, so the name comes from the same source as the other
        // getBind* values.
        showResName();
    }

    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        RPPDTaskInfo ret;
        // A task item is reset and reused instead of building a new task, so its identity carries
        // over to the restart.
        if (itemBean instanceof RPPDTaskInfo) {
            ret = (RPPDTaskInfo) itemBean;
            ret.resetDTaskInfo();
        } else {
            ret = super.createTaskInfo();
        }
        return ret;
    }


    /** 任务出错时删除任务，或者重新下载 */
    @Override
    protected final void onInstallFinish() {
        RPPDTaskInfo taskInfo = getDTaskInfo();
        if (taskInfo != null) {
            // A retryable error deletes the task and reports "delete". A task that can resume is
            // restarted as a new task and reports "down_again". Anything else goes to the parent.
            // A null task does nothing.
            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                cancelPendingTask();
                reportClick("delete");
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                TaskManager.getInstance().restartNewTask(createTaskInfo());
                reportClick("down_again");
            } else {
                super.onInstallFinish();
            }
        }
    }


    /**
     * 设置详情页部分的layout的显隐
     * @param visibility 显隐状态
     */
    public void setMoreInfoViewContainerVisibility(int visibility){
        // Inflates the stub only when showing. When the container is still null, moreInfoVisible
        // stays false, so the style methods never touch bgView or moreInfoTextView.
        if(moreInfoContainer == null){
            moreInfoContainer = findViewOrInflate(R.id.mask_relative_stub, R.id.mask_relative_out, View.VISIBLE == visibility);
        }
        if(moreInfoContainer != null){
            moreInfoContainer.setVisibility(visibility);
            if(moreInfoTextView == null){
                moreInfoTextView = (TextView) moreInfoContainer.findViewById(R.id.mask_relative_inner);
            }
            if(bgView == null){
                bgView = moreInfoContainer.findViewById(R.id.mask_relative_line);
            }
            // The style methods read this flag to decide whether to restyle the more-info
            // background and text.
            moreInfoVisible = View.VISIBLE == visibility;
        } else {
            moreInfoVisible = false;
        }
    }

    /**
     * 更改stateTextView的文字
     * @param id 文字资源id
     */
    public void setStateViewText(int id) {
        // Sets stateTextView directly; the next state change overwrites it.
        stateTextView.setText(id);
    }

    @Override
    public void onProgressChanged(PPProgressTextView view, float progress) {
        // Rebuilds the size line on each progress change from the task the parent currently holds;
        // a null task leaves it alone.
        updateSizeText(getDTaskInfo());
    }
}
