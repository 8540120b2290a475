/*
 * PPResStateView is the abstract base for state views that are bound to a remote resource bean,
 * turning button clicks into download, install, retry, move and share actions. bindItem drops any
 * previous registration, stores the bean, and then takes one of two paths: orderable game beans
 * get an appointment button, and all other beans register with AppBindRegistry under their unique
 * id. Click handlers look up the download task in TaskStore by that id and check its local file
 * through checkLocalPath or checkApkInstalled, which show their own dialogs on failure. They then
 * queue PackageTasks with PackageManager or drive TaskManager. Subclasses fill in bean-specific
 * values by overriding the getBind*, createTaskInfo and hook methods.
 */
package com.pp.assistant.view.state;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.storage.StorageUtils;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.eventbus.EventBus;
import com.lib.serpente.log.ClickLogHelper;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.config.DownloadTipHelper;
import com.pp.assistant.config.InstallChecker;
import com.pp.assistant.huichuan.log.ExposureTracker;
import com.pp.assistant.manager.handler.ActionHandler;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.manager.BehaviorRecordManager;
import com.pp.assistant.manager.GameAppointmentManager;
import com.pp.assistant.manager.handler.FakeUpHandler;
import com.pp.assistant.manager.handler.SilentDownloadHandler;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.qq.QQLoginListener;
import com.pp.assistant.qq.QQShareHelper;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.stat.report.PPAppReporter;
import com.pp.assistant.view.download.PPProgressTextView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 有资源的StateView
 * 例如，有包名，有资源id，有资源名称等。
 */
public abstract class PPResStateView extends PPBaseStateView
        implements PPProgressTextView.OnProgressTextViewListener {


    /**
     * Set to true by bindItem for every bean, including appointment beans that skip the registry
     * call; releaseResources clears it after unregistering.
     */
    protected boolean registered;

    /**
     * Tracks the EventBus registration made in onAttachedToWindow, so detaching unregisters
     * exactly once and repeated attaches do not register twice.
     */
    private boolean orderEventRegistered;

    /**
     * When true, onDownloadStart writes a BehaviorRecordManager entry; it defaults to true.
     */
    private boolean recordBehavior = true;

    public PPResStateView(Context context) {
        this(context, null);
    }

    public PPResStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRecordBehavior() {
        return recordBehavior;
    }

    public void setIsRecordBehavior(boolean isRecordBehavior) {
        this.recordBehavior = isRecordBehavior;
    }


    @Override
    protected void setBundleExtra(Bundle onReplaceBundle) {

    }


    /**
     * 绑定Bean
     */
    @Override
    public final void bindItem(BaseBean bean) {
        // 释放资源
        this.releaseResources();
        // releaseResources above must run before this assignment, because it unregisters by
        // getBindUniqueId, which reads itemBean; swapping the two would unregister the new bean's
        // id and leave the old one registered.
        this.itemBean = bean;
        registered = true;
        // 绑定前的操作
        onBeforeBind();

        // 主动同步一下下载的状态
        onTaskStateSync(null);

        // Orderable game beans only get the appointment button; they skip the guess view and
        // AppBindRegistry entirely.
        if (isListAppBean()) {
            refreshActionButton();
        }else {
            // 绑定GuessView
            if (getEnableGuessView() && getForeGroundView() != null
                    && guessView != null) {
                bindClickTags();

                // Exactly one of the foreground view and the guess view is visible, chosen per
                // bean.
                if (bean.isShowGuessView) {
                    ((View) getForeGroundView()).setVisibility(View.GONE);
                    guessView.setVisibility(View.VISIBLE);
                } else {
                    ((View) getForeGroundView()).setVisibility(View.VISIBLE);
                    guessView.setVisibility(View.GONE);
                }
                bindGuessView(ppFragment, bean);
            }
            // The registry key uses the unique id plus package name, version code and res type; in
            // this class those return null and 0 unless a subclass overrides them.
            AppBindRegistry.getInstance().register(getBindUniqueId(),getBindPackageName(),getBindVersionCode(),getBindResType(),this);
        }

    }
    /**
     * True only for a ListAppBean whose isGameOrderable returns true; this single test selects
     * appointment mode in bind, click, attach and order-event handling.
     */
    private boolean isListAppBean(){
        if(itemBean instanceof ListAppBean){
            if(((ListAppBean) itemBean).isGameOrderable()){
                return true;
            }
        }
        return false;

    }

    /**
     * 释放资源
     */
    @Override
    public final void releaseResources() {
        // The guard makes a second release, or a release before any bind, do nothing.
        if (registered) {
            AppBindRegistry.unregister(getBindUniqueId(),this);
            registered = false;
        }
    }

    /**
     * 将任务重置为重新下载的初始状态
     */
    static RPPDTaskInfo prepareRedownloadTask(RPPDTaskInfo info) {
        // Mutates and returns the same instance: action type goes back to 0 and wifi-only follows
        // the "wifi_only" preference. Patch updates download the real patch URL and restore the
        // original URL, while others download the real original URL.
        info.setActionType(0);
        info.setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
        if (info.isPatchUpdate()) {
            info.setDUrl(info.getRealPatchUrl());
            info.setOriginalURL(info.getRealOrignalUrl());
        } else {
            info.setDUrl(info.getRealOrignalUrl());
        }
        return info;
    }

    /*************************************** 点击处理 *******************************************/
    /**
     * 额外点击
     */
    @Override
    public void onExtraClick() {
        // Installs the downloaded file only when external storage has more than twice the file
        // size free; for example, a 100 MB file needs over 200 MB, and exactly 200 MB counts as
        // not enough because of the <= test.
        RPPDTaskInfo taskInfo = getDTaskInfo();
        if (taskInfo != null && checkLocalPath(taskInfo.getLocalPath())) {
            boolean enough = true;
            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // Index 0 of the returned array is the value used as available bytes.
            long[] sizeArray = StorageUtils.getStorageSizes(rootPath);
            long avail = sizeArray[0];
            if (avail <= 2L * taskInfo.getFileSize()) {
                enough = false;
            }
            if (!enough) {
                // 存储空间不足
                String title = getResources().getString(
                        R.string.is_install_dialog_title);
                String message = getResources().getString(
                        R.string.storage_space_not_enough);
                // When space is low, the user decides through InstallTaskListener instead of a
                // task being queued here.
                DialogHelper
                        .showDialog(ppFragment.getCurrContext(), title, message,
                                R.string.is_install_when_mem_lack_dialog_button1,
                                R.string.cancel,
                                new InstallTaskListener(this, taskInfo));
            } else {
                // 存储空间充足
                PackageTask task = //
                        PackageTask.createLocalTask(taskInfo.getUniqueId(),
                                taskInfo.getPackageName(),
                                taskInfo.getShowName(), // 应用名字
                                taskInfo.getVersionName(), // 版本名字
                                taskInfo.getVersionCode(), // 版本号
                                taskInfo.getLocalPath());
                PackageManager.getInstance().addTask(task);
            }
        }

    }


    @Override
    protected final void onRatingClick() {
        // Shares the downloaded package file through QQShareHelper, creating the shared tencent
        // instance first if it is still null.
        reportClick(null);
        RPPDTaskInfo currTask = getDTaskInfo();
        if(checkLocalPath(currTask.getLocalPath())){
            QQShareHelper manager = QQShareHelper.getInstance();
            String apkPath = currTask.getLocalPath();
            // getCurrContext must be an Activity here, or the cast throws ClassCastException.
            Activity content = (Activity) ppFragment.getCurrContext();
            ImportSuccessCallback callback = new ImportSuccessCallback(this,currTask);
            if (QQShareHelper.tencent == null) {
                QQShareHelper.init();
            }
            File file = new File(apkPath);
            // Nothing happens when the file is gone at this point.
            if (file.exists()) {
                com.tencent.connect.b.m qqAuth = QQShareHelper.tencent.a;
                String result;
                if (qqAuth.a_3.a()) {
                    result = "true";
                } else {
                    result = "false";
                }
                com.tencent.open.a.f.a("openSDK_LOG.QQAuth", "isSessionValid(), result = " + result);
                // When this condition holds the file is shared directly; otherwise login is called
                // with scope "all" and a QQLoginListener built from the manager, callback, file
                // and activity.
                if (qqAuth.a_3.a() && QQShareHelper.tencent.a.a_3.c != null) {
                    manager.shareFile(Uri.fromFile(file), null, content, callback);
                } else {
                    // 会话无效时先登录
                    QQLoginListener loginListener = new QQLoginListener(manager, callback, file, content);
                    com.tencent.tauth.c tencent = QQShareHelper.tencent;
                    com.tencent.open.a.f.c("openSDK_LOG.Tencent", "login() with activity, scope is " + "all");
                    com.tencent.connect.b.m loginAuth = tencent.a;
                    com.tencent.open.a.f.c("openSDK_LOG.QQAuth", "login()");
                    com.tencent.open.a.f.c("openSDK_LOG.QQAuth", "-->login activity: " + content);
                    loginAuth.a(content, "all", loginListener);
                }
            }
        }
    }

    /**
     * 将资源重新下载
     */
    @Override
    protected void onRetryClick() {

        RPPDTaskInfo currTask = getDTaskInfo();
        if (currTask != null) {
            // Proceeds only when the package file exists and is a valid apk. If the installed app
            // has an update whose detectFlag is 1, a confirm dialog with the forbid message is
            // shown instead of retrying.
            if (checkApkInstalled(currTask.getRealLocalApkPath())) {
                LocalAppBean installedBean = PackageManager.getInstance()
                        .getLocalAppBean(getBindPackageName());
                if (installedBean != null && installedBean.hasUpdate()) {
                    UpdateAppBean appBean = installedBean.updateAppBean;
                    if (appBean.detectFlag == 1) {
                        showConfirmDialog(appBean.uniqueId,
                                currTask.getRealLocalApkPath(),
                                R.string.is_install_dialog_forbid_message);
                        return;
                    }
                }
                super.onRetryClick();
            }
        }
    }

    /**
     * 重新安装
     */
    @Override
    protected final void onReinstallClick() {
        // An app missing from the device is handled as a plain install through onActionDone. An
        // installed one asks to replace it using getReplaceTextId, or falls back to the base
        // handling when no task exists.
        if (!PackageUtils.isInstalled(getContext(), getBindPackageName())) {
            onActionDone();
        } else {
            RPPDTaskInfo currTask = getDTaskInfo();
            if (currTask != null) {
                showConfirmDialog(currTask.getUniqueId(),
                        currTask.getRealLocalApkPath(), getReplaceTextId());
            } else {
                super.onReinstallClick();
            }
        }
    }

    /**
     * 点击暂停按钮
     */
    @Override
    protected final void onPauseClick() {
        reportClick(null);
        RPPDTaskInfo currTask = getDTaskInfo();
        if (checkLocalPath(currTask.getLocalPath())) {
            Context context = ppFragment.getCurrContext();
            String msg = ppFragment.getCurrContext().getString(
                    R.string.other_process_move_file_message);
            // The array order sets the list order: delete unneeded files, move data to phone, move
            // data to SD card.
            int[] listStr = new int[3];
            listStr[0] = R.string.dialog_btn_delete_not_needed_file;
            listStr[1] = R.string.dialog_btn_move_data_to_phone;
            listStr[2] = R.string.dialog_btn_move_data_to_sdcard;
            DialogHelper
                    .showListDialog(context, msg, listStr, new MoveFileOptionListener(this,currTask));
        }
    }

    /**
     * 点击继续下载按钮
     */
    @Override
    protected final void onResumeClick() {
        reportClick(null);
        RPPDTaskInfo currTask = getDTaskInfo();
        if (checkLocalPath(currTask.getLocalPath())) {
            String msg = getResources().getString(
                    R.string.del_file_when_dialog_message);
            // Asks whether to delete the local file, and DeleteLocalFileListener handles the
            // answer.
            DialogHelper.showMessageDialog(ppFragment.getCurrContext(), msg,
                    new DeleteLocalFileListener(this, currTask));
        }
    }

    /**
     * 取消安装
     */
    @Override
    protected final void onInstallClick() {
        reportClick(null);
        final RPPDTaskInfo currTask = getDTaskInfo();
        // When isNotBpSupport is true, cancelling needs confirmation through CancelBindListener;
        // otherwise the task for the bound unique id is cancelled at once.
        if (currTask.isNotBpSupport()) {
            DialogHelper.showDialog(
                    ppFragment.getCurrContext(),

                    getResources().getString(R.string.is_install_dialog_title),
                    getResources()
                            .getString(R.string.is_install_dialog_message),

                    R.string.is_install_when_mem_lack_dialog_button1,
                    R.string.is_install_when_mem_lack_dialog_cancel,
                    new CancelBindListener(this));
        } else {
            TaskManager.getInstance().cancelTask(getBindUniqueId());
        }
    }

    /**
     * Failed状态下的点击操作
     */
    @Override
    protected final void onFailedClick() {
        RPPDTaskInfo currTask = getDTaskInfo();
        if (currTask != null) {
            if (checkLocalPath(currTask.getLocalPath())) {
                // The retry task is rebuilt from the failed task's fields, carrying both the local
                // path and the real local apk path.
                PackageManager.getInstance().addTask(
                        PackageTask.createRetryTask(currTask.getUniqueId(),
                                currTask.getPackageName(),
                                currTask.getShowName(),
                                currTask.getLocalPath(),
                                currTask.getRealLocalApkPath(),
                                currTask.getVersionName(),
                                currTask.getVersionCode(),
                                currTask.getOriginalURL(),
                                currTask.getIconUrl(), currTask.getResId(),
                                currTask.getResType(),
                                currTask.isBusinessTask(),
                                currTask.getAppPacakgeId()));
            }
        }
    }

    @Override
    protected final void onStatusCodeChanged(int statusCode) {
        // For 107 and 110, an "install_begin" exposure is sent first for beans carrying
        // huiCHuanPackage, and then the code falls through so they are also counted as installs
        // like 102, 106 and 111; all other codes are ignored.
        switch (statusCode) {
            case 107:
            case 110:
                {
                    BaseBean baseBean = this.itemBean;
                    if (baseBean instanceof BaseRemoteResBean
                            && ((BaseRemoteResBean) baseBean).huiCHuanPackage != null) {
                        ExposureTracker.trackEvent(((BaseRemoteResBean) baseBean).huiCHuanPackage.trackInfo,
                                "install_begin");
                    }
                }
                // fall through
            case 102:
            case 106:
            case 111:
                ExposureTracker.trackInstall(this.itemBean, 1, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActionDone() {
        RPPDTaskInfo currTask = getDTaskInfo();
        if (currTask != null) {
            if (checkApkInstalled(currTask.getRealLocalApkPath())) {

                // taskId stays 0 for UC tasks, so the fake-up lookup below uses 0 for them.
                long taskId = 0L;
                if (!currTask.isUCTask()) {
                    taskId = currTask.getUniqueId();
                }

                // For isWdjDlSyncTask tasks, the package name is overwritten with the apk path
                // before the install task copies it.
                if (currTask.isWdjDlSyncTask()) {
                    currTask.setPackageName(currTask.getRealLocalApkPath());
                }
                PackageTask packageTask = PackageTask.createInstallTask(currTask);

                // A silent download is tagged "growup_fake_up" when the update bean passes
                // shouldFakeUp, or when the task id is a fake-up task and the app was launched
                // from "m_u_fake_up".
                if (SilentDownloadHandler.isSilentDownload(currTask)) {
                    boolean fakeUpSended = false;
                    if (this.itemBean instanceof UpdateAppBean) {
                        FakeUpHandler.Holder.getInstance();
                        fakeUpSended = FakeUpHandler.shouldFakeUp((UpdateAppBean) this.itemBean);
                    }
                    if (!fakeUpSended) {
                        fakeUpSended = FakeUpHandler.Holder.getInstance().isFakeUpTask(taskId)
                                && "m_u_fake_up".equals(PPApplication.getLaunchSource());
                    }

                    if (fakeUpSended) {
                        packageTask.source = "growup_fake_up";
                    }

                }
                PackageManager.getInstance().addTask(packageTask);
            }
        }
    }

    @Override
    protected void onInstallFinish() {
        RPPDTaskInfo currTask = getDTaskInfo();
        if (currTask != null) {
            reportClick(null);
            // Checks run in order: free-flow auth error, lost temp file, network block reason 2
            // (network dialog with retry) or 1 (toast), and then a patch update whose app is no
            // longer installed. Anything else simply starts the task.
            if (currTask.isFreeFlowDTaskAuthError()) {
                // 免流任务 - 授权失败
                String title = getResources().getString(R.string.is_install_dialog_title);
                String message = getResources().getString(R.string.update_patch_create_task_error);

                String btn1Label = getResources().getString(R.string.is_install_when_mem_lack_dialog_button1);
                String btn2Label = getResources().getString(R.string.retry);
                DialogHelper.showDialog(
                        ppFragment.getCurrContext(),
                        title,
                        message,
                        btn1Label,
                        btn2Label,
                        new UpdatePatchListener(this));
            } else if (currTask.isDTmpFileLost()) {
                // DTmp 文件丢失
                showFileLostDialog();
            } else {
                int state = DownloadTaskFactory.getNetworkBlockReason(currTask);
                if (state == 2) {
                    DialogHelper.showNetworkDialog(
                            ppFragment.getCurrContext(),
                            new DownloadRetryListener(this, currTask));
                } else if (state == 1) {
                    ToastUtil.showToast(DownloadTaskFactory.getTypeDescription(getContext(), state));
                } else if (currTask.isPatchUpdate() && PackageManager.getInstance().getLocalAppBean(currTask.getPackageName()) == null) {
                    // 增量更新但本地未安装该应用，改为下载完整包
                    ToastUtil.showToast(getResources().getString(R.string.is_install_but_not_found_page_recommend, currTask.getShowName()));
                    // The replacement task keeps the same unique id but downloads the original
                    // URL, so the full package replaces the patch; restartNewTask swaps it in.
                    RPPDTaskInfo taskInfo = DownloadTaskFactory.createAppTask(
                            currTask.getUniqueId(),
                            currTask.getOriginalURL(),
                            currTask.getIconUrl(),
                            currTask.getShowName(),
                            currTask.getResType(),
                            currTask.getResId(),
                            currTask.getVersionName(),
                            currTask.getVersionCode(),
                            currTask.getPackageName());
                    TaskManager.getInstance().restartNewTask(taskInfo);
                } else if (currTask.isDTmpFileLost()) {
                    showFileLostDialog();
                } else {
                    TaskManager.getInstance().startTask(currTask.getUniqueId());
                }
            }
        }
    }


    private void refreshActionButton(){
        // Special games show the used-appointment label in a disabled grey style, and all others
        // show the ready label in an enabled green style.
        boolean isSpecialGame = false;
        if(isListAppBean()){
            isSpecialGame = ((ListAppBean) itemBean).isSpecialGame();
        }

        if(isSpecialGame){
            stateTextView.setText(R.string.appoint_used_tip);
            setEnabled(false);
            stateTextView.setEnabled(false);
            stateTextView.setTextColor(colorDisabledText);
            stateTextView.setBGDrawable(getDrawableDisableSolid());
        }else{
            stateTextView.setText(R.string.appoint_ready_tip);
            setEnabled(true);
            stateTextView.setEnabled(true);
            stateTextView.setTextColor(colorActionText);
            stateTextView.setBGDrawable(getDrawableGreenSolid());
        }
    }

    // 获取应用界面的base Context
    protected final Context getActivityContext() {
        // Climbs the parent chain until it finds a view whose context is an Activity. If the chain
        // ends at a null or non-View parent first, it returns this view's own context.
        if (!(getContext() instanceof Activity)) {
            View view = this;
            do {
                if (view.getParent() == null
                        || !(view.getParent() instanceof View)) {
                    return getContext();
                }
                view = (View) view.getParent();
            } while (!(view.getContext() instanceof Activity));
            return view.getContext();
        }
        return getContext();
    }

    @Override
    protected void updateDisabledProgress(RPPDTaskInfo ppdTaskInfo) {
        super.updateDisabledProgress(ppdTaskInfo);
        // After the base update, the label always reads retry.
        stateTextView.setText(R.string.retry);
    }

    /**
     * 取消安装后的Task重建
     */
    @Override
    protected final void addPackageTask(String path) {
        // path is used only for the file check; the rebuilt task takes its apk path and download
        // URL from the current task.
        if (checkApkInstalled(path)) {
            RPPDTaskInfo currTask = getDTaskInfo();
            PackageManager.getInstance().addTask(
                    PackageTask.createRebuildTask(currTask.getUniqueId(),
                            currTask.getPackageName(),
                            currTask.getShowName(),
                            currTask.getRealLocalApkPath(),
                            currTask.getVersionName(),
                            currTask.getVersionCode(),
                            currTask.getDUrl(), currTask.getResId(),
                            currTask.getResType(),
                            currTask.isBusinessTask(),
                            currTask.getIconUrl(),
                            currTask.getAppPacakgeId(),
                            currTask.getDownloadModule(),
                            currTask.getDownloadPage()
                            ));
        }
    }

    /**
     * 检测是否有安装包
     */
    private boolean checkApkInstalled(String localPath) {
        // Despite the name, this checks the package file and not device installation. It returns
        // false with the file-lost dialog when the path is missing, false with a
        // ResDeleteConfirmListener dialog when the apk is invalid, and true otherwise.
        boolean isInstalled = false;
        if (!checkLocalPath(localPath)) {
            isInstalled = false;
        } else {
            if (!PackageUtils.isApkValid(getContext(), localPath)) {
                // 已被其他应用移走
                String message = getResources().getString(
                        R.string.other_process_move_file_message_error);
                DialogHelper.showMessageDialog(ppFragment.getCurrContext(), message,
                        new ResDeleteConfirmListener(this));
            } else {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    /**
     * 检测localPath是否可以
     */
    protected final boolean checkLocalPath(String localPath) {
        boolean check = false;
        // Every false result has already shown the file-lost dialog, so callers add no message of
        // their own.
        if (!(check = FileUtils2.isPathExists(localPath))) {
            showFileLostDialog();
        }
        return check;
    }

    /**
     * 错误提示框
     */
    final void showFileLostDialog() {
        // RedownloadListener receives this view to act on the user's choice.
        DialogHelper.showMessageDialog(ppFragment.getCurrContext(),
                getResources().getString(R.string.dtmp_file_lost_message),
                new RedownloadListener(this));
    }

    /**
     * Subclasses override this to change the replace message shown by onReinstallClick.
     */
    protected int getReplaceTextId() {
        return R.string.is_install_dialog_replace_message;
    }

    /**
     * An update downloads the newer version as a first download does (onDownloadStart records it
     * as an update).
     */
    @Override
    public void onUpdateClick() {
        // The current activity is cast to Activity, and the runnable redraws this view after the
        // action.
        ActionHandler.handleAction((Activity) ppFragment.getCurrActivity(), itemBean, new BaseStateRedrawRunnable(this));
    }

    @Override
    protected void onDownloadStart() {
        reportClick(null);
        sendResourceClick(getBindResType(), getBindResId(), getBindUniqueId());
        RPPDTaskInfo currTask = getDTaskInfo();
        // With no task, or a non-silent one, a new task comes from createTaskInfo, which returns
        // null unless a subclass overrides it. A silent task is switched to source type 2 instead,
        // and an already completed one returns early, skipping the tip and the behaviour record.
        if (currTask == null || !currTask.isSilentTask()) {
            currTask = createTaskInfo();
            TaskManager.getInstance().createTask(currTask);
        } else {
            TaskManager.getInstance().changeSourceType(getBindUniqueId(), 2);
            if (currTask.isCompleted()) {
                return;
            }
        }

        DownloadTipHelper.show((Activity) this.ppFragment.getCurrActivity(), new DownloadTaskCallback(this, currTask));
        // 行为记录
        if (this.isRecordBehavior()) {
            int status = this.state;
            // States 102, 104 and 152 record type 1, states 103 and 119 record type 2, and any
            // other state records nothing.
            if (status == 102 || status == 104 || status == 152) {
                BehaviorRecordManager.getInstance().record(getBindResId(), 1);
            } else {
                if (status == 103 || status == 119) {
                    BehaviorRecordManager.getInstance().record(getBindResId(), 2);
                }
            }
        }
    }

    /*************************************** 点击处理 *******************************************/

    @Override
    protected boolean handleViewClick(View v, Bundle extraObj) {
        boolean isHandled = true;
        // Appointment beans place an order for the resource and write an "appoint" click log,
        // returning false; other beans defer to the base handling.
        if(isListAppBean()){
            ListAppBean appBean = (ListAppBean) itemBean;
            GameAppointmentManager.getInstance(getActivityContext()).order(appBean.resId,appBean.resName,1);
            ClickLog clickLog = new ClickLog();
            clickLog.module = ppFragment.getCurrModuleName().toString();
            clickLog.page = ppFragment.getCurrPageName().toString();
            clickLog.action = "appoint";
            clickLog.clickTarget = "appoint";
            clickLog.resType = ResTypeConverter.getResTypeName(appBean.resType);
            clickLog.resId = String.valueOf(appBean.resId);
            clickLog.resName = appBean.resName;

            ClickLogHelper.fill(clickLog, appBean);
            AppStatisticsManager.write(clickLog);
            isHandled = false;
        }else {
            isHandled = super.handleViewClick(v,extraObj);
        }

        return isHandled;
    }


    /*************************************** 统计 *******************************************/

    @Override
    protected void onStatLog(ClickLog clickLog) {
        clickLog.resType = ResTypeConverter.getResTypeName(getBindResType());
        clickLog.resId = getBindResId() + "";
        clickLog.resName = getBindResName();
        // The unique id is cast to int, so values beyond int range wrap; for example, 4294967297
        // becomes "1".
        clickLog.packId = ((int) getBindUniqueId()) + "";

        // Only "down" and "up" clicks on remote beans get the frame trace, which is also stored as
        // the application user id.
        if (("down".equals(clickLog.clickTarget)
                || "up".equals(clickLog.clickTarget))
                && this.itemBean instanceof BaseRemoteResBean) {

            clickLog.frameTrac = ppFragment.getFrameTrac(this.itemBean);

            PPApplication.setUserId(clickLog.frameTrac);
            BaseRemoteResBean resBean = (BaseRemoteResBean) this.itemBean;
            ClickLogHelper.fill(clickLog, resBean);
        }

        ppFragment.getStateViewLog(clickLog, this.itemBean);

        // 点击记录请求
        String resName = getBindResName();
        int resId = getBindResId();
        long uid = getBindUniqueId();
        int resType = getBindResType();
        String target = clickLog.clickTarget;

        // Download clicks report action 1 and update clicks report action 2; other targets send no
        // report.
        if ("down".equals(target)) {
            PPAppReporter.reportResClick(resName, resId, uid, resType, 1, ppFragment.getCurrPageName().toString(), 0);
        } else if ("up".equals(target)) {
            PPAppReporter.reportResClick(resName, resId, uid, resType, 2, ppFragment.getCurrPageName().toString(), 0);
        }

    }

    /**
     * Reached through EventBus only while the registration from onAttachedToWindow is active. A
     * matching resId marks gameField3 as "1" and redraws the button.
     */
    public void onEventOrderSuccess(GameAppointmentManager.OrderEvent event){
        if(isListAppBean()){
            ListAppBean appBean = (ListAppBean) itemBean;
            if(appBean.resId == event.resId){
                appBean.gameField3 = "1";
                refreshActionButton();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach undoes what attach registered here, even if the bean is rebound in between.
        if(isListAppBean() && !orderEventRegistered){
            // The manager instance is obtained here and released in onDetachedFromWindow, paired
            // with the EventBus registration.
            GameAppointmentManager.getInstance(getActivityContext());
            EventBus.getDefault().register(this);
            orderEventRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(orderEventRegistered){
            GameAppointmentManager.release(getActivityContext());
            EventBus.getDefault().unregister(this);
            orderEventRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public BaseBean getBindBean() {
        return itemBean;
    }

    public void onProgressStop() {

    }

    @Override
    protected String getBindPackageName() {
        // These defaults (null name, version 0) are what AppBindRegistry receives unless a
        // subclass overrides them.
        return null;
    }

    @Override
    protected int getBindVersionCode() {
        return 0;
    }

    @Override
    protected String getBindVersionName() {
        return null;
    }

    /**
     * These getters cast itemBean to BaseRemoteResBean, so any other bean type throws
     * ClassCastException.
     */
    protected long getBindUniqueId() {
        return ((BaseRemoteResBean) itemBean).uniqueId;
    }

    protected int getBindResType() {
        return ((BaseRemoteResBean) itemBean).resType;
    }

    protected int getBindResId() {
        return ((BaseRemoteResBean) itemBean).resId;
    }

    @Override
    protected String getBindResName() {
        return ((BaseRemoteResBean) itemBean).resName;
    }

    @Override
    protected View getClickView() {
        return this;
    }

    protected RPPDTaskInfo createTaskInfo() {
        return null;
    }

    protected RPPDTaskInfo getDTaskInfo() {
        // Returns whatever TaskStore holds for the bound unique id, and may be null when no task
        // exists yet.
        return TaskStore.getInstance().findTask(getBindUniqueId());
    }

    @Override
    protected PPProgressTextView getTvStateView() {
        return null;
    }

    @Override
    protected void bindProgressView(PPProgressTextView textView) {
        textView.setOnProgressTextViewListener(this);
    }


    @Override
    public void onProgressChanged(PPProgressTextView view, float progress) {
        String res;
        // Only an exact integer 100 prints "100"; otherwise one decimal is shown, so 37.5 prints
        // "37.5%" and 99.96 rounds to "100.0%".
        if ((int) progress == 100) {
            res = "100";
        } else {
            res = getDecimalFormatWithDot().format(progress);
        }
        view.setText(res + "%");
    }

    protected final boolean ensureInstalled(Context context, String pkgName){
        boolean isInstalled = true;
        // When InstallChecker fails, an alert with the ensure_install_google message and a
        // dismiss-only listener is shown and false is returned.
        if (!InstallChecker.check(context,pkgName)){
            isInstalled = false;
            DialogHelper.showAlertDialog(context, PPApplication.getAppResources(context).getString(R.string.is_install_dialog_title),PPApplication.getAppResources(context).getString(R.string.ensure_install_google),new DismissOnlyListener(this));
        }
        return isInstalled;
    }

    protected DecimalFormat getDecimalFormat() {
        // Created on first use and then reused.
        if (integerFormat == null) {
            integerFormat = new DecimalFormat("0");
        }
        return integerFormat;
    }

    protected DecimalFormat getDecimalFormatWithDot() {
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        return oneDecimalFormat;
    }


    /**
     * Static, so one pair of formats is shared by every instance of this view.
     */
    private static DecimalFormat integerFormat;
    private static DecimalFormat oneDecimalFormat;

    /**
     * bindItem calls this with null right after onBeforeBind, before any button refresh.
     */
    protected void onTaskStateSync(RPPDTaskInfo taskInfo) {

    }

    /**
     * Runs after the new bean is stored and before the task-state sync.
     */
    protected void onBeforeBind(){

    }
}
