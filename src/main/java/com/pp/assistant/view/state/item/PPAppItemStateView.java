/*
 * Renders one app row in a list. The row shows a title, an icon with an optional overlay layer, a
 * corner mark, a content line, a size or progress line and a state button whose text, color and
 * drawable follow the download task. bindViews looks up the child views and, outside edit mode,
 * loads the image singletons and starts the button in its disabled look. onBeforeBind then fills
 * the static row data, and onStateUpdated refreshes the content line. Task changes go through
 * onTaskStateSync, which resets or shows the progress bar, rewrites the content and size lines,
 * then picks the button's look from the task state.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.tool.AdLabelHelper;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.widgets.textview.CornerTextView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean;
import com.pp.assistant.bean.resource.op.AppOpInfoBean;
import com.pp.assistant.bean.resource.op.AppOpInfoEventBean;
import com.lib.view.drawable.DisplayOptions;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.concurrent.Exchanger;

/**
 * Besides the row views, the class keeps itemBean, state and the button colors and drawables from
 * PPAppStateView, and it registers with FragmentEventManager only while attached to a window.
 */
public class PPAppItemStateView extends PPAppStateView implements OnScrollListener
{

	private final int timeout = 4000;

	protected TextView titleView;

	public TextView getTvTitle() {
		return titleView;
	}

	protected TextView contentView;

	protected View adLabelView;

	protected TextView sizeView;

	protected PPProgressTextView progressView;
	
	protected View toggleView;

	@Override
	public PPProgressTextView getProgressView() {
		return progressView;
	}

	@Override
	public PPProgressTextView getTvStateView() {
		return stateTextView;
	}

	protected Exchanger<RPPDTaskInfo> exchanger = new Exchanger<RPPDTaskInfo>();

	protected DisplayOptions imageConfig;

	protected DefaultImageLoader imageLoader;

	protected CornerTextView cornerView;

	protected View officialView;

	protected View iconView;

	protected View iconLayerView;

	protected TextView desTagView;

	/** The row's container, from the layout's pp_view_container. */
	protected LinearLayout rootLayout;
	
    public PPAppItemStateView(Context context)
    {
        this(context, null);
    }

    public PPAppItemStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * loadIcons dereferences both the display options and the loader, so this must run before any
     * bind; bindViews calls it, except in edit mode.
     */
    protected void initLoaders() {
        imageConfig = IconImageOption.getInstance();
        imageLoader = DefaultImageLoader.getInstance();
    }

    /**
     * Text color used on the green, actionable button states such as download, resume and install,
     * and as the default text color.
     */
    private int getWhiteColor(){
    	return colorActionText;
  }
    
    /**
     * Text color used on the white-drawable states (finished, paused, waiting to retry) and for
     * the non-retry path of showRetryStateWithFlag.
     */
    private int getGrayColor(){
        return colorNormalText;
    }

    /**
     * Whatever default color the base requests is replaced with the action text color.
     */
    @Override
	protected void setDefaultTextColor(int defaultColor) {
		super.setDefaultTextColor(getWhiteColor());
	}
    
    /**
     * The "gray" look is drawn with the white solid drawable, which showRetryStateWithFlag and
     * task state 1 rely on.
     */
    @Override
    public Drawable getDrawableGray()
    {
    	return getDrawableWhiteSolid();
    }
    
    @Override
    public Drawable getDrawableGreen(){
    	return getDrawableGreenSolid();
    }
    
    public Drawable getDrawableBlue(){
    	return getDrawableBlueSolid();
    }
    
    @Override
    protected void bindViews()
    {
        rootLayout = (LinearLayout)findViewById(R.id.pp_view_container);
        iconView = findViewById(R.id.pp_iv_app_icon);
        iconLayerView = findViewById(R.id.pp_iv_app_icon_layer);
        desTagView = (TextView) findViewById(R.id.pp_tv_game_tag);
        titleView = (TextView)findViewById(R.id.pp_tv_app_name);
        contentView = (TextView)findViewById(R.id.pp_tv_app_content);
        adLabelView = findViewById(R.id.pp_tv_ad_flag);
        sizeView = (TextView)findViewById(R.id.pp_tv_app_sub);
        
		progressView = (PPProgressTextView) findViewById(R.id.pp_appitem_ptv_progress);
		stateTextView = (PPProgressTextView) findViewById(R.id.pp_appitem_tv_state);
		cornerView = (CornerTextView) findViewById(R.id.pp_iv_corner);
		officialView = findViewById(R.id.pp_tv_official);
		toggleView = findViewById(R.id.pp_appitem_toggle);
        progressView.setHighProgressColor(colorBlueAlt);
		progressView.setLowProgressColor(colorHintText);
		progressView.enableHighlight();
        progressView.setProgressBGResource(R.color.pp_app_item_bar_bg);
        
		// Skipped when the layout editor renders the view, so the preview never reaches the image
		// loader singleton or calls showDisabledState.
		if(!isInEditMode()){
			initLoaders();
			initDimens();
		}
    }
    
    /**
     * Copies the state button's drawable size from two dimension resources into the base's
     * drawableWidth and drawableHeight. It then shows the disabled look, so a new row looks
     * disabled until a state is applied.
     */
    protected void initDimens() {
        Resources resources = this.getResources();
        int drawableWith = (int)(resources.getDimension(R.dimen.pp_height_widget_state_button));
        int drawableHeight = (int)(resources.getDimension(R.dimen.pp_height_widget_state_button_small));
        this.drawableWidth = drawableWith;
        this.drawableHeight = drawableHeight;
        showDisabledState();
	}
    
    /**
     * 绑定标题数据
     */
    protected final void bindTitle()
    {
    	titleView.setText(getBindResName());
    }
    
    /**
     * 加载图标
     */
    protected void loadIcons()
    {
        
        // Items that are not PPAppBean get no icon load at all.
        if (itemBean instanceof PPAppBean) {
            
            imageLoader.displayImage(((PPAppBean)itemBean).iconUrl, iconView, imageConfig, null);
            // The overlay layer shows only when the bean has an iconLayerUrl and PackageManager
            // has no entry for its uniqueId. Otherwise it is hidden, so a recycled row does not
            // keep a previous item's layer.
            if (iconLayerView != null) {
                if (!TextUtils.isEmpty(((PPAppBean) itemBean).iconLayerUrl)
                        && PackageManager.getInstance().findByUniqueId(((PPAppBean) itemBean).uniqueId) == null) {
                    iconLayerView.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(((PPAppBean) itemBean).iconLayerUrl, iconLayerView,
                            IconImageOption.getInstance(), null);
                } else {
                    iconLayerView.setVisibility(View.GONE);
                }
            }
        }
    	
    }
    
    /**
     * 绑定角标
     */
    protected void bindCornerMark()
    {
        // Hidden first so that every early return leaves no stale mark from a recycled row.
        cornerView.setVisibility(View.GONE);
        
        try
        {
            if (!(itemBean instanceof PPAppBean))
            {
                return ;
            }  
            PPAppBean appBean = (PPAppBean) itemBean;
            // Items whose parentTag is 26 never show a mark.
            if(appBean.parentTag==26)
                return;
            if (appBean.cornerMark <= 0)
            {
                return;
            }  
            cornerView.setText(appBean.cornerMarkLabel);
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse. For
            // example, a null cornerMarkColor becomes the string "#null". The catch below then
            // falls back to the mark type.
            cornerView.setBackgColor(Color.parseColor("#" + appBean.cornerMarkColor));
            cornerView.setVisibility(View.VISIBLE);
        }
        catch(Exception e)
        {

            // Types 1, 2 and 3 take a preset label and color from resources. Any other type
            // returns with the mark still hidden.
            int markType = ((PPAppBean) itemBean).getCornerMarkType();
            Resources res = PPApplication.getAppResources(PPApplication.getAppContext());
            switch (markType)
            {
                case 1:
                {
                    cornerView.setText(res.getString(R.string.pp_app_new));
                    cornerView.setBackgColor(res.getColor(R.color.pp_app_corner_mark_new));
                }
                    break;
                case 2:
                {
                    cornerView.setText(res.getString(R.string.pp_app_update));
                    cornerView.setBackgColor(res.getColor(R.color.pp_bule_blue_green));
                }
                    break;
                case 3:
                {
                    cornerView.setText(res.getString(R.string.pp_app_hot));
                    cornerView.setBackgColor(res.getColor(R.color.pp_app_corner_mark_hot));
                }
                    break;
                default:
                    return;
            }
            cornerView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 绑定官方标识
     */
    protected void bindOfficialState()
    {
        // Only SearchListAppBean items change the badge. An isOfficial value other than 0 or 1
        // leaves its visibility as it was.
        if (officialView != null && itemBean instanceof SearchListAppBean)
        {
            int  isOfficial = ((SearchListAppBean)itemBean).isOfficial;
            if (isOfficial == 0) {
                officialView.setVisibility(View.GONE);
            }else if(isOfficial == 1){
                officialView.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * Restores the idle content line: size text, ad label, event tag and official badge. Callers
     * are onStateUpdated, onTaskStateSync with a null task and updateStateText for task state 4.
     */
    protected void refreshContent(){
        contentView.setTextColor(colorLinkText);
        // The NullPointerException catch covers only the size text and ad label; the event-tag
        // logic below still runs after it.
        try {
            if (!(itemBean instanceof PPAppBean)) {
                return;
            }
            setContentText(((PPAppBean) itemBean).getSizeText());

            // Rank rows leave their ad label as it is here.
            if (!(this instanceof PPAppRankItemStateView) && adLabelView != null) {
                if (((PPAppBean) itemBean).isAdResource()) {
                    adLabelView.setVisibility(View.VISIBLE);
                    AdLabelHelper.applyAdLabel(adLabelView, 0, itemBean);
                } else {
                    adLabelView.setVisibility(View.GONE);
                }
            }
            } catch (NullPointerException e) {
            }

        boolean visual = false;
        if (itemBean instanceof PPAppBean) {

            AppOpInfoBean appOpExtInfo = ((PPAppBean) itemBean).appOpExtInfo;
            if (appOpExtInfo != null) {
                AppOpInfoEventBean appOptEvent = appOpExtInfo.appOptEvent;
                // The event tag shows only while PackageManager has no entry for the app's
                // uniqueId. visual records that case, so the block below clears the tag in every
                // other case.
                if (appOptEvent != null && PackageManager.getInstance().findByUniqueId(((PPAppBean) itemBean).uniqueId) == null) {
                    if (desTagView != null) {
                        desTagView.setText(appOptEvent.desTag);
                        desTagView.setVisibility(TextUtils
                                    .isEmpty(appOptEvent.desTag) ? View.GONE : View.VISIBLE);
                    }
                    visual = true;
                }
            }
        }

        if (!visual && desTagView != null) {
            desTagView.setText("");
            desTagView.setVisibility(View.GONE);
        }
        

        // setContentText hid the official badge above, so this call shows it again for search
        // items whose isOfficial is 1.
        bindOfficialState();
    }
    
    protected final void hideSizeView() {
        sizeView.setVisibility(View.GONE);
    }
    
    @Override
    protected void showUpdateCheckState(UpdateAppBean updateAppBean) {
        // Several state overrides below set only text and drawable, so the text color and enabled
        // flag stay as the previous call left them.
        stateTextView.setText(R.string.pp_update_confirm);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showUpgradeState() {
        stateTextView.setText(R.string.pp_update_confirm);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showFinishedState() {
        stateTextView.setText(R.string.pp_complete);
        // The finished state uses gray text on the white drawable, unlike the green actionable
        // states.
        stateTextView.setTextColor(getGrayColor());
        setStateDrawable(getDrawableWhiteSolid());
    }

    @Override
    protected void showLowerVersionState() {
        stateTextView.setText(R.string.pp_redownload);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showRetryState() {
        stateTextView.setTextColor(getWhiteColor());
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showHighVersionState() {
        stateTextView.setText(R.string.pp_update_confirm);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showErrorState() {
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showUpdateState(UpdateAppBean updateAppBean) {
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected void showResumeState() {
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    /** Not installed: the button downloads the app. */
    @Override
    protected void setDownloadInstall() {
        stateTextView.setText(R.string.pp_download);
        setStateDrawable(getDrawableGreen());
    }

    /** Installed: the button opens the app, on the plain button the base gives it, no row state's shape over it. */
    @Override
    protected void showOpenState() {
        super.showOpenState();
        setStateDrawable(null);
    }

    @Override
    protected void showNewVersionState() {
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    /**
     * Clicks are taken on the state button, not on the whole row.
     */
    @Override
    protected View getClickView() {
        return stateTextView;
    }

    @Override
    public void updateProgress(RPPDTaskInfo app,float downretio,float rate) {
        super.updateProgress(app,downretio,rate);
        // The content line is refreshed only while rate is below 100, but the size line is
        // refreshed on every call.
        if(rate< 100){
            updateStateText(app);
        }
        updateSizeText(app);
    }

    @Override
    protected void bindProgressView(PPProgressTextView progressView) {
        // The argument is ignored, and this row's own progressView reports to onProgressChanged.
        this.progressView.setOnProgressTextViewListener(this);
    }

    @Override
    public void onProgressChanged(PPProgressTextView progressTextView, float progress) {
        // The cast truncates, so 99.9 becomes 99 and takes the formatted branch with "%" rather
        // than printing "100".
        int p = (int) progress;
        String stateStr = null ;
        if(p == 100){
            stateStr = 100 +"";
        }else{
             stateStr = getDecimalFormatWithDot().format(progress)+"%" ;
        }
        try {
            // A missing sizeView is swallowed here instead of failing the progress callback.
            sizeView.setText(stateStr);
        } catch (NullPointerException e) {

        }
    }

    /**
     * 绑定后的的扩展操作
     */
    protected void onBindExtra() {
        
    }
    
    /**
     * Static row data is bound in a fixed order, and onBindExtra runs last so a subclass can
     * override what the earlier steps set.
     */
    @Override
    protected void onBeforeBind() {
        bindTitle();

        loadIcons();

        bindCornerMark();
        
        bindOfficialState();
        
        onBindExtra();
    }

    @Override
    protected final void onStateUpdated() {
        // refreshContent runs after the base has applied the new state, so the content line
        // reflects it.
        super.onStateUpdated();
        refreshContent();
    }

    @Override
    public void onPreTaskUpdate() {
        super.onPreTaskUpdate();
    }

    /**
     * Disables the button but keeps the green drawable and action text color. showDisabledState
     * instead switches to the disabled drawable and color.
     */
    @Override
    protected final void disableView() {
              stateTextView.setEnabled(false);
              stateTextView.setTextColor(getWhiteColor());
              setStateDrawable(getDrawableGreen());
    }

    /**
     * On the non-retry path showDisabledState runs last. It replaces the gray drawable and text
     * color set above with the disabled ones and disables the button. The retry path leaves the
     * enabled flag unchanged.
     */
    @Override
    protected final void showRetryStateWithFlag(boolean versionMatched) {
          setStateDrawable(getDrawableGray());
          stateTextView.setTextColor(colorNormalText);
        if (versionMatched) {
        stateTextView.setText(R.string.pp_retrydown);
        } else {
        stateTextView.setText(R.string.pp_update);
        showDisabledState();
        }
    }
    
    @Override
    protected final void showDisabledState() {
        stateTextView.setEnabled(false);
        stateTextView.setTextColor(colorDisabledText);
        setStateDrawable(getDrawableDisable());
    }

    @Override
    protected void showStoppedState() {
        stateTextView.setTextColor(getWhiteColor());
        stateTextView.setText(R.string.pp_text_resume);
        setStateDrawable(getDrawableGreen());
    }

    /**
     * A null task means there is none, so the row returns to idle content with the progress reset
     * and the size line hidden. For a real task, the content and size lines are rewritten before
     * the switch sets the button. State codes outside 1 to 5 leave the button as it was.
     */
    @Override
    protected void onTaskStateSync(RPPDTaskInfo taskInfo) {
        if (taskInfo == null) {
            // 清空进度
            progressView.reset();
            refreshContent();
            // 隐藏大小View
            hideSizeView();
        } else {
            // 更新进度和进度条状态
            if (DownloadTaskFactory.isRetryableError(taskInfo)
                    || DownloadTaskFactory.canResume(taskInfo)) {
                progressView.reset();
            } else if (taskInfo.isCompleted()) {
                progressView.reset();
            } else {
                progressView.clearAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            // This runs for every non-null task, so the event tag and ad label are cleared even
            // when the switch matches no case.
            updateStateText(taskInfo);
            // 更新进度文本
            updateSizeText(taskInfo);
            // 设置状态文本和背景
            switch (taskInfo.getState()) {
                case 1: {
                    stateTextView.setText(R.string.pp_retrydown);
                    setStateDrawable(getDrawableGray());
                    stateTextView.setTextColor(getGrayColor());
                }
                    break;
                case 2: {
                    stateTextView.setText(R.string.pp_pause);
                    setStateDrawable(getDrawableWhiteSolid());
                    stateTextView.setTextColor(getGrayColor());
                }
                    break;
                case 3: {
                    // A resumable task reads as continue, and any other task in this state reads
                    // as download.
                    if (DownloadTaskFactory.canResume(taskInfo)) {
                        stateTextView.setText(R.string.pp_continuedownload);
                    } else {
                        stateTextView.setText(R.string.pp_download);
                    }
                    stateTextView.setTextColor(getWhiteColor());
                    setStateDrawable(getDrawableGreen());
                }
                    break;
                case 4: {
                    stateTextView.setText(R.string.pp_installapp);
                    setStateDrawable(getDrawableGreen());
                    stateTextView.setTextColor(getWhiteColor());
                }
                    break;
                case 5: {
                    // Retryable is checked before resumable, so a task that is both reads as
                    // retry.
                    if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                        stateTextView.setText(R.string.pp_retry);
                    } else if (DownloadTaskFactory.canResume(taskInfo)) {
                        stateTextView.setText(R.string.pp_continuedownload);
                    } else {
                        stateTextView.setText(R.string.pp_download);
                    }
                    setStateDrawable(getDrawableGreen());
                    stateTextView.setTextColor(getWhiteColor());
                }
                    break;
            }
        }
    }

    /**
     * Replaces the content line with task progress. The event tag and ad label are hidden first
     * because the line no longer describes the app. taskInfo must be non-null, since getState is
     * called on it directly.
     */
    protected void updateStateText(RPPDTaskInfo taskInfo) {
        // 状态文本清空
        if (desTagView != null) {
            desTagView.setText("");
            desTagView.setVisibility(View.GONE);
        }
        // 广告区清空
        if (adLabelView != null) {
            adLabelView.setVisibility(View.GONE);
        }
        contentView.setTextColor(colorLinkText);
        // 内容里面显示进度
        switch (taskInfo.getState()) {
            case 1: {
                setContentText(R.string.pp_progress_waitdown);
            }
                break;
            case 2: {
                // Only state 2 uses the theme color; every other case keeps colorLinkText, set
                // above.
                this.contentView.setTextColor(themeColor);
                // The order of checks decides the message: first no network, then a retry count
                // above zero, then speed and ratio.
                if (!NetWorkReceiver.isConnected()) {
                    setContentText(getResources().getString(R.string.pp_text_err_cannot_download));
                } else {
                    if (taskInfo.getCurRetryCnt() > 0) {
                        setContentText(getResources().getString(R.string.pp_text_format_try_count,taskInfo.getCurRetryCnt()));
                    } else {
                        // With zero speed, a ratio other than 1.0 shows the finishing text, and a
                        // ratio of exactly 1.0 shows the waiting text.
                        if (taskInfo.getSpeedValue() == 0) {
                            if (taskInfo.getRatio() != 1.0f) {
                                setContentText(R.string.pp_progress_finishing);
                            } else {
                                setContentText(R.string.pp_progress_waitdown);
                            }
                        }else{
                            if (taskInfo.getRatio() == 1.0f) {
                                setContentText(getResources().getString(R.string.pp_progress_speed_schedule_format,taskInfo.getSpeed()));
                            }else{
                                // The speed value is split by the ratio. For example, a value of
                                // 1000 with ratio 0.25 formats 250 with the true flag as preStr
                                // and 750 with the false flag as suffix.
                                final String preStr = SizeFormatter.formatSize(getContext(), (long) (taskInfo.getSpeedValue() * taskInfo.getRatio()),true);
                                final String suffix = SizeFormatter.formatSize(getContext(), (long) (taskInfo.getSpeedValue() * (1.0f - taskInfo.getRatio())),false);
                                SpannableStringBuilder builder = new SpannableStringBuilder(
                                        getResources().getString(R.string.pp_progress_speed_schedule_traffic_format, preStr,suffix));
                                // The first preStr.length() characters are colored, which matches
                                // preStr only when the format string places it first.
                                builder.setSpan(new ForegroundColorSpan(colorLinkText), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                setContentText(builder);
                             }
                        }
                    }
                }
            }
                break;
            case 3: {
                setContentText(R.string.pp_progress_pauseorwait);
            }
                break;
            case 4: {
                // State 4 puts the app's own content back instead of progress text.
                this.refreshContent();
            }
                break;
            case 5: {
                setContentText(DownloadTaskFactory.getTypeLabel(
                        getContext(), taskInfo.getErrCode()));
            }
                break;
        }
    }

    /**
     * Retryable, resumable and completed tasks hide the size line. Otherwise the line is made
     * visible, but its text changes here only for a negative file size (downloaded size, "/" and
     * an error string) or for zero. A positive size keeps whatever onProgressChanged wrote.
     */
    protected void updateSizeText(RPPDTaskInfo taskInfo) {
        if(DownloadTaskFactory.isRetryableError(taskInfo) || DownloadTaskFactory.canResume(taskInfo)){
            hideSizeView();
        } else{
            if (taskInfo.isCompleted()) {
                // 隐藏大小View
                hideSizeView();
            } else {
                // 进度大小
                String sizeText = SizeFormatter.formatSize(
                        getContext(), taskInfo.getDSize(), false);

                long fileSize = taskInfo.getFileSize();
                String totalText = null;
                if(fileSize < 0){
                    totalText = sizeText + "/" + getResources().getString(R.string.pp_state_download_size_error);
                    sizeView.setText(totalText);
                }else if(fileSize == 0){
                    totalText = getResources().getString(R.string.pp_state_download_size_zero);
                    sizeView.setText(totalText);
                }
                sizeView.setVisibility(View.VISIBLE);
            }

        }
        
    }
    
    /**
     * Both setters hide the official badge, since the content line then holds task text;
     * refreshContent brings the badge back through bindOfficialState.
     */
    private void setContentText(int resId) {
        contentView.setText(resId);
        if (officialView != null) {
            officialView.setVisibility(View.GONE);
        }
    }

    private void setContentText(CharSequence txt) {
        contentView.setText(txt);
        if (officialView != null) {
            officialView.setVisibility(View.GONE);
        }
    }

    public final void setToggleVisible(boolean visible) {
        if (toggleView != null) {
            if (visible) {
                toggleView.setVisibility(View.VISIBLE);
            } else {
                toggleView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is keyed by ppFragment, and onDetachedFromWindow undoes it, so it lasts
        // only while the row is attached.
        FragmentEventManager.getInstance().register(this.ppFragment, this);
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FragmentEventManager.getInstance().unregister(this.ppFragment, this);
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Scroll position changes go to ListScrollHelper, and scroll state changes are ignored.
        com.pp.assistant.helper.ListScrollHelper.onListScroll(view, this);
    }

    @Override
    public final void onItemTypeSet(int type) {
        // The type argument is shown as a percentage. For example, 37 gives the unpacking string,
        // two spaces, then "37%".
        contentView.setTextColor(themeColor);
        setContentText(getResources().getString(R.string.pp_text_unpacking)+"  " + type + "%");
    }

    @Override
    public void setTag(Object tag) {
        // The argument is ignored. The row's tag is always the current itemBean, and the state
        // button is tagged with the icon view.
        super.setTag(itemBean);
        stateTextView.setTag(iconView);
    }

    @Override
    public void setPPIFragment(FragmentHost dicoverPageFragment) {
        super.setPPIFragment(dicoverPageFragment);
		// Row clicks go to the fragment's listener, so dicoverPageFragment must be non-null.
		setOnClickListener(dicoverPageFragment.getOnClickListener());
    }

    @Override
    protected final void onPreResourceUpdate() {
        // For these six base state codes, the row is reset to its no-task look before the resource
        // update.
        if (state == 102 || state == 103
                || state == 119 || state == 104
                || state == 106 || state == 152) {
            onTaskStateSync(null);
        }
    }

	@Override
	protected final void showInstallState(boolean versionMatched) {
		// When versionMatched is false the button is shown disabled instead.
		if (versionMatched) {
			this.contentView.setTextColor(themeColor);
			setStateDrawable(getDrawableGreen());
			stateTextView.setTextColor(getWhiteColor());
			stateTextView.setText(R.string.pp_installapp);
		} else {
			this.showDisabledState();
		}
	}

    
    @Override
    protected void showReadyToInstallState() {
        stateTextView.setText(R.string.pp_update);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected final void showFailedState(RPPDTaskInfo taskInfo) {
        // Failure, download start and both progress hooks all defer to onTaskStateSync, so the row
        // is drawn the same way from each path.
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void updateProgressDisabled(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void updateDisabledProgress(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }
    
    @Override
    protected void onTaskFinished(RPPDTaskInfo taskInfo) {
        // The base handles completion first, then the row is drawn from the finished task.
        super.onTaskFinished(taskInfo);
        onTaskStateSync(taskInfo);
    }
}
