/*
 * Download-manager list row bound to one RPPDTaskInfo. The parent's bind calls onBeforeBind, which
 * takes the task from itemBean and chooses the bottom action for the expand view from the resource
 * type. The row's status, size and age lines are drawn by updateStateText, updateSizeText and
 * refreshContent. Clicks on the content, detail, delete and select views come back through
 * handleViewClick, which branches on view id and resource type. Selection state lives in the
 * externally supplied selectedStates map, keyed by task unique id. bindViews, initDimens and
 * initLoaders fill the views, drawables and loaders that the bind and draw methods read, so they
 * must run before any bind.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.collect.LongKeyMap;
import com.lib.common.notify.NotificationHelper;
import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.tool.DateTimeUtil;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.lib.widgets.relativelayout.PPExpandView;
import com.pp.assistant.R;
import com.pp.assistant.adapter.DownloadManagerAdapter;
import com.pp.assistant.config.TaskStateUtil;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.bean.resource.avatar.AvatarBean;
import com.pp.assistant.image.config.LocalImageConfig;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.image.config.RingImageConfig;
import com.pp.assistant.controller.AppStartHelper;
import com.pp.assistant.manager.handler.GaoDeHandler;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPAnimProgressTextView;
import com.pp.assistant.view.download.PPProgressTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * classdes:下载管理页面item布局的状态处理view
 */
public class PPDMStateViewEx extends PPAppItemStateView {

    /**
     * Selection flags keyed by task unique id, supplied by the owner. A null map or a missing key
     * both read as unselected.
     */
    public LongKeyMap<Boolean> selectedStates ;
    /**
     * Marker type with no methods; setAnimCompleteListner stores an instance of it.
     */
    public interface AnimCompleteListener{
    }

    /**
     * Bound task, taken from itemBean in onBeforeBind. Every getBind* override and click handler
     * reads it, so they need a bind to have happened first.
     */
    private RPPDTaskInfo taskInfo ;
	/**
	 * Tag icons for the bottom action text; created and given bounds in initDimens.
	 */
	private  Drawable defaultDrawable;
	private  Drawable pptDrawable;

	/**
	 * When true, clicks on the select view flip this row's entry in selectedStates.
	 */
	boolean selectMode ;
    Animation showAnim;

	private TextView timeText ;
	View selectView;
	private View contentLayout ;
	private PPExpandView expandView;
	private View deleteView;
	private View detailView ;
	private TextView bottomText ;

    private String lastShowName = "";

	private AnimCompleteListener animCompleteListener;

    public PPDMStateViewEx(Context context){
		this(context ,null);
    }

    public PPDMStateViewEx(Context context , AttributeSet attrs){
        super(context , attrs);
    }

    /**
     * Returns the task set by onBeforeBind instead of building one, so it is null before the first
     * bind.
     */
    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        return taskInfo ;
    }

    @Override
    protected  final void onBeforeBind() {
        // The adapter must bind an RPPDTaskInfo here; any other bean type throws
        // ClassCastException.
        taskInfo = (RPPDTaskInfo) itemBean ;
        // updateStateText compares against this snapshot to decide whether the title and icon
        // must be reloaded.
        lastShowName = taskInfo.getShowName();
        // Runs after taskInfo is set, so any override reached from the parent bind sees the new
        // task.
        super.onBeforeBind();
        // The detail row starts hidden and only a case below whose condition holds shows it again,
        // so a reused row never keeps the previous item's action.
        detailView.setVisibility(GONE);
        // Types 0, 1 and 8 get the fast-download label only for PP tasks; 3, 5 and 11 get the
        // ringtone, wallpaper or open-file action only once completed. For example, an unfinished
        // type-5 task breaks out with the detail row still hidden.
        int type = taskInfo.getResType();
        switch (type) {
            case 0:
            case 1:
            case 8:
                if(!taskInfo.isPPTask()){
                    break ;
                }
                // setCompoundDrawables draws with the bounds already set on the drawable. Those
                // bounds are set in initDimens, and before that runs the drawables are null,
                // so no icon shows.
                bottomText.setCompoundDrawables(pptDrawable, null, null, null);
                bottomText.setText(R.string.dm_fast_download);
                detailView.setVisibility(VISIBLE);
                break;
            case 3:
                if(!taskInfo.isCompleted()){
                    break ;
                }
                bottomText.setCompoundDrawables(defaultDrawable, null, null, null);
                bottomText.setText(R.string.dm_set_ringtone);
                detailView.setVisibility(VISIBLE);
                break;
            case 5:
                if(!taskInfo.isCompleted()){
                    break ;
                }
                bottomText.setCompoundDrawables(defaultDrawable, null, null, null);
                bottomText.setText(R.string.dm_set_wallpaper);
                detailView.setVisibility(VISIBLE);
                break;
            case 11:
                if(!taskInfo.isCompleted()){
                    break ;
                }
                bottomText.setCompoundDrawables(defaultDrawable, null, null, null);
                bottomText.setText(R.string.dm_open_file);
                detailView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setAnimCompleteListner(AnimCompleteListener listener){
        if(animCompleteListener != null){
            animCompleteListener = null ;
        }
        animCompleteListener = listener ;
    }
    /**
     * Looks up the child views after the parent binding and routes their clicks and long clicks to
     * this view, where handleViewClick branches on the view id.
     */
    @Override
    protected final void bindViews() {
        super.bindViews();
        timeText = (TextView) findViewById(R.id.time);

		selectView = findViewById(R.id.select);
		contentLayout = findViewById(R.id.content);

		expandView = (PPExpandView) findViewById(R.id.expand_view);
		// Delete, detail and bottom text are searched only inside the expand view, not the whole
		// row.
		deleteView = expandView.findViewById(R.id.delete);
		detailView = expandView.findViewById(R.id.detail);
		bottomText = (TextView) expandView.findViewById(R.id.bottom_text);

		contentLayout.setOnClickListener(this);
		contentLayout.setOnLongClickListener(this);
		selectView.setOnClickListener(this);
		selectView.setOnLongClickListener(this);
		deleteView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dm_show);
		Animation hintAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dm_hint_hide);
		hintAnim.setAnimationListener(new VisibilityAnimationListener(this));
    }

    @Override
	protected void setBundleExtra(Bundle extra) {
    }

    /**
     * Returns true when the click was fully handled here. Delete, stat text, select and unknown
     * ids return false, so the caller treats them as unhandled and can use the filled extra.
     */
    @Override
    protected final boolean handleViewClick(View v, Bundle extra) {
        boolean isHandle = true ;
        switch (v.getId()) {
		case R.id.content:
		case R.id.detail:
            // When the adapter's containExpandView is true for this task, a content or detail
            // click becomes a select-view click instead of an action.
            if(((DownloadManagerAdapter) ppFragment.getCurrListView().getPPBaseAdapter()).containExpandView(taskInfo)){
                selectView.performClick();
                break ;
            }
            int type = taskInfo.getResType(); // app游戏类型点击处理
            switch(type){

                //点击后启动应用详情页面
                case 0:
                case 1:
                case 8:{
                    // Only PP tasks have a detail page to open; the others only get a toast saying
                    // it is unavailable.
                    if(taskInfo.isPPTask()){
                        extra.putInt("appId", taskInfo.getResId());
                        extra.putString("key_app_name" ,taskInfo.getShowName());
                        extra.putInt("app_type", taskInfo.getResType());
                        extra.putInt("key_appdetail_start_state", 2);
                        reportClick("app_detail");
                        AppStartHelper.startAppDetail(taskInfo.getBusinessBean(), extra, ppFragment.getCurrActivity());
                    } else {
                        ToastUtil.showToastFromResource(R.string.app_detail_unavailable);
                    }
                }
                    break ;
                case 5:{
                    // Wallpaper files open only when completed and checkLocalPath accepts the
                    // path.
                    if(taskInfo.isCompleted() && checkLocalPath(taskInfo.getLocalPath())){
                        new ArrayList<AvatarBean>();
                        List datas = ppFragment.getCurrListView().getPPBaseAdapter().getListData();
                        for(int i = 0 ;i<datas.size(); i++){
                            BaseBean bean = (BaseBean) datas.get(i);
                            if(bean instanceof RPPDTaskInfo){
                                RPPDTaskInfo task = (RPPDTaskInfo) bean ;
                                if(!TextUtils.isEmpty(task.getLocalPath())){
                                    task.isCompleted();
                                }
                            }
                        }
                        // Opens only this task's file with the image intent.
                        FileUtils2.openImageWithIntent(getContext(), taskInfo.getLocalPath());
                    }
                }break ;
                case 11:{
                    if(taskInfo.isCompleted()){
                        // Type 11 goes through applyAvatar, which repeats the path check before
                        // opening.
                        applyAvatar();
                    }
                }
                    break ;
                case 18:{
                    // The map app is launched only for a completed GaoDe task, and only after
                    // ensureInstalled returns true for its package.
                    if(taskInfo.isCompleted() && taskInfo.isGaoDeTask()
                            && ensureInstalled(getContext(), "com.autonavi.minimap")){
                        GaoDeHandler.launch(getContext() ,"3");
                    }
                }break ;
                default:{
                    // Any other completed type is opened with the system file handler through
                    // onNoStateClick.
                    if(taskInfo.isCompleted()){
                        onNoStateClick();
                    }
                }
                break ;
            }
            break ;
        case R.id.delete:
        case R.id.stat_text:
            // The delete flow receives the task under key_dialog_base_bean, the same key
            // cancelPendingTask uses.
            extra.putParcelable("key_dialog_base_bean", taskInfo);
            reportClick("delete");
            isHandle = false ;
            break;
        case R.id.select:{
            // Outside select mode this click changes nothing here. Inside it the flag flips, and
            // since a missing entry reads as false, the first click stores true.
            if(selectMode){
                selectedStates.put(taskInfo.getUniqueId(), !isSelected(taskInfo));
                selectView.setSelected(isSelected(taskInfo));
            }
            isHandle = false ;
        }break ;
        default:
            isHandle = false ;
            break;
        }
        return isHandle;
    }

    /**
     * A null map and an absent key both give false. The map is read twice so that a null Boolean
     * is never unboxed.
     */
    private boolean isSelected(RPPDTaskInfo info) {
        return selectedStates == null ? false 
                : (selectedStates.get((info.getUniqueId()))==null?false:selectedStates.get((info.getUniqueId())));
    }

    private void applyAvatar(){

        // Returns without opening anything when checkLocalPath rejects this task's file.
        if(!checkLocalPath(taskInfo.getLocalPath())){
            return;
        }

        List<AvatarBean> beans = new ArrayList<AvatarBean>();
        List datas = ppFragment.getCurrListView().getPPBaseAdapter().getListData();
        // Collects each completed avatar task in the adapter's list that has a local path into an
        // AvatarBean keyed by its unique id.
        for(int i = 0 ;i<datas.size(); i++){
            BaseBean bean = (BaseBean) datas.get(i);
            if(bean instanceof RPPDTaskInfo){
                final RPPDTaskInfo task = (RPPDTaskInfo) bean ;
                if(TextUtils.isEmpty(task.getLocalPath())){
                    continue ;
                }
                if (!task.isCompleted() || !task.isAvatarFile()) {
                    continue;
                }
                AvatarBean data = new AvatarBean() ;
                data.uniqueId = task.getUniqueId();
                data.url = task.getLocalPath();
                beans.add(data);
            }
        }
        // Opens just this task's file, whatever the list above holds.
        FileUtils2.openImageWithIntent(getContext(),taskInfo.getLocalPath());
    }
    
    /**
     * In loadIcons, the uctApk and apk loaders display local files, the uct and app options
     * display remote icon urls, and the ring config displays ring files.
     */
    private LocalImageConfig uctApkIconLoader ;
    private LocalImageConfig apkIconLoader;
    private IconImageOption uctIconLoader ;
    private IconImageOption appIconLoader;
    private RingImageConfig ringIconLoader;

    /**
     * loadIcons reads these four loaders, which stay null until this has run.
     */
    @Override
    protected final void initLoaders() {
        super.initLoaders();
        uctApkIconLoader = LocalImageConfig.getInstance();
        apkIconLoader = LocalImageConfig.getInstance();
        uctIconLoader = IconImageOption.getInstance();
        appIconLoader = IconImageOption.getInstance();
        ringIconLoader = RingImageConfig.getInstance();
    }

    @Override
	protected final void onStatLog(ClickLog log) {
        super.onStatLog(log);
        if(taskInfo.listItemType != 0){
            return;
        }
        if (!taskInfo.isCompleted()) {
            log.page = "down_manage_loading";
		} else if (TaskStateUtil.isPrepared(taskInfo)){
            log.page = "down_manage_prepare";
        } else {
            log.page = "down_manage_finish";
        }
	}

    @Override
    protected final void initDimens() {
        super.initDimens();
        //默认 和 ppt标签
        float iDefaultIconSz = getResources().getDimension(R.dimen.dm_tag_icon_size);
        // The dimension is truncated, not rounded: 16.8 px gives 16 x 16 bounds for both tag
        // drawables.
        int width  = (int) iDefaultIconSz;
        int height = (int) iDefaultIconSz;
        defaultDrawable = getResources().getDrawable(R.drawable.dm_default_tag_icon);
        pptDrawable = getResources().getDrawable(R.drawable.dm_fast_tag_icon);
        defaultDrawable.setBounds(0, 0, width, height);
        pptDrawable.setBounds(0, 0, width, height);
    }
    
    @Override
    protected final void loadIcons() {
        
        // UC tasks of type 0 or 1 load from the real local APK path, and UC type 5 from the local
        // file. Every other task sets showIcon and is matched by file kind below.
        boolean showIcon = false;
        if(taskInfo.isUCTask()){
            switch(taskInfo.getResType()){
                case 0:
                case 1:
                    imageLoader.displayImage(taskInfo.getRealLocalApkPath(), iconView, uctApkIconLoader ,null);
                    break ;
                case 5:
                    imageLoader.displayImage(taskInfo.getLocalPath(), iconView, apkIconLoader, null);
                    break;
                default:
                    showIcon = true;
                    break;
            }
        }else{
            showIcon = true;
        }
        
        if(showIcon){
            // Checks run in order: ring file, then wallpaper or avatar, then GaoDe task, then the
            // remote icon. For example, a non-UC wallpaper with an empty icon url loads its local
            // path through apkIconLoader.
            if(taskInfo.isRingFile()){
                imageLoader.displayImage(taskInfo.getLocalPath(), iconView, ringIconLoader, null);
            }else if(taskInfo.isWallpaperFile() || taskInfo.isAvatarFile()){

                if (TextUtils.isEmpty(taskInfo.getIconUrl())) {
                    imageLoader.displayImage(taskInfo.getLocalPath(), iconView, apkIconLoader, null);
                } else {
                    imageLoader.displayImage(taskInfo.getIconUrl(), iconView, uctIconLoader, null);
                }
            }else if (taskInfo.isGaoDeTask()) {
                iconView.setBackgroundResource(R.drawable.dm_icon_map_task);
            }else{
                imageLoader.displayImage(taskInfo.getIconUrl(), iconView, appIconLoader, null);
            }
        }
        
    }
    
    /**
     * Check state shows the connecting text in the normal colour. The connecting, waiting and
     * queued states below all share the waiting text, action colour and green drawable.
     */
    @Override
    protected final void showCheckState() {
        stateTextView.setText(R.string.state_connecting);
        stateTextView.setTextColor(colorNormalText);
        setStateDrawable(getDrawableGray());
    }

    @Override
    protected final void showConnectingState() {
        stateTextView.setText(R.string.dm_state_waiting);
        stateTextView.setTextColor(colorActionText);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected final void showWaitingState() {
        stateTextView.setText(R.string.dm_state_waiting);
        stateTextView.setTextColor(colorActionText);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected final void showQueuedState() {
        stateTextView.setText(R.string.dm_state_waiting);
        stateTextView.setTextColor(colorActionText);
        setStateDrawable(getDrawableGreen());
    }

    @Override
    protected final void showInitState() {
        stateTextView.setText(R.string.state_open);
        stateTextView.setTextColor(colorNormalText);
        setStateDrawable(getDrawableWhiteSolid());
    }
    
    @Override
    protected final void updateStateText(RPPDTaskInfo info) {
        // A changed show name reloads the title and icon. equals is called on the current name, so
        // getShowName must not return null here.
        if(!taskInfo.getShowName().equals(lastShowName)){
            lastShowName = taskInfo.getShowName();
            bindTitle();
            loadIcons();
        }
        contentView.setTextColor(colorLinkText);

        // refreshContent hides the icon for ring files; each state-text update makes it visible
        // again.
        iconView.setVisibility(View.VISIBLE);
        // States other than 1, 2, 3 and 5 keep contentView's earlier text, only recoloured.
        switch(taskInfo.getState()){
            case 1:
                contentView.setText(R.string.state_queued);
                break ;
            case 2:
                // Running state shows the first that applies: no network, retry count, zero speed,
                // then speed. With zero speed, a ratio of exactly 1 shows queued and any lower
                // ratio shows requesting.
                contentView.setTextColor(themeColor);
                if(!NetWorkReceiver.isConnected()) {
                    contentView.setText(getResources().getString(R.string.network_disconnected));
                } else if(info.getCurRetryCnt() > 0){
                    contentView.setText(getResources().getString(R.string.download_retrying_count, info.getCurRetryCnt()));
                } else if(taskInfo.getSpeedValue() == 0){
                    contentView.setText(info.getRatio() == 1f ? R.string.state_queued : R.string.state_requesting);
                } else {
                    contentView.setText(getResources().getString(R.string.download_speed, taskInfo.getSpeed()));
                }
                break ;
            case 3:
                contentView.setText(R.string.download_state_paused);
                break ;
            case 5:
                contentView.setText( DownloadTaskFactory.getTypeLabel(this.getContext(), taskInfo.getErrCode()));
                break ;
        }
        
    }

    @Override
    protected final void updateSizeText(RPPDTaskInfo info) {

        // The size line is hidden for retryable, resumable or completed tasks.
        if(DownloadTaskFactory.isRetryableError(info)
                || DownloadTaskFactory.canResume(info)){
            hideSizeView();
        }else if(info.isCompleted()){
            hideSizeView();
        }else {
            String downloadSize = SizeFormatter.formatSize( this.getContext() ,taskInfo.getDSize() , false) ;
            String totalSize = SizeFormatter.formatSize( this.getContext() ,taskInfo.getFileSize() , false) ;
            // A negative file size shows the downloaded size over the unknown label, zero shows
            // only the calculating text, and a positive size shows downloaded over total, for
            // example the formatted 3 MB over 10 MB.
            String sizeText = ( (taskInfo.getFileSize() <0) ? ( downloadSize + "/" +super.getResources().getString(R.string.size_unknown)) : ( (taskInfo.getFileSize() > 0) ?( downloadSize + "/" +totalSize ):super.getResources().getString(R.string.size_calculating)));
            sizeView.setText(sizeText);
            sizeView.setVisibility(VISIBLE);
        }
        
    }
    
    @Override
    protected final void refreshContent() {
        // Ring files hide the icon but keep its space, since it is set INVISIBLE rather than GONE.
        iconView.setVisibility(taskInfo.isRingFile()?View.INVISIBLE:View.VISIBLE);
        contentView.setTextColor(colorLinkText);
        contentView.setVisibility(View.VISIBLE);
        String size = SizeFormatter.formatSize(getContext() , taskInfo.getFileSize() , false) ;
        if(taskInfo.isApkFile()|| taskInfo.isPPKFile()){ //ppk版本也试为版本+大小
            contentView.setText(getResources().getString(R.string.dm_size_version, size, taskInfo.getVersionName()));
        }else{
            contentView.setText(getResources().getString(R.string.dm_size, size));

        }
        // Only completed tasks show an age, taken from the task time against the current clock.
        if(taskInfo.isCompleted()){
            timeText.setVisibility(View.VISIBLE);
            long time = taskInfo.getTime();
            long interval = System.currentTimeMillis() - time  ;
            String text;
            if(interval < 86400000L){ //24小时内,显示小时
                // Hours are floored: 90 minutes gives 1 hour ago, and anything under an hour shows
                // within 1 hour. A time in the future gives a negative interval and also shows
                // within 1 hour.
                int hours = (int) (interval / 3600000L) ;
                if(hours  <=0){
                    text = getResources().getString( R.string.within_hours ,1) ;
                }else{
                    text = getResources().getString( R.string.hours_ago ,hours );
                }
            } else if(interval < 432000000L){ //5天内，显示天数
                // Days are floored, so 50 hours gives 2 days ago and anything up to just under 120
                // hours shows 4.
                int days = (int) (interval / 86400000L);
                if(days <=0 ){
                    days = 1 ;
                }
                text = getResources().getString(R.string.dm_days_ago, days) ;
            }else{ //5天外，显示年月日
                // From 5 days on, the short date is shown with the state_unavailable string
                // appended.
                text =  DateTimeUtil.formatChineseShortDate(time)+getResources().getString(R.string.state_unavailable);
            }
            timeText.setText(text);
        }else{
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Update and resume both push state 106 for the bound unique id instead of drawing their own
     * look.
     */
    @Override
    protected final void showUpdateState(UpdateAppBean bean) {
        updateResourceState(getBindUniqueId(), 106);
    }

    @Override
    protected final void showResumeState() {
        updateResourceState(getBindUniqueId(), 106);
    }

    /**
     * Retry is drawn the same as ready-to-install.
     */
    @Override
    protected final void showRetryState() {
        showReadyToInstallState();
    }

    @Override
    protected final void showFinishedState() {
        // Finished counts as installed only when the local package's version code equals the
        // task's. A missing package or another version turns the state into 107.
        LocalAppBean lbean = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
        if(lbean ==null || lbean.versionCode != getBindVersionCode()){
            updateResourceState(getBindUniqueId(), 107);  
        }else{
            super.showFinishedState();
        }
        
    }

    /**
     * Cancels by invoking the delete-button listener with the same extra that a delete click
     * builds, so both paths reach the same handler.
     */
    @Override
    protected final void cancelPendingTask() {
        Bundle extra = new Bundle();
        extra.putParcelable("key_dialog_base_bean", taskInfo);
        invokeClickListener(deleteView, extra);
    }

    protected final void onShareClick() {
        // Share acts only for GaoDe tasks and only once ensureInstalled returns true; otherwise it
        // does nothing.
        if(taskInfo.isGaoDeTask() && ensureInstalled(getContext(), "com.autonavi.minimap")){
            GaoDeHandler.launch(getContext() ,"1");
        }
    }

    @Override
    protected final void onNoStateClick() {
        DeviceInfo.openFileWithSystem(getContext(), taskInfo.getLocalPath());
    }

    /**
     * Reports the click before the parent handling runs. For UC tasks, the notification with the
     * task id is cancelled afterwards.
     */
    @Override
    protected  final  void onActionDone(){
        reportClick(null);
        super.onActionDone();
        if(taskInfo.isUCTask()){
            NotificationHelper.cancelNotification(getContext(), taskInfo.getTaskId());
        }
    }
    
    /**
     * These getBind* overrides feed the parent class from the bound task and read taskInfo, so
     * they need a bind first.
     */
    @Override
    protected int getBindResType() {
        return taskInfo.getResType();
    }
    
    @Override
    protected String getBindPackageName() {
        return taskInfo.getPackageName();
    }
    
    @Override
    protected int getBindVersionCode() {
        return taskInfo.getVersionCode();
    }
    
    @Override
    protected String getBindVersionName() {
        return taskInfo.getVersionName();
    }
    
    @Override
    protected long getBindUniqueId() {
        return taskInfo.getUniqueId();
    }
    
    @Override
    protected int getBindResId() {
        return taskInfo.getResId();
    }
    
    @Override
    protected String getBindResName() {
        return taskInfo.getShowName();
    }
    
    @Override
    protected RPPDTaskInfo getDTaskInfo() {
        return taskInfo;
    }
    
    @Override
    protected final void onTaskStateSync(RPPDTaskInfo info) {
        super.onTaskStateSync( info);
    }

    @Override
    public final void onProgressChanged(PPProgressTextView progressView,float progress) {
    }

    @Override
    protected final void bindProgressView(PPProgressTextView progressView) {
        super.bindProgressView(progressView);
    }

    protected final void resetState() {
    	//移除state状态
    }

    /**
     * Turns off the split animation each time an animated progress view is fetched.
     */
    @Override
	public PPProgressTextView getProgressView() {
		PPProgressTextView progressText = super.getProgressView();
		if(progressText instanceof PPAnimProgressTextView){
			((PPAnimProgressTextView)progressText).setNeedSplitAnim(false);
		}
		return progressText;
	}
    
    /**
     * Select mode swaps the state text for the select box and syncs its look from selectedStates.
     * When selectedStates is set, taskInfo must already be bound, because isSelected reads its
     * unique id.
     */
    public final void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		stateTextView.setVisibility(selectMode?View.GONE :View.VISIBLE);
		selectView.setVisibility(selectMode?View.VISIBLE:View.GONE);
        selectView.setSelected(isSelected(taskInfo));
	}


    /**
     * Does not call super, so this view's own tag stays unset. The content and select views get
     * the task, while the delete and expand views get the passed object.
     */
    @Override
    public void setTag(Object object) {
		contentLayout.setTag(taskInfo);
		deleteView.setTag(object);
		expandView.setTag(object);
		selectView.setTag(taskInfo);
    }

    /**
     * 刷新item的选择状态
     */
    public final void refreshSelected (){
        // Same lookup as isSelected, but a null map leaves the select view as it is instead of
        // clearing it.
        if(null==selectedStates) return ;
        boolean isContained = (selectedStates.get(taskInfo.getUniqueId()) == null?false:selectedStates.get(taskInfo.getUniqueId()));
        if(isContained){
            selectView.setSelected(true);
        }else{
            selectView.setSelected(false);
        }
    }
}
