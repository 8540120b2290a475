/*
 * Abstract activity base that subclasses extend to share click routing, launch statistics,
 * status-bar styling, navigation and video handling. Shared toolbar and option-menu clicks are
 * handled here before every non-returning click reaches the subclass's processClick. onCreate
 * reads the launch intent's extras to set the channel and log where the launch came from, then
 * adds the activity to the application's activityStack, which onDestroy removes it from. The
 * lifecycle callbacks start and stop a stay-time tracker and show queued install-finish screens on
 * resume, and focus changes pause or resume the video box. Every setContentView variant rebuilds
 * the status bar through SystemBarManager, and the navigation helpers pair each start or finish
 * with a transition from startAnim.
 */
package com.pp.assistant.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lib.common.async.SerialExecutor;
import com.lib.common.async.TaskExecutor;
import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.tool.DateTimeUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.PPSearchActivity;
import com.pp.assistant.activity.SettingActivity;
import com.pp.assistant.aerie.AerieManager;
import com.pp.assistant.aerie.module.AerieModule;
import com.pp.assistant.bean.resource.TargetBean;
import com.pp.assistant.bean.resource.TargetBeanBuilder;
import com.pp.assistant.bean.resource.flash.PPFlashBean;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.config.OptionMenuHelper;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.install.InstallManager;
import com.pp.assistant.install.installfinish.InstallFinishActivity;
import com.pp.assistant.install.installfinish.InstallFinishListener;
import com.pp.assistant.manager.ResidentNotificationManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.receiver.BarcodeReceiver;
import com.pp.assistant.receiver.WindowFocusManager;
import com.pp.assistant.stat.report.PushStatLogger;
import com.pp.assistant.stat.report.staytime.StayTimeTracker;
import com.pp.assistant.y.ImmersionBarHost;
import com.pp.assistant.y.SystemBarManager;
import com.pp.assistant.video.PlayStatsReporter;
import com.pp.assistant.video.processor.PPVideoUriProcessor;
import com.pp.assistant.view.download.PPDownloadCountView;
import com.pp.assistant.view.download.PPDownloadGuideViewEx;
import com.pp.assistant.view.tips.TipViewManager;
import com.pp.flyfloat.aninterface.ServiceManager;
import com.pp.installhook.InstallHookHandler;
import com.pp.installhook.bean.InstallFinishInfo;
import com.wa.base.wa.WaLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pp.lib.videobox.VideoBoxHelper;

/**
 *
 * 这个类是所有Activity的基类
 */
public abstract class PPBaseActivity extends FragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener, View.OnLongClickListener, NetWorkReceiver.NetWorkListener
,ActivityHost, InstallFinishListener, WindowFocusManager.FocusChecker, ImmersionBarHost {

    /**
     * Final, so subclasses cannot bypass the id switch; plain view clicks arrive with null args.
     */
    @Override
    public final void onClick(View v) {
        onClick(v, null);
    }

    @Override
    public final void onClick(View v, Bundle args) {
        // Search and back clicks return early and never reach processClick; the other handled ids
        // break and still fall through to processClick.
        switch (v.getId()) {
            case R.id.topSearchIcon:
                onSearchClick(v);
                return;

            // The boolean from onBackClick is ignored here; the base onBackClick always finishes
            // the activity.
            case R.id.back_button_close:
            case R.id.back_icon:
                onBackClick(v);
                return;

            case R.id.scanIcon:
                onScanClick();
                break;

            // The popup is closed through a posted task rather than inline, so it is dismissed
            // after the current click finishes.
            case R.id.ll_option:
                OptionMenuHelper.show(this, this);
                dismissOptionMenuDelay();
                break;

            case R.id.ll_exit:
                // When every download task is idle the app exits directly; otherwise
                // showExitDialog runs, which in this base also calls onSecondBackClick(false)
                // unless a subclass overrides it.
                if (TaskStore.getInstance().isAllIdle()) {
                    onSecondBackClick(false);
                    dismissOptionMenuDelay();
                } else {
                    showExitDialog();
                    dismissOptionMenuDelay();
                }
                break;
            case R.id.ll_setting:
                startActivity(SettingActivity.class, null);
                dismissOptionMenuDelay();
                break;
        }
        // Reached by every id except search and back, including scan, option, exit and setting, so
        // subclasses also see those clicks.
        processClick(v, args);
    }

    /**
     * Starts at 2 so that the first setStatusBarDarkMode call with any other value is applied.
     */
    protected int mBarDarkMode = 2;

    /*==========================状态管理：生命周期。==开始===============================================================================*/

    private StayTimeTracker mUserStayTimeStatHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers for network callbacks; onDestroy removes the same listener.
        NetWorkReceiver.addListener(this, this);
        
        // The focus manager later queries hasFocus(), which reads mHasFocus set in
        // onWindowFocusChanged.
        WindowFocusManager.addFocusChecker(this);

        // restoreSaveState is an empty hook here and runs only when the activity is being
        // recreated.
        if (savedInstanceState != null) {
            restoreSaveState(savedInstanceState);
        }

        // Null when there is no intent or it has no extras, in which case all launch parsing below
        // is skipped.
        Bundle arguments = getStartArguments();
        if (arguments != null) {
            // mStartFromOther also decides, in onBackClick, whether going back opens another page
            // before finishing.
            mStartFromOther = arguments.getBoolean("key_start_from_launch", false);
            boolean startFromFloatWindow = arguments.getBoolean("key_is_from_float_window", false);
            boolean startFromDeskFile = arguments.getBoolean("key_is_from_desk_file", false);

            // The "key_f" channel is applied first; the notification and flash branches below may
            // call setChannel again afterwards.
            String channel = arguments.getString("key_f");
            if (!TextUtils.isEmpty(channel)) {
                PPApplication.setChannel(channel);
            }

            boolean startFromFlash = arguments.getBoolean("key_start_from_flash", false);
            // The launch flag takes precedence, so flash extras are read only when the activity
            // was not started from another source.
            if (mStartFromOther) {
                handleNotifLog(arguments);
            } else if (startFromFlash) {
                PPFlashBean flashBean = (PPFlashBean) arguments.getSerializable("flashBean");
                if (flashBean !=  null){
                    int from = arguments.getInt("from");
                    // For a flash bean with resId 42, a "from" of 1 gives channel "splash_egg_42";
                    // any other value, including a missing one (0), gives "splash_42".
                    if (from == 1) {
                        PPApplication.setChannel("splash_egg_" + flashBean.resId);
                    } else {
                        PPApplication.setChannel("splash_" + flashBean.resId);
                    }
                }
            }

            // Only one of the two stats is logged; the float-window flag wins if both are set.
            if (startFromFloatWindow) {
                StatLogger.log("float_window");
            } else if (startFromDeskFile) {
                StatLogger.log("desk_file");
            }
        }
        // Runs on every creation and clears settings flag 22 once it has been set.
        signHadStartedActivityIfNeed();
        //activity添加处理
        PPApplication ppApplication = (PPApplication)this.getApplication();
        if(this != null){
            // The list is created lazily by the first activity that needs it.
            if(ppApplication.activityStack == null){
                ppApplication.activityStack = new ArrayList<>();
            }
            // A weak reference keeps the list from holding a finished activity alive; onDestroy
            // removes the entry.
            ppApplication.activityStack.add(new WeakReference<>(this));
        }

        // Created last; onResume and onPause null-check it before starting or stopping it.
        mUserStayTimeStatHelper = new StayTimeTracker();
    }

    /**
     * 处理从常驻通知栏或推送通知启动时的统计
     */
    private void handleNotifLog(Bundle arguments) {
        // A resident-notification launch takes this branch; every other "start from other" launch
        // is treated as a possible push launch.
        if (arguments.getBoolean("key_is_resident_notif")) {
            ResidentNotificationManager.PPResidentNotifiBean residentBean =
                    (ResidentNotificationManager.PPResidentNotifiBean) arguments.getSerializable("resident_notif_bean");
            if (residentBean != null) {
                ResidentNotificationManager.onNotificationClick(residentBean);
                ResidentNotificationManager.sendLog(residentBean.styleType, "permanent_notific_click");
                // The channel is replaced only when the resident bean carries one.
                if (residentBean.channel != null) {
                    PPApplication.setChannel(residentBean.channel);
                }
                StatLogger.log("permanent_notification");
            }
        } else {
            PPPushBean pushBean = (PPPushBean) arguments.getSerializable("pushBean");
            String notiPrefix = arguments.getString("key_noti");
            // Both the prefix and the bean are required; for example, prefix "p" with resId 7 sets
            // channel "p7".
            if (notiPrefix != null && pushBean != null) {
                PPApplication.setChannel(notiPrefix + pushBean.resId);
                // The source is chosen by the first match: msgType 7, then belongModule 4, then a
                // lock-screen notification, and otherwise the default "push_notification".
                if (arguments.getBoolean("key_is_push_notif")) {
                    String source = "push_notification";
                    if (pushBean.msgType == 7) {
                        source = "new_name_notification";
                    } else if (pushBean.belongModule == 4) {
                        source = "scene_push";
                    } else if (pushBean.isLockScreenNotif()) {
                        source = "lock_notice";
                    }
                    StatLogger.log(source);
                    // Bundle.getInt returns 0 when the click position extra is missing.
                    int position = arguments.getInt("notifi_click_position");
                    PushStatLogger.logClick(0, pushBean.resId, position, 0);
                }
            }
        }
    }
    
    /**
     * Static, so it is shared by all activities: it is set when a video activity loses focus while
     * on Wi-Fi, and cleared once playback is resumed on regaining focus.
     */
    public static boolean sNeedAutoStart = false;

    /**
     * mIsResumed is exposed through isActivityResumed, and isOnResume gates onInstallEvent; both
     * are set together in onResume and cleared together in onPause.
     */
    protected boolean mIsResumed = false;
    private boolean isOnResume = false;
    public boolean mStartFromOther = false;
    
    /**
     * Updated in onWindowFocusChanged and returned by hasFocus() for WindowFocusManager.
     */
    private boolean mHasFocus = false;

    @Override
    protected void onResume() {
        super.onResume();

        mIsResumed = true;
        isOnResume = true;
        
        // Install results queued while no activity was resumed are shown here. The flag is reset
        // before the loop and the list is emptied after it, so each info is shown once.
        if ( InstallManager.hasPending ){

            InstallManager.hasPending = false;

            for ( InstallFinishInfo info : InstallManager.pendingInstalls ){
                InstallFinishActivity.show(this, info);
            }
            InstallManager.pendingInstalls.clear();
        }
  
        if (mUserStayTimeStatHelper != null) {
            mUserStayTimeStatHelper.start();
        }

        // Every resume queues a fresh ActivityInitTask on the default serial executor.
        SerialExecutor.executeDefault(new ActivityInitTask(this));

    }

    @Override
    protected void onPause() {
        // Runs before super.onPause and schedules removal of any download guide view 600 ms later.
        cancelIconAnim();

        super.onPause();

        if (mUserStayTimeStatHelper != null) {
            mUserStayTimeStatHelper.stop();
        }

        mIsResumed = false;
        isOnResume = false;
        // Any failure in the upload is swallowed so that onPause always completes.
        try {
            WaLogger.upload(2);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tip views are hidden whenever the activity leaves the screen.
        TipViewManager.hide();
    }

    /*==========================状态管理：生命周期。==结束==================================================*/
    
    /*==========================状态管理：屏幕切换。==开始==================================================*/

    protected int getStatusBarHeight() {
        return DeviceInfo.getStatusBarHeight(this);
    }

    private int getTitleColorResid() {
        return R.color.title_color;
    }

    /**
     * Fullscreen means landscape with FLAG_FULLSCREEN set; non-fullscreen means portrait with the
     * flag cleared.
     */
    public void setFullScreen(boolean fullscreen) {
        int expectedOrientation = fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // When the requested orientation already matches, nothing changes, including the
        // fullscreen flag.
        if(expectedOrientation != getRequestedOrientation()){
            //设置屏幕方向
            setRequestedOrientation(expectedOrientation);
            //设置全屏状态
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (fullscreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            window.setAttributes(attrs);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The new focus is stored before dispatch, so checkers that call hasFocus() see the
        // current value.
        mHasFocus = hasFocus;
        WindowFocusManager.dispatchFocusState();
        // Only subclasses that return true from needPlayVideo get automatic pause and resume.
        if(needPlayVideo()){
            if(hasFocus){
                // Example: losing focus on Wi-Fi pauses the video and sets the flag to true;
                // regaining focus plays it if it is not playing and resets the flag. Losing focus
                // on mobile data leaves the flag false, so playback is not resumed.
                if(sNeedAutoStart){
                    if(!VideoBoxHelper.isPlaying(this)){
                        VideoBoxHelper.play(this);
                    }
                    sNeedAutoStart = false;
                }
            }else{
                sNeedAutoStart = VideoBoxHelper.isWifiConnected(this);
                VideoBoxHelper.pause(this);
            }
        }
    }
    
    /**
     * @return whether the activity need play the video,if it is, the video will
     * be played when the activity get the focus and will be paused when lose the focus
     * 
     */
    protected boolean needPlayVideo(){
        return false;
    }

    /*==========================状态管理：屏幕切换。==结束==================================================*/

    
    /*==========================状态管理：其他。==开始================================================*/
    
    protected void restoreSaveState(Bundle savedInstanceState) {
    }
    
   
    
    /**
     * 点击了搜索按钮
     */
    protected void onSearchClick(View v) {
        // The search button opens the search screen with source type 0 and no keyword.
        startSearchActivity();
    }
    
    protected void onScanClick(){
        startBarcodeActivity();
    }
   
    /**
     * 
     * @param isClickExit 是否点击Exit.
     */
    protected void onSecondBackClick(boolean isClickExit) {
        // Posted to the application instead of run inline; the task receives this activity and the
        // exit flag.
        PPApplication.post(new AppStateTask(this, isClickExit));
    }
    
    protected void showExitDialog(){
        onSecondBackClick(false);
    }

    /**
     * Always returns true, so onBackPressed never calls the framework's default back handling.
     */
    protected boolean onBackClick(View v) {
        if (mStartFromOther) {
            Bundle arguments = getStartArguments();
            if (arguments != null) {
                // A positive back page builds a TargetBean of that type and opens its activity
                // with its bundle; 0, including a missing extra, opens the main activity. If the
                // extras are null, nothing is opened and the activity only finishes.
                int backPage = arguments.getInt("key_notif_back_page");
                if (backPage > 0) {
                    TargetBeanBuilder builder = new TargetBeanBuilder();
                    builder.type = backPage;
                    TargetBean tb = builder.build();
                    Intent it = new Intent(this, tb.activityClass);
                    it.putExtras(tb.bundle);
                    startActivity(it);
                } else {
                    PPMainActivity.launch(this);
                }
            }
        }
        // finishSelf uses animation type 2, which gives the reverse slide.
        finishSelf();
        return true;
    }
    
    @Override
    public void onBackPressed() {
        // Routes the hardware back key through onBackClick with a null view.
        boolean isStopBack = onBackClick(null);
        if (!isStopBack) {
            super.onBackPressed();
        }
    }
    
    /**
     * Receives every click that the switch in onClick did not return from.
     */
    protected abstract void processClick(View v, Bundle args);


    /**
     * long click
     * @param v
     * @param args
     * @return
     */
    protected boolean processLongClick(View v, Bundle args) {
        return false;
    }

    /**
     * long click
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(View v) {
        return onLongClick(v, null);
    }

    /**
     * long click
     * @param v
     * @param args
     * @return
     */
    @Override
    public boolean onLongClick(View v, Bundle args) {
        // No id is handled here, so every long click goes to processLongClick, which returns false
        // in this base.
        switch (v.getId()) {
            default:
                break;
        }
        return processLongClick(v, args);
    }

    protected void onHomeClick(Object action) {
    }

    /*==========================状态管理：其他END==结束=================================================*/

    /*==========================状态管理：配置相关。==开始================================================*/

    @Override
    public void startDownloadIconAnim(View defChooseIcon,long downloadTaskId) {
        startDownloadIconAnim(defChooseIcon,null,downloadTaskId);
    }

    public void startDownloadIconAnim(View defChooseIcon,View orginal,long downloadTaskId) {
        // The download guide is shown only for subclasses that opt in.
        if (!needShowDownloadAnimiationView()) {
            return;
        }
        RPPDTaskInfo info = TaskStore.getInstance().findTask(downloadTaskId);
        // A task already at ratio 1 skips the guide; otherwise the guide task runs only while
        // settings flag 24 is set, and the flag is then written false.
        if (info != null && info.getRatio() == 1) {
        } else {
            if (SettingsManager.getInstance().getFlag(24)) {
                TaskExecutor.getInstance().execute(new DownloadGuideCreateTask(this));
            }
            SettingsManager.getInstance().newEditor().putBoolean(
                    24, false).save();
        }
    }
    
    private void cancelIconAnim() {
        if (this.mDownloadGuideView != null) {
            // Removal is delayed by 600 ms, and the task receives this activity.
            PPApplication.postDelayed(new DownloadGuideRemoveTask(this),600);
        }
    }
    
    protected boolean needShowDownloadAnimiationView() {
        return false;
    }
    
    public void startCheckDownloadTasks() {
        startCheckDownloadTasks(null);
    }
    /**
     * Empty hook; the no-argument overload passes null.
     */
    public void startCheckDownloadTasks(PPDownloadCountView pDownloadCountView) {
        
    }

    /**
     * Final; both onCreate and onBackClick read the launch extras through it.
     */
    public final Bundle getStartArguments() {
        final Intent it = getIntent();
        Bundle arguments = null;
        if (it != null) {
            arguments = it.getExtras();
        }
        return arguments;
    }


    private static final String TAG = "PPBaseActivity";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The video box is refreshed after each configuration change that this activity handles
        // itself.
        super.onConfigurationChanged(newConfig);
        // 重新刷新视频盒子
        VideoBoxHelper.refresh(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to InstallHookHandler, after the fragment handling in
        // super.
        InstallHookHandler.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void signHadStartedActivityIfNeed() {
        // Writes flag 22 back to false only when it is currently set, so the write happens at most
        // once until something sets it again.
        boolean userHadStarted = SettingsManager.getInstance().getFlag(22);
        if (userHadStarted) {
            SettingsManager.getInstance().newEditor().putBoolean(22, false).save();
        }
    }

    private void clearJFBMark() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        // Only when flag 93 is set: the current time is stored first, then the flag is cleared,
        // using two separate editor saves.
        if (settingsManager.getFlag(93)) {
            settingsManager.newEditor().putLong("resident_notification_jfb_dot_show_time", System.currentTimeMillis()).save();
            settingsManager.newEditor().putBoolean(93, false).save();
        }
    }
    
    @Override
    public final void setContentView(int layoutResID) {
        // All three overloads are final and rebuild the system bar after the content is set, so
        // subclasses cannot skip the styling.
        super.setContentView(layoutResID);
        setMiUiImmersionStatusBar();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        setMiUiImmersionStatusBar();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setMiUiImmersionStatusBar();
    }

    protected SystemBarManager mSystemBarManager;

    private void setMiUiImmersionStatusBar(){
        // A new manager replaces the old one on every setContentView. setStatusBarDarkMode uses
        // this field, so it must not be called before the first setContentView.
        mSystemBarManager = new SystemBarManager(this);
        SystemBarManager systemBarManager = mSystemBarManager;
        // When the ROM compatibility check fails, the manager is still stored but no window flags
        // are changed.
        if (systemBarManager.romCompat.isSupported()) {
            if (systemBarManager.romCompat.isSupported()) {
                // On API 21 and later, the translucent flags are cleared, the layout extends under
                // the status bar, and a zero status-bar colour is set. Older versions only set the
                // translucent-status flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = systemBarManager.host.getChangeActivity().getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0);
                } else {
                    Window window = systemBarManager.host.getChangeActivity().getWindow();
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attrs);
                }
            }
            // The dark mode comes from getImmersionDarkmode (0 in this base), and the default
            // styling is applied when needDefaultImmersionStatusBar returns true, as it does here.
            systemBarManager.setDarkMode(systemBarManager.host.getImmersionDarkmode());
            if (systemBarManager.host.needDefaultImmersionStatusBar()) {
                systemBarManager.romCompat.applyDefault(systemBarManager.host);
            }
            systemBarManager.applyStatusBar(systemBarManager.host);
        }
    }

    @Override
    public void initImmersionStatusBar(){
        // Inserts a filler view, one status bar high, above the content, but only when the
        // content's parent is a LinearLayout.
        ViewGroup contentView = (ViewGroup)findViewById(android.R.id.content);
        if(contentView != null){
            ViewGroup linearLayout = (ViewGroup)contentView.getParent();
            if(linearLayout instanceof LinearLayout){
                ((LinearLayout) linearLayout).setOrientation(LinearLayout.VERTICAL);
                View view = new View(this);
                view.setBackgroundResource(getTitleColorResid());
                // Index 0 puts the filler view before the content, and the vertical orientation
                // stacks it on top.
                linearLayout.addView(view, 0,new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
            }
            else {
                if(linearLayout != null){
                    new StringBuilder("linearLayout is").append(linearLayout.getClass());
                }
            }
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置状态栏的黑白模式
     */
    public void setStatusBarDarkMode(int color){
        // Example: the first call with 0 applies dark mode 0 and stores it; a second call with 0
        // does nothing.
        if(mBarDarkMode != color){
            mSystemBarManager.setDarkMode(color);
            mBarDarkMode = color;
        }
    }

    @Override
    public int getImmersionDarkmode(){
        return 0;
    }

    @Override
    public boolean isShowDecorView() {
        return true;
    }

    @Override
    public Integer getImmersionStatusBarColor(){
        return null;
    }

    @Override
    public boolean needImmersionStatusBarBackground() {
        return false;
    }

    public SystemBarManager getSystemBarManager() {
        return mSystemBarManager;
    }

    @Override
    public boolean needDefaultImmersionStatusBar(){
        return true;
    }

    /*==========================状态管理：配置相关。==结束=================================================*/

    /*==========================状态管理：Activity。==结束===============================================*/
    @Override
    public boolean isStartFromOther() {
        return mStartFromOther;
    }

    public boolean isActivityResumed() {
        return mIsResumed;
    }

    @Override
    public Activity getChangeActivity() {
        return this;
    }

    /*==========================状态管理：Activity。==结束===============================================*/
    
    /*==========================状态管理：Fragment视图切换。==结束=======================================*/
    
    @Override
    public void startDefaultActivity(int fragmentId, Bundle args) {
        // A null bundle is replaced, and the fragment id is added under "key_fg_id" before
        // PPDefaultFragmentActivity opens with the default slide.
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("key_fg_id", fragmentId);
        startActivity(PPDefaultFragmentActivity.class, args);
    }

    //============================================= Dialog ==开始===============================================
    public void onDismiss(DialogInterface arg0) {

    }
    //============================================= Dialog =========结束======================================

    protected void dismissOptionMenuDelay() {
        // Dismissal is posted so that it runs after the current click handling.
        PPApplication.post(new OptionMenuDismissTask(this));
    }
    
    
    /*==========================OptionMenu=开始============================================================*/

    protected PopupWindow mOptionMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The popup is built only for subclasses that opt in; otherwise mOptionMenu stays null and
        // the menu key in onKeyUp does nothing.
        if (isNeedShowOptionsMenu()) {
            View mPopView = getLayoutInflater().inflate(R.layout.universal_menu_layout, null);
            mPopView.setFocusableInTouchMode(true);
            
            View option = mPopView.findViewById(R.id.ll_option);
            View setting = mPopView.findViewById(R.id.ll_setting);
            View exist = mPopView.findViewById(R.id.ll_exit);
            
            // All three items route through onClick, which also schedules the popup's dismissal.
            option.setOnClickListener(this);
            setting.setOnClickListener(this);
            exist.setOnClickListener(this);
            
            mOptionMenu = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // The popup is focusable so that its view's key listener receives key events.
            mOptionMenu.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0000000000);
            mOptionMenu.setBackgroundDrawable(dw);
            mOptionMenu.setAnimationStyle(R.style.OptionMenuAnimation);

            mPopView.setOnKeyListener(new OptionMenuKeyListener(this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returning false stops the framework menu from opening; the custom popup is shown from
     * onKeyUp instead.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Mirrors the handling in onClick but without dismissing a popup; unknown ids go to the
        // framework.
        switch(mi.getItemId()){
            case R.id.ll_option:
                OptionMenuHelper.show(this, this);
                break;
                
            case R.id.ll_setting:
                startActivity(SettingActivity.class, null);
                break;

            case R.id.ll_exit:
                if (TaskStore.getInstance().isAllIdle()) {
                    onSecondBackClick(false);
                } else {
                    showExitDialog();
                }
                break;
            default :
                return super.onOptionsItemSelected(mi);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        boolean handled;
        try {
            // Any throwable raised while dispatching is swallowed, and the event is reported as
            // handled.
            handled = super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            handled = true;
        }
        return handled;
    }

    /**
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The menu key always reports handled, even when no popup is shown, and other keys report
        // handled if super.onKeyUp throws.
        boolean handled = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_MENU:
                try {
                    // The popup is shown at the bottom of the decor view only if it exists, is not
                    // already showing, and the subclass still wants it.
                    if (mOptionMenu != null && !mOptionMenu.isShowing()) {
                        if (isNeedShowOptionsMenu()) {
                            // The anchor view is this activity's attached decor view.
                            View mParentView = getWindow().getDecorView();
                            mOptionMenu.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                        }
                    }
                } catch (Throwable e) {

                }
                break;
            default:
                try {
                    handled = super.onKeyUp(keyCode, event);
                } catch (Throwable e) {

                }
                break;
        }
        return handled;
    }
        
    protected boolean isNeedShowOptionsMenu() {
        return false;
    }
    protected int getLayoutResId(){
        return R.layout.container_header;
    }
    
    /*==========================泡泡=OptionMenu END====OK ===============================*/

    @Override
    public void onFragmentShow(BaseFragment fragment, int showType) {
    }

    @Override
    public void startAnimation(Object action, View... views) {
    }

    @Override
    public void showFrameView(int frameViewId, int viewIndex) {

    }

    /* ========================== 请求视图与体验优化 ==============================================  */
    

    /**
     * 启动扫描的Activity
     */
    protected void startBarcodeActivity() {
    	// Entry and exit animations for the barcode module are passed through the bundle.
    	Bundle param = new Bundle();
    	param.putInt("module_arg_one", R.anim.anim_in_from_left);
    	param.putInt("module_arg_two", R.anim.anim_out_to_right);
    	AerieManager am = AerieManager.getInstance();
    	// The module starts only when AerieManager allows it, but the slide transition and the
    	// receiver registration below happen either way.
    	if (am.canStart(this, AerieModule.barcodeModule, param)) {
            ServiceManager.getInstance().getMouduleService(AerieModule.barcodeModule.moduleId)
                    .onStartModule(this, null, param, false);
    	}
        startAnim(2, true);

        BarcodeReceiver.getInstance().register();
    }
    
    
  protected void startSearchActivity() {
      // Source type 0 with a null keyword.
      startSearchActivity((byte)0);
  }
    
    protected void startSearchActivity(byte sourceTabType) {
        startSearchActivity(sourceTabType, null);
    }

    /**
     *
     * 要让搜索tab能显示相应的搜索。
     *
     * @param sourceTabType
     * @param hotWord
     */
    protected void startSearchActivity(byte sourceTabType, String hotWord) {
        Bundle args = new Bundle();
        // The keyword may be null when no hot word is given.
        args.putByte("resourceType", sourceTabType);
        args.putString("keyword",hotWord);
        startActivity(PPSearchActivity.class, args);
    }

    protected String getPVName() {
        return null;
    }

    /**
     * 流量启统计
     */
    protected void sendPVLog() {
        // getPVName returns null in this base, so no page view is logged unless a subclass
        // supplies a name.
        String pvName = getPVName();
        if (pvName != null) {
            sendPVLog(pvName);
        }
    }

    protected final void sendPVLog(String pvName) {
        if (pvName != null) {
            // The page-view log is posted with this activity and the name.
            PPApplication.post(new PageViewLogTask(this, pvName));
        }
    }

    @Override
    public void onNetWorkStateChange(int previous, int next) {

    }

    @Override
    public void onNetWorkStateConnected(int netWorkType) {
        // On network type 0, while Wi-Fi or mobile data is connected and the no-Wi-Fi hint flag is
        // set, the video stops, play stats are reported, and a replay-or-cancel dialog is shown.
        if ( netWorkType == 0
                && (VideoBoxHelper.isWifiConnected(PPBaseActivity.this)
                || VideoBoxHelper.isMobileConnected(PPBaseActivity.this))
                && PPVideoUriProcessor.sNeedNoWifiHint ) {

            VideoBoxHelper.stop(PPBaseActivity.this);
            PlayStatsReporter.report();
            DialogHelper.showDialog(PPBaseActivity.this, getString(R.string.pp_text_video_hint_warning)
                    , getString(R.string.pp_text_title_video_no_wifi_hint)
                    , getString(R.string.pp_text_video_replay)
                    , getString(R.string.pp_text_video_cancel)
                    , new VideoDialogListener(this));
        }
    }

    @Override
    public void onNetWorkStateDisConnected() {
    }

    
    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so that a failure there cannot stop the upload below.
        super.onDestroy();

        try {
            NetWorkReceiver.removeListener(this, this);
            WindowFocusManager.removeFocusChecker(this);
            //activity移除处理
            PPApplication ppApplication = (PPApplication)this.getApplication();
            if(ppApplication.activityStack != null && this != null){
                // ArrayList.remove asks the matcher whether it equals each WeakReference entry and
                // removes only the first match.
                ppApplication.activityStack.remove(new ActivityRefMatcher(this));
            }
        } catch (Exception e) {
        }
        WaLogger.upload(4);

    }
    
    /**
     * 对应发生在onWindowFocusChange中
     */
    @Override
    public boolean hasFocus(){
        return mHasFocus;
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Flags are adjusted before launch, and any launch failure is swallowed silently.
        handleIntent(intent);
        try {
            super.startActivity(intent, options);
        }catch (Throwable t){

        }
    }

    @Override
    public void startActivity(Class<? extends PPBaseActivity> activityClass, int anim, Bundle args) {
        // Built from the application context with optional extras, then passed through
        // startActivity(Intent), which reaches the override above so handleIntent still runs.
        Intent it = new Intent(getApplicationContext(), activityClass);
        if (args != null)
            it.putExtras(args);
        startActivity(it);
        startAnim(anim, true);
    }

    @Override
    public void startActivity(Class<? extends PPBaseActivity> activityClass, Bundle args) {
        // Uses the default animation type 2 (slide in from the right when starting).
        startActivity(activityClass, 2, args);
    }

    public void startActivityForResult(Class<? extends PPBaseActivity> activityClass, int anim, Bundle args, int requestCode) {
        Intent it = new Intent(getApplicationContext(), activityClass);
        if (args != null) {
            it.putExtras(args);
        }

        // The transition is applied after the request so that it overrides the launch animation.
        startActivityForResult(it, requestCode);

        startAnim(anim, true);
    }

    public void startActivityForResult(Class<? extends PPBaseActivity> activityClass, Bundle args, int requestCode) {
        startActivityForResult(activityClass, 2, args, requestCode);
    }

    @Override
    public void startActivityWithTargetBean(TargetBean targetBean) {
        // Opens the bean's activity with its bundle and the default slide.
        startActivity(targetBean.activityClass, targetBean.bundle);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void finishSelf() {
        finishSelf(2);
    }

    @Override
    public void finishSelf(int animType) {
        // Example: type 2 with start false plays anim_in_from_left and anim_out_to_right as the
        // activity closes.
        finish();
        startAnim(animType,false);
    }

    protected void startAnim(int anim, boolean start) {
        int startAnim = 0, exitAnim = 0;
        // Type 2 depends on start; type 4 ignores it; type 1 and unknown types keep both ids at 0,
        // which means no custom transition.
        switch (anim) {
            case 2:
                if (start) {
                    startAnim = R.anim.anim_in_from_right;
                    exitAnim = R.anim.anim_out_to_left;
                } else {
                    startAnim = R.anim.anim_in_from_left;
                    exitAnim = R.anim.anim_out_to_right;
                }
                break;
            case 4:
                startAnim = R.anim.anim_home_start_activity_in;
                exitAnim = R.anim.anim_home_start_activity_out;
                break;
            case 1:
                break;
            default:
                break;
        }
        overridePendingTransition(startAnim, exitAnim);
    }

    /**
     * Checked by cancelIconAnim to decide whether a removal task is needed.
     */
    PPDownloadGuideViewEx mDownloadGuideView;

    @Override
    public ViewGroup getRootView() {
        // Returns the framework's content container, not the decor view.
        return (ViewGroup)findViewById(android.R.id.content);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            ComponentName cNm = intent.getComponent();
            if (cNm != null) {
                String cName = cNm.getClassName();
                // Only intents for the main activity get CLEAR_TOP and SINGLE_TOP, so an existing
                // main instance is brought forward instead of stacking a new one.
                if (cName != null && cName.equals(PPMainActivity.class.getName())) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        }
    }

    @Override
    public void onInstallEvent(){
        // Acts only while this activity is resumed; otherwise the queue stays pending until the
        // next onResume shows it.
        if ( InstallManager.hasPending && isOnResume ) {

            InstallManager.hasPending = false;

            for ( InstallFinishInfo info : InstallManager.pendingInstalls ){
                InstallFinishActivity.show(this, info);
            }
            InstallManager.pendingInstalls.clear();
        }
    }
}
