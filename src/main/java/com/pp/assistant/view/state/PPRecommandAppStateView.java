/*
 * Styles the download and install button used on recommendation lists. Most states get the green
 * solid background and action text colour, with the idle and resume labels loaded once in the
 * constructor. Click logs are enriched with position, keyword, page and a fixed "security" module.
 * An update shows the old size struck through next to the patch size. Progress is rendered as a
 * percentage, and bindProgressView stretches the progress view and starts it in the disabled look.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.download.PPProgressTextView;

import java.text.DecimalFormat;

/**
 * 推荐页面的App资源状态view
 *
 */

public class PPRecommandAppStateView extends PPAppStateView {

	/**
	 * Cached from resources in the constructor and reused by showErrorState; the same resource is
	 * used in showDisabledState.
	 */
	private String idleText;
	/**
	 * Shared by showResumeState and showUpgradeState, so both show the same label.
	 */
	private String pendingText;
	/**
	 * The empty-string defaults keep these log fields non-null when copied into ClickLog.
	 */
	private String clickPosition = "";
	private String searchKeyword = "";
	private String statPage = "";
	
	/**
	 * 构造方法
	 * 
	 * @param context 应用环境信息
	 * @param attrs 布局属性
	 */
	public PPRecommandAppStateView(Context context,AttributeSet attrs) {
		super(context, attrs);
		idleText = this.getResources().getString(R.string.pp_text_round_corner_idel);
		pendingText = this.getResources().getString(R.string.pp_text_round_corner_resume);
		
	}


	/**
	 * 获取应用的字符串类型的大小
	 * 
	 * @return 应用大小
	 */
	private String getAppBeanSizeStr()
	{
		return ((PPAppBean)itemBean).sizeStr;
	}
	
	
	/**
	 * 显示评分百分比
	 * 
	 * @param itemId
	 */
	@Override
	public final void onItemTypeSet(int itemId)
	{
	    // Shows itemId as a percentage after the score hint. For example, 85 becomes "<hint>
	    // 85%", with two spaces before the number.
	    stateTextView.setText(this.getResources().getString(R.string.pp_hint_app_detail_score) + "  " + itemId + "%");
	}
	
    @Override
    public final void updateProgress(RPPDTaskInfo taskInfo, float taskSpeedInfo, float speed) {
    	if(taskInfo.getRatio() == 1){
    		
    	}else{
    		String current = SizeFormatter.formatSize(getContext(),(long) (taskInfo.getSpeedValue() * taskInfo.getRatio()), true);
    		String total = SizeFormatter.formatSize(getContext(),(long) (taskInfo.getSpeedValue() * (1 - taskInfo.getRatio())), false);
    	}

    	super.updateProgress(taskInfo, taskSpeedInfo, speed);
    }
    
	/**
	 * 补充点击日志的统计字段
	 */
	@Override
	protected final void onStatLog(ClickLog clickLog)
	{
		
		// The superclass fills the log first, and the four fields below then overwrite whatever it
		// set for them.
		super.onStatLog(clickLog);
		
		clickLog.position = clickPosition;
		clickLog.searchKeyword = searchKeyword;
		clickLog.page = statPage;
		clickLog.module = "security";

	}
	
	@Override
	protected final void showUpdateState(UpdateAppBean updateAppBean)
	{
		// The superclass state is always applied; the size text and colours below are added only
		// for a non-null bean.
		super.showUpdateState(updateAppBean);
		
		if (updateAppBean != null)
		{

			// Both sizes are multiplied by 1024 before formatting.
			String newSize = SizeFormatter.formatSize(getContext(), 1024 * updateAppBean.patchSize, false);
			String oldSize = SizeFormatter.formatSize(getContext(), 1024L * updateAppBean.size, false);
			
			String originSizeStr = this.getResources().getString(R.string.pp_label_app_update_score, oldSize, newSize);
			SpannableString sizeStr = new SpannableString(originSizeStr);
			// The strike span starts at character 6 and covers oldSize.length() characters, so it
			// only marks the old size if the resource string puts it at that offset.
			sizeStr.setSpan(new StrikethroughSpan(), 6, 6 + oldSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			stateTextView.setText(sizeStr);
			stateTextView.setTextColor(colorActionText);
			stateTextView.setBGDrawable(getDrawableGreenSolid());
		}
	}
	
	@Override
	protected final void showPausedState(boolean versionMatched)
	{
        super.showPausedState(versionMatched);
        stateTextView.setTextColor(colorActionText);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
	}
	
	@Override
	protected final void onTaskInfoBound(RPPDTaskInfo taskInfo)
	{
        // These settings apply to every case, but the active-task branch below replaces the
        // progress background and text colour.
        stateTextView.setTextColor(colorActionText);
        stateTextView.setProgressBGDrawable(getDrawableGreenSolid());
        // Retryable is tested before resumable, so a task that is both shows retry; download is
        // the fallback.
        if (taskInfo.isStopped() || taskInfo.isError()) {
            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                stateTextView.setText(R.string.pp_text_retry);
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                stateTextView.setText(R.string.pp_text_resume);
            } else {
                stateTextView.setText(R.string.pp_text_download);
            }
        } else {
            stateTextView.setProgressBGDrawable(getDrawableWhiteSolid());
            // Only state 1 changes the label; other active states keep whatever text the view
            // already shows.
            if (taskInfo.getState() == 1) {
                stateTextView.setText(R.string.pp_text_pending);
            }
            stateTextView.setTextColor(colorNormalText);
        }
	}
	
	@Override
	protected final void showErrorState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(idleText);
	}
	
	@Override
	protected final void showResumeState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(pendingText);
	}
	
	@Override
	protected final void showUpgradeState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(pendingText);
	}
	
	@Override
	protected final void showLowerVersionState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(getResources().getText(R.string.pp_text_click_to_open));
	}
	
	@Override
	protected final void showHighVersionState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(getResources().getText(R.string.pp_text_click_to_open));
	}
	
	@Override
	protected final void showReadyToInstallState()
	{
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(getResources().getText(R.string.pp_state_install));
	}
	
	@Override
	protected final void showDisabledState()
	{
	    super.showDisabledState();
	    stateTextView.setTextColor(colorActionText);
	    stateTextView.setText(R.string.pp_text_round_corner_idel);
	    stateTextView.setBGDrawable(getDrawableGreenSolid());
	}

	@Override
	protected final void onActionDone()
	{
		super.onActionDone();
		// Reports the click with a null argument after the superclass has finished its action
		// handling.
		reportClick((String) null);
	}

	public void setStatPage(String pageName)
	{
		statPage = pageName;
		
	}

	@Override
	protected final void onPreResourceUpdate()
	{
	    super.onPreResourceUpdate();
	}
	
	@Override
	public final void onProgressChanged(PPProgressTextView progressView, float progress)
	{
		DecimalFormat decimalFormat = getDecimalFormatWithDot();
		String progressInfo;
		// The float is truncated, so 99.99 goes through decimalFormat and only values from 100 up
		// to below 101 print "100". For example, 100.0 shows "100%" and 57.3 shows decimalFormat's
		// output plus "%".
		if ((int) progress == 100)
		{
			progressInfo = "100";
		} else
		{
			progressInfo = decimalFormat.format(progress);
		}
	
		progressView.setText(progressInfo + "%");
	}
	
	@Override
	protected final void bindProgressView(PPProgressTextView stateTextView)
	{
        super.bindProgressView(stateTextView);
        
        // Both dimensions are set to MATCH_PARENT on the existing layout params, so the view must
        // already have params.
        stateTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        stateTextView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        
        stateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        		getResources().getDimension(R.dimen.pp_dimen_text_normal_large));
        
        stateTextView.setHighProgressColor(colorHintText);
        stateTextView.setLowProgressColor(colorBlueAlt);
        stateTextView.enableHighlight();
        // Ends binding in the disabled look, which is the idle label on green, until a real state
        // arrives.
        showDisabledState();
	}
}
