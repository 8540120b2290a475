/*
 * Backs up the sorted list of installed package names to the server and fetches a list of apps to
 * recover, showing progress in an animated circular text view. Package scans and package change
 * events fill installedPackages. The command 139 response sets backupSign and moves syncStep to
 * stepFinish. A backup or recover click then goes through processPendingOperation, which compares
 * an MD5 of the package list with backupSign before it sends command 140 (backup) or 141
 * (recover). The HTTP callbacks update the buttons and status and clear pendingOperation, and
 * showFragment opens fragment 0 (backed-up names) or 1 (apps to recover).
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.DateTimeUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.app.RecoverAppBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.data.BackupInfoData;
import com.pp.assistant.data.CloudBackListData;
import com.pp.assistant.data.RecoverListData;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.fragment.BackupListFragment;
import com.pp.assistant.fragment.RecoverListFragment;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.PackageChangeListener;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.download.PPProgressTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Runs one backup or recovery at a time. A click sets pendingOperation, and
 * processPendingOperation goes ahead only once installedPackages exists and syncStep has reached
 * stepFinish.
 */
public class CloudBackupActivity extends PPBaseFragmentActivity implements
        HttpTaskManager.LoadingListener, PackageChangeListener, PackageScanListener, PPProgressTextView.OnProgressTextViewListener
{
    /**
     * Empty, so nothing is placed at start; the content area gets a fragment only when
     * showFragment runs after a backup or recovery result.
     */
    @Override
    protected void firstLoadFragment(FragmentManager fragmentManager, boolean allowStateLoss) {

    }

    /**
     * Two-slot cache indexed by the showFragment tag: slot 0 holds the backup list fragment and
     * slot 1 the recover list fragment.
     */
    private static class FragmentPairList extends
	    ArrayList<BaseFragment> {

	FragmentPairList(CloudBackupActivity ref) {
	    super(2); /* number of types */
	    // one empty slot per fragment type, filled lazily
	    add(null);
	    add(null);
	}
    }
    //组件资源ID
    public TextView actionView;
    private ImageView progressIcon;
    private PPProgressTextView progressView;
    private View headerView;
    public TextView tipView;
    private Button recoverButton;
    private TextView statusText;
    Button backupButton;

    //描述同步状态
    private final String tag = "CloudBackupActivity";
    private final int stateIdle = (0);
    private final int stateBusy = (1);
    /**
     * stateNone, stateBackup and stateRecover are the values that pendingOperation takes.
     */
    private final int stateNone = (0);
    private final int stateBackup = (1);
    private final int stateRecover = (2);
    int syncStep = (0);
    /**
     * syncStep values: while it is stepStart, processPendingOperation does nothing and waits for
     * the 139 result to set stepFinish.
     */
    private final int stepIdle = (0);
    private final int stepStart = (1);
    private final int stepFinish = (2);
    /**
     * Holds the operation that was clicked but not yet finished; each result path sets it back to
     * stateNone.
     */
    int pendingOperation = (0);

    //应用列表
    private ArrayList<String> installedPackages;

    //描述动画
    private final int animDuration = (2000);
    /**
     * End point of the first backup animation, from 60 to 79; 0 means no backup animation has
     * begun, and the 140 handler then skips the finishing animation.
     */
    private int progressTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	/* init data */
	pendingOperation = stateNone;
	backupPackages = null;
	backupSign = null;
	syncStep = stepIdle;

	/* register observers */
	PackageManager.getInstance().addPackageChangeListener(this);
	PackageManager.getInstance().addPackageScanListener(this);
	// the installed apps, which the operations wait for, come with the scan's end
	PackageManager.getInstance().queryInstalledApps(null);
	// Posts the first sync task one second after creation.
	scheduleSync(1000);

	/* find views */

	//头部注释
	tipView = (TextView) findViewById(R.id.tv_notifications);
	tipView.setOnClickListener(this);
	final int padding = DisplayUtil.dpToPx(10.0);
	tipView.setPadding(padding, 0, padding, 0);
	tipView.setVisibility(View.GONE);	//默认不显示

        headerView = findViewById(R.id.header);

        //头部文字
	actionView = (TextView) findViewById(R.id.tv_action);
	actionView.setOnClickListener(this);
	actionView.setText(getResources().getString(R.string.cloud_backups_list_recover_all));
	findViewById(R.id.iv_back).setOnClickListener(this);

	//中心组件
	statusText = (TextView) findViewById(R.id.status);
	progressView = (PPProgressTextView) findViewById(R.id.get_high_points);
	progressView.setProgressType(2);
	progressView.setHighProgressColor(PPApplication.getAppResources(PPApplication.getAppContext())
                .getColor(R.color.common_blue_color));
	progressView.setInsideColor(PPApplication.getAppResources(PPApplication.getAppContext())
                .getColor(R.color.common_adbg_color));
	progressView.setCircleColor(PPApplication.getAppResources(PPApplication.getAppContext())
                .getColor(R.color.common_red_point));
	progressView.setCircleStrokeWidth(DisplayUtil.dpToPx(9.0));
	progressView.setProgressBGResource(R.color.cloud_backup_progress_bg);
	// onProgressChanged redraws the percent text on each step and completes the backup UI at 100.
	progressView.setOnProgressTextViewListener(this);
	progressView.setGravity(Gravity.CENTER);
	progressView.setTextColor(getResources().getColor(R.color.common_pv_text_color));
	progressIcon = (ImageView) findViewById(R.id.cl);

	//底部按钮
	backupButton = (Button) findViewById(R.id.btn_first_time_backup);
	backupButton.setOnClickListener(this);
	recoverButton = (Button) findViewById(R.id.btn_quick_recover);
	recoverButton.setOnClickListener(this);

	/* init ui */
	progressTarget = 0;

	//初始化UI(沉浸式状态栏)
	this.mSystemBarManager.initSystemBar();
    }

    @Override
    public int getImmersionDarkmode()
    {
	return 1;
    }

    @Override
    public boolean needImmersionStatusBarBackground()
    {
	return true;
    }

    @Override
    public boolean needDefaultImmersionStatusBar()
    {
	return false;
    }

    @Override
    public Integer getImmersionStatusBarColor()
    {
	return super.getImmersionStatusBarColor();
    }

    @Override
    public void initImmersionStatusBar()
    {
	//头部增大高度
	int statusBarHeight = DeviceInfo.getStatusBarHeight(PPApplication.getAppContext());
	ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
	// Header height and top padding both grow by the status bar height, so the header's content
	// sits below a bar drawn over it.
	layoutParams.height += statusBarHeight;
	headerView.setPadding(
                headerView.getPaddingLeft(),
		headerView.getPaddingTop() + statusBarHeight,
		headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    /** While the backup's time and sign are read (command 139). */
    final void showProgressDialog() {
	DialogHelper.showLoadingDialog(this, R.string.cloud_backups_main_status_syncing, true,
		new CloudBackupDialogListener(this));
    }

    final void closeProgressDialog() {
	DialogHelper.dismissLoadingDialog(this);
    }

    /**
     * Signed in at last: the operation that waited for it goes on, as its click would have gone on
     * had the user been signed in.
     */
    final void initDataProgress() {
	// The button is disabled here as well, as processClick would have done, so the operation
	// cannot be clicked twice while it runs.
	if (pendingOperation == stateBackup) {
	    backupButton.setEnabled(false);
	} else if (pendingOperation == stateRecover) {
	    recoverButton.setEnabled(false);
	}
	processPendingOperation();
    }

    /**
     * Posts a new CloudBackupTask through PPApplication.postDelayed; a delay of 0 runs it as soon
     * as the posted queue allows.
     */
    private void scheduleSync(long delaymillis) {
	PPApplication.postDelayed(new CloudBackupTask(this),
		delaymillis);
    }

    /**
     * Adds userToken when the profile has one; with no token it sets the login callback instead,
     * and the argument is left out.
     */
    private void attachUserToken(LoadingInfo arg) {
	UserProfileData profileData = AccountManager.getInstance()
		.getProfile();
	if (profileData.userToken == null) {
	    requestLogin();
	} else {
	    arg.addArg("userToken", profileData.userToken);
	}
    }

    /**
     * Writes a click statistic for the back_up module, app_backup page, with token as the click
     * target.
     */
    private static void logClick(String token) {
	ClickLog log = new ClickLog();
	log.module = "back_up";
	log.page = "app_backup";
	log.clickTarget = token;
	AppStatisticsManager.write(log);
    }

    /**
     * Returns the sign-in state; when signed out, the login callback is set and pendingOperation
     * stays as the caller set it.
     */
    private boolean checkLogin() {
	boolean loggedin = AccountManager.isLoggedIn();
	if (!loggedin) {
	    requestLogin();
	}
	return loggedin;
    }

    private void requestLogin() {
	AccountManager.getInstance().setLoginCallback(
		new CloudBackupCallback(this));
    }

    /**
     * Failure path for 139, 140 and 141: undoes the waiting operation's UI (for a backup, also the
     * progress ring, icon and last backup time), shows its error toast and clears the operation.
     */
    private void resetBackupUi() {
	switch (pendingOperation) {
	case stateBackup:
	    backupButton.setEnabled(true);
	    progressView.setProgress(0);
	    progressView.setText("");
	    progressView.clearAnimation();
	    progressIcon.setVisibility(View.VISIBLE);
	    // Null until a 139 response carried a non-zero backup time.
	    if (backupTimeText != null) {
		statusText.setText(backupTimeText);
	    }
	    ToastUtil.showToast(R.string.cloud_backups_main_status_backup_error, 0);
	    break;
	case stateRecover:
	    recoverButton.setEnabled(true);
	    ToastUtil.showToast(R.string.cloud_backups_main_status_recover_error, 0);
	    break;
	default:
	    break;
	}
	pendingOperation = stateNone;
    }

    /**
     * Nothing installed to back up: re-enable the button, say so and drop the operation.
     */
    private void onNoBackupPackages() {
	backupButton.setEnabled(true);
	ToastUtil.showToast(R.string.cloud_backups_main_status_no_backup, 0);
	pendingOperation = stateNone;
    }

    /**
     * Checks the list again, since the package list may have emptied since the dialog or check
     * that led here.
     */
    final void startBackup() {
	final String packageList = buildPackageList();
	if ("".equals(packageList)) {
	    onNoBackupPackages();
	    return;
	}
	statusText.setText(R.string.cloud_backups_main_status_backuping);
	// nextInt(20) gives 0 to 19, so the target is 60 to 79; for example 12 gives 72, and the ring
	// animates from 0 to 72% over 2000 ms while command 140 is in flight.
	progressTarget = 60 + new Random().nextInt(20);
	progressView.setProgressAnimated(0, progressTarget,
		animDuration);
	progressIcon.setVisibility(View.GONE);
	LoadingInfo arg = new LoadingInfo("back_up", "back_up");
	arg.commandId = 140;
	attachUserToken(arg);
	arg.addArg("appPackLst", packageList);
	RequestManager.getInstance().sendRequest(arg, this);
    }

    /**
     * Called when no request is needed (the sign matches) or when recovery returned no apps:
     * re-enables the clicked button, shows its warn toast and clears the operation.
     */
    private void resetRecoverUi() {
	switch (pendingOperation) {
	case stateBackup:
	    backupButton.setEnabled(true);
	    ToastUtil.showToast(R.string.cloud_backups_main_status_backup_warn, 0);
	    break;
	case stateRecover:
	    recoverButton.setEnabled(true);
	    ToastUtil.showToast(R.string.cloud_backups_main_status_recover_warn, 0);
	    break;
	}
	pendingOperation = stateNone;
    }

    private void processPendingOperation() {
	// Synchronized on the activity, so two callers cannot run the step checks at the same time.
	synchronized (this) {
            if (pendingOperation == stateNone) {
        	return;
            }
            switch (syncStep) {
                // A sync is in flight; its result will call this method again.
                case stepStart:
                    break;
                case stepIdle:
                    // No sign has been read yet, so the sync task is posted with no delay; the 139
                    // success handler later sets stepFinish and calls back here.
                    scheduleSync(0);
                    break;
                case stepFinish:
                    // The scan has not delivered the app list yet; onScanFinished calls back into
                    // this method when it does.
                    if (installedPackages == null) {
                        break;
                    }
                    final String packageList = buildPackageList();
                    if ("".equals(packageList) && pendingOperation == stateBackup) {
                        onNoBackupPackages();
                        break;
                    }
                    // The MD5 of the sorted, comma-joined list is compared with backupSign; when
                    // they are equal no request is sent and resetRecoverUi re-enables the button
                    // and shows the warn toast.
                    final String md5 = CryptoUtil.md5HexOfString(packageList);
                    if (backupSign != null && backupSign.equals(md5)) {
                        resetRecoverUi();
                        break;
                    }

                    if (pendingOperation == stateBackup) { /* mark backup */
                        if (backupSign != null && !"".equals(backupSign)) { // 已有云端备份，先弹窗确认
                            final String title = PPApplication.getAppResources(PPApplication.getAppContext())
                                    .getString(R.string.cloud_backups_dialog_title);
                            final String message = PPApplication.getAppResources(PPApplication.getAppContext())
                                    .getString(R.string.cloud_backups_main_btn_backup_first);
                            DialogHelper.showConfirmDialog(this, title, message,
                		    new CloudBackupDialogListener(this));
                        } else {
                            // With no earlier backup sign no confirmation is asked, and the backup
                            // starts at once.
                            startBackup();
                        }
                    } else if (pendingOperation == stateRecover) {
                        final String recoverPackageList = buildPackageList();
                        LoadingInfo arg = new LoadingInfo("back_up",
                        		"back_up");
                        arg.commandId = 141;
                        attachUserToken(arg);
                        arg.addArg("appPackLst", recoverPackageList);
                        // The 141 result arrives in onHttpLoadingSuccess, which shows fragment 1
                        // or resets the UI.
                        RequestManager.getInstance().sendRequest(arg, this);
                    }
                    break;
            }
	}

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Drops the package listeners that onCreate registered, so scans and changes no longer reach a
	// destroyed activity.
	PackageManager.removeListeners(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
	switch (v.getId()) {
	case R.id.btn_first_time_backup: {
	    logClick("backup");
	    if (NetworkUtil.isConnected(this) == false) {
		showNetworkError();
		return;
	    }
	    // Set before the login check, so a signed-out user still has the operation waiting when
	    // sign-in completes.
	    pendingOperation = stateBackup;
	    final boolean loggedin = checkLogin();
	    if (loggedin) {
		v.setEnabled(false);
		processPendingOperation();
	    }
	}
	    break;
	case R.id.btn_quick_recover: {
	    logClick("recover");
	    // Recovery is refused while the backup button is disabled, which is the case during a
	    // backup.
	    if (!backupButton.isEnabled()) {
		return;
	    }
	    final boolean hasConnection = NetworkUtil.isConnected(this);
	    if (!hasConnection) {
		showNetworkError();
		return;
	    }
	    pendingOperation = stateRecover;
	    final boolean loggedin = checkLogin();
	    if (loggedin) {
		v.setEnabled(false);
		processPendingOperation();
	    }
	}
	    break;
	}
    }

    private void showNetworkError() {
	final String title = PPApplication.getAppResources(PPApplication.getAppContext())
		.getString(R.string.cloud_backups_main_disable_1);
	final String message = PPApplication.getAppResources(PPApplication.getAppContext())
		.getString(R.string.cloud_backups_main_disable_2);
	DialogHelper.showDialog(this, title, message,
		R.string.cloud_backups_main_network_err_btn,
		R.string.cancel,
		new SettingsDialogListener(this));

    }

    @Override
    public boolean onHttpLoadingSuccess(int type, int result, LoadingInfo info,
	    HttpResultData data) {
	switch (type) {
	case 139: {
	    closeProgressDialog();
	    BackupInfoData sync = (BackupInfoData) data;
	    // A backupTime of 0 leaves the status text and backupTimeText as they were.
	    if (sync.backupTime != 0) {
		backupTimeText = getResources().getText(
			R.string.cloud_backups_main_status_desc)
			+ DateTimeUtil.formatWithPattern(sync.backupTime,
                                DateTimeUtil.getMinuteFormat());
		statusText.setText(backupTimeText);
	    }
	    backupSign = sync.backupSign;
	    syncStep = stepFinish;
	    // Resumes the operation that waited for the sign, if any.
	    processPendingOperation();
	}
	    break;
	case 140: {
	    CloudBackListData backupResult = (CloudBackListData) data;
	    // Only result 1 with content counts as success; anything else takes the failure path.
	    if (backupResult.result == 1
		    && backupResult.content != null) {
		// The server's comma-separated names are kept for the success text and for fragment 0.
		backupPackages = backupResult.content.split(",");
		if (backupPackages.length != 0) {
		    EventLog log = new EventLog();
		    log.action = "app_backup";
		    log.module = "back_up";
		    log.clickTarget = Integer
			    .toString(backupPackages.length);
		    AppStatisticsManager.write(log);
		}
		if (progressTarget != 0) {
		    // Finishes the ring from the target to 100 in proportion to what is left, using
		    // integer division; for example a target of 70 gives 2000 * 30 / 125 = 480 ms.
		    final int millis = animDuration * (100 - progressTarget)
			    / 125;
		    progressView.setProgressAnimated(progressTarget, 100,
			    millis);
		}
	    } else {
		resetBackupUi();
	    }
	}
	    break;
	case 141:
	    RecoverListData list = (RecoverListData) data;
	    recoverApps = (ArrayList<RecoverAppBean>) list.listData;
	    // An empty or null diff list leaves diffPackages unchanged.
	    if (!TextUtils.isEmpty(list.diffPackLst)) {
		diffPackages = list.diffPackLst.split(",");
	    }
	    if (recoverApps == null || recoverApps.size() == 0) {
		resetRecoverUi();
	    } else {
		// Apps to recover exist: the button is usable again and fragment 1 lists them.
		recoverButton.setEnabled(true);
		showFragment(1);
	    }
	    pendingOperation = stateNone;
	    break;

	default:
	    break;
	}
	return false;
    }

    private String backupTimeText = null;

    @Override
    public boolean onHttpLoadingFailure(int type, int stat, LoadingInfo info,
	    HttpErrorData data) {
	switch (type) {
	// Clears the sign and returns syncStep to stepIdle, so the next processPendingOperation posts
	// a new sync, then falls through so the waiting operation is reset too.
	case 139:
	    closeProgressDialog();
	    backupSign = null;
	    syncStep = stepIdle;
	case 140:
	case 141:
	    // A failed 141 also lands here, and resetBackupUi shows the recover error toast for it.
	    resetBackupUi();
	    break;
	default:
	    break;
	}
	return false;
    }

    /**
     * Package names confirmed by the last successful 140 response.
     */
    private String[] backupPackages = null;
    /**
     * Sign from the last 139 response, compared with the MD5 of the local list.
     */
    private String backupSign = null;

    /**
     * Apps to recover from the last 141 response, passed to fragment 1.
     */
    private ArrayList<RecoverAppBean> recoverApps = null;
    /**
     * Names from the 141 diff list; their count is subtracted from the local app count in
     * putFragmentArgs.
     */
    private String[] diffPackages = null;

    @Override
    protected int getLayoutResId() {
	return R.layout.activity_cloud_backup;
    }

    /**
     * Sorts installedPackages in place and joins the names with commas. For example, [b, a] gives
     * "a,b". A null or empty list gives "". Sorting makes the hash independent of scan order.
     */
    private String buildPackageList() {
	if (installedPackages == null) {
	    return "";
	}
	// Sorts the field itself, so installedPackages stays sorted after this call.
	Collections.sort(installedPackages);
	StringBuffer sb = new StringBuffer();
	for (String pkg : installedPackages) {
	    sb.append(pkg + ",");
	}
	if (sb.length() == 0) {
	    return "";
	}
	// Drops the trailing comma added after the last name.
	sb.deleteCharAt(sb.length() - 1);
	return sb.toString();
    }

    //UI缓存
    private final ArrayList<BaseFragment> fragmentCache = new FragmentPairList(this);

    /**
     * Shows fragment 0 or 1 in activity_content under the tag "0_tag" or "1_tag", reusing a
     * fragment from the fragment manager or the cache before making a new one.
     */
    private void showFragment(final int tag) {
	final String fragmentTag = tag + "_tag";

	/* get fragment manager */
	final FragmentManager fm = getSupportFragmentManager();
	if (fm == null) {
	    return;
	}

	final FragmentTransaction tran = fm.beginTransaction();
	BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(fragmentTag);
	if (fragment == null) {
	    // load fragment lazily
	    fragment = fragmentCache.get(tag);
	    if (fragment == null) {
		switch (tag) {
		case 0:
		    fragment = new BackupListFragment();
		    break;
		case 1:
		    fragment = new RecoverListFragment();
		    break;

		default:
		    break;
		}
		// Cached so a later call reuses the same instance even when the fragment manager no longer
		// holds it.
		fragmentCache.set(tag, fragment);
	    }
	    // A new fragment gets a fresh Bundle with the current data and is kept off the back stack.
	    fragment.setArguments(putFragmentArgs(tag, new Bundle()));
	    tran.disallowAddToBackStack();
	} else {
	    // An existing fragment's own Bundle is refilled in place, so it reads the latest data.
	    putFragmentArgs(tag, fragment.getArguments());
	}

	if (!fragment.isAdded()) {
	    tran.add(R.id.activity_content, fragment, fragmentTag);
	}
	tran.show(fragment);
	// commitAllowingStateLoss lets this run from HTTP or animation callbacks after the activity
	// state is saved, at the cost that the transaction may be lost if that state is restored.
	tran.commitAllowingStateLoss();
	return;
    }

    private Bundle putFragmentArgs(int tag, Bundle bundle) {
	switch (tag) {
	case 0:
	    // Backup list: the names from the last 140 success.
	    bundle.putStringArray("key_back_list_data_key",
		    backupPackages);
	    break;
	case 1:
	    bundle.putParcelableArrayList("key_recover_list_data_key",
		    recoverApps);
	    // installedPackages must be non-null here. The count is clamped at 0; for example, 30 local
	    // and 34 diff give 0.
	    int size = this.installedPackages.size()
		    - (diffPackages == null ? 0 : diffPackages.length);
	    bundle.putInt("key_recover_install_count_key",
		    (size < 0 ? 0 : size));
	    break;
	}
	return bundle;
    }

    @Override
    protected BaseFragment getDefaultFragment() {
	return null;
    }

    @Override
    protected String getDefaultFragmentTag() {
	return null;
    }

    /* PackageChangeListener */

    @Override
    public final void onPackageChanged(PackageTask task) {
	// Keeps installedPackages in step with installs. ACTION_ADD adds apps whose appType is not 1,
	// and ACTION_REMOVE removes. If an add comes first, it creates the list, and onScanFinished later
	// replaces it.
	switch (task.actionType) {
	case PackageTask.ACTION_ADD: {
	    LocalAppBean bean = PackageManager.getInstance().getLocalAppBean(task.packageName);
	    if (bean != null && bean.appType != 1) {
		if (installedPackages == null)
		    installedPackages = new ArrayList<String>();
		installedPackages.add(task.packageName);
	    }
	}
	    break;

	case PackageTask.ACTION_REMOVE:
	    if (installedPackages != null) {
		installedPackages.remove(task.packageName);
	    }
	    break;
	}
    }

    @Override
    public final void onPackageTaskResult(PackageTask task, int result) {

    }

    /* PackageScanListener */

    @Override
    public final void onScanFinished(List<LocalAppBean> apps) {
	// A fresh list replaces any list built earlier by onPackageChanged.
	installedPackages = new ArrayList<String>();
	for (LocalAppBean app : apps) {
	    if (app.appType == 0) {
		// This app's own package is left out of every list built here.
		if (!app.packageName.equals(getPackageName())) {
		    installedPackages.add(app.packageName);
		}
	    }
	}
	// Resumes an operation that was waiting for the scan.
	this.processPendingOperation();
    }

    /* PPProgressTextViewListener */

    @Override
    public final void onProgressChanged(PPProgressTextView progressText,
	    float progress) {
	// The float is truncated, so 45.7 shows as "45%".
	final String val = Integer.toString((int) progress);
	SpannableString s = new SpannableString(val + "%");
	// The digits are drawn at 87 px and the percent sign at 21 px.
	s.setSpan(new AbsoluteSizeSpan(87), 0, val.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	s.setSpan(new AbsoluteSizeSpan(21), val.length(), val.length() + 1,
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	progressText.setText(s);

	// The first animation stops at 60 to 79, so only the finishing animation started by a 140
	// success reaches 100; backupPackages is set by then.
	if (progress >= 100) {
	    statusText.setText(getResources().getString(
		    R.string.cloud_backups_main_status_backup_success,
		    backupPackages.length));
	    // Fragment 0 opens only when the server returned at least one name.
	    if (backupPackages.length != 0) {
		showFragment(0);
	    }
	    pendingOperation = stateNone;
	    backupButton.setEnabled(true);
	}
    }
}
