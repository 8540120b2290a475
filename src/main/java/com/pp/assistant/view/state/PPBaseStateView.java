/*
 * Backs a list item's download or operation button: it holds the item bean, a progress label and a
 * numeric state, and maps that state both to a label with a background and to a click action. Two
 * entry points set the state: updateResourceState takes app-level codes such as -1 and 100 to 152,
 * and updateTaskState takes download-task codes 1 to 5 from an RPPDTaskInfo. Both re-enable the
 * view, reset the text color, call a pre-update hook, render through a switch and then call a post
 * hook. onClick switches on the same state field, so the last update decides which handler a click
 * reaches, and the click is then reported to the hosting fragment. onFinishInflate must run before
 * any rendering because it creates stateTextView and wires the click listener; the colors are
 * static and shared, while background drawables are created lazily for each instance.
 */
package com.pp.assistant.view.state;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import com.lib.common.bean.BaseBean;
import com.lib.common.theme.ThemeManager;
import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;
import com.lib.common.theme.attr.ThemeMode;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.ad.view.wandouguess.BaseFlipRelativeLayout;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.ExternalGameGiftFragment;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.manager.AppStateManager;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.manager.handler.ActionHandler;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageInstaller;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.PackageTaskQueue;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.statedrawable.DrawableFactory;
import com.pp.assistant.view.statedrawable.FlatStateDrawable;
import com.pp.assistant.view.statedrawable.TabStateDrawable;
import com.pp.plugin.launcher.guide.LauncherHelper;

import java.util.List;

/**
 * Implements the registry's bind and progress callbacks; onStateBtnChanged routes a bind change
 * into updateResourceState with no unique id.
 */
public abstract class PPBaseStateView extends BaseFlipRelativeLayout implements OnClickListener,
        OnLongClickListener, AppBindRegistry.BindListener, AppBindRegistry.ProgressListener {

    /**
     * Bound list item; its position, item type and tags are read when clicks are reported, and it
     * is bound again on attach while initialized is false. reportClick and onTaskStateSync
     * dereference it without a null check, so it has to be set before those run.
     */
    public BaseBean itemBean;

    /**
     * -1 means unset; the lazy drawable getters call setBounds only when both width and height
     * differ from -1, otherwise the drawables keep their default bounds.
     */
    protected int drawableWidth = -1;

    protected int drawableHeight = -1;

    /**
     * The static colors are shared by every instance and hold -1 until a constructor loads them
     * from resources.
     */
    public static int colorHintText = -1;

    public static int colorBlueAlt = -1;

    public static int colorActionText = -1;

    public static int themeColor = -1;

    public static int colorNormalText = -1;

    public static int colorPressedText = -1;

    public static int colorSecondaryText = -1;

    public static int colorDisabledText = -1;

    public static int colorWarningText = -1;

    public static int colorLinkText = -1;

    /**
     * Set by the first constructor; while it is false, getThemeColor reads the color resource
     * directly instead of returning the -1 placeholder.
     */
    private static boolean colorsLoaded = false;

    /**
     * Host used for click dispatch, page and module names, and dialogs. onClick on the operation
     * view and reportClick dereference it without a check, whereas sendResourceClick,
     * invokeClickListener and onLongClick do nothing when it is null.
     */
    public FragmentHost ppFragment;

    /**
     * Label and progress view, taken from getTvStateView or inflated in onFinishInflate; every
     * show method writes to it, so none of them may run before inflation has finished.
     */
    public PPProgressTextView stateTextView;

    /**
     * While false, attaching with an itemBean calls bindItem; nothing in this class sets it, so
     * subclasses decide when rebinding on attach stops.
     */
    protected boolean initialized = false;

    /**
     * Id from the last updateResourceState call; it is -1 when that update came through
     * onStateBtnChanged.
     */
    private long uniqueId = -1;

    /**
     * Current code, written by both updateResourceState (resource codes) and updateTaskState (task
     * codes 1 to 5); onClick and reportClick both branch on it.
     */
    protected int state;

    private RPPDTaskInfo taskInfo = null;

    /**
     * When true, reportClick adds the host's current rid to the click record.
     */
    private boolean statRid;

    /**
     * Backgrounds for this instance, each created on first use by its getter and reused
     * afterwards.
     */
    private Drawable blueSolidDrawable;

    private Drawable graySolidDrawable;

    private Drawable whiteSolidDrawable;

    private Drawable greenSolidDrawable;

    private Drawable grayDrawable;

    private Drawable greenDrawable;

    private Drawable disableDrawable;

    private Drawable disableSolidDrawable;

    /**
     * Created once in onFinishInflate with a custom attribute type and the default mode, and kept
     * only in this field.
     */
    private ThemeAttr stateListener;

    public PPBaseStateView(Context context) {
        // Delegates with a null AttributeSet, so the two-argument constructor does all the
        // loading.
        this(context, null);
    }

    public PPBaseStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shared colors are loaded once and reloaded while the default theme is not active
        if (!colorsLoaded || !ThemeManager.getInstance().isDefaultTheme) {
            // colorBlueAlt and themeColor both read the base green resource, so the two start out
            // equal.
            colorHintText = getResources().getColor(R.color.pp_text_hint);
            colorBlueAlt = getResources().getColor(R.color.pp_base_green);
            colorActionText = getResources().getColor(R.color.pp_text_white);
            themeColor = getResources().getColor(R.color.pp_base_green);
            colorNormalText = getResources().getColor(R.color.pp_text_black);
            colorPressedText = getResources().getColor(R.color.pp_text_gray);
            colorSecondaryText = getResources().getColor(R.color.pp_text_grey);
            colorWarningText = getResources().getColor(R.color.pp_text_orange);
            colorDisabledText = getResources().getColor(R.color.pp_text_gray_light);
            colorLinkText = getResources().getColor(R.color.pp_base_blue);
            // Set only after all ten colors are read; with the default theme active, later
            // constructors skip the whole block.
            colorsLoaded = true;
        }
    }

    /**
     * The initial state renders like the stopped state: the paused label with the type 2 action
     * styling.
     */
    protected void showInitState() {
        showStoppedState();
    }

    /**
     * Type 1 falls through to the default branch of setStateBtnShowType: normal text color on the
     * getDrawableWhiteSolid background.
     */
    protected void showCheckState() {
        stateTextView.setText(R.string.pp_state_reusme_failed);
        setStateBtnShowType(1);
    }

    protected void showPausedState(boolean versionMatched) {
        // With versionMatched set, the view is disabled instead of being shown as an action.
        if (versionMatched) {
            stateTextView.setText(R.string.pp_state_max_download);
            disableView();
        } else {
            stateTextView.setText(R.string.pp_state_paused);
            // Type 2 means the action text color on the background from getDrawableGreenSolid.
            setStateBtnShowType(2);
        }
    }

    /**
     * Task code 3 from updateTaskState: the failed label with the type 2 action styling.
     */
    protected void showFailedState(RPPDTaskInfo taskInfo) {
        stateTextView.setText(R.string.pp_state_failed);
        setStateBtnShowType(2);
    }

    /**
     * Resource codes 112 and 113 get the same label and styling as showCheckState.
     */
    protected void showWaitingState() {
        stateTextView.setText(R.string.pp_state_reusme_failed);
        setStateBtnShowType(1);
    }

    protected void showQueuedState() {
        stateTextView.setText(R.string.pp_state_reusme_failed);
        setStateBtnShowType(1);
    }

    /**
     * Resource code 150; the label uses the type 1 default styling.
     */
    protected void showConnectingState() {
        stateTextView.setText(R.string.state_connecting);
        setStateBtnShowType(1);
    }

    /**
     * Task code 1: type 3 gives the disabled colors that disableView uses, but the view itself
     * stays enabled and clickable.
     */
    protected void showDownloadStarted(RPPDTaskInfo taskInfo) {
        stateTextView.setText(R.string.pp_state_retry);
        setStateBtnShowType(3);
    }

    /**
     * Reached by resource code 102, and by code 104 through setDownloadInstall.
     */
    protected void showFinishedState() {
        stateTextView.setText(R.string.pp_state_downloaded);
        setStateBtnShowType(2);
    }

    protected void showErrorState() {
        // The order matters: showDisabledState applies its styling first, and the label set next
        // is the text that remains.
        showDisabledState();
        stateTextView.setText(R.string.pp_state_failed_check_device);
    }

    public void onItemTypeSet(int type) {
    }

    /**
     * Builds a bundle that describes the resource and hands it to the host's click listener;
     * nothing happens without a host. App fields are added only for a real app id and resource
     * types 0, 1 or 8. For example, resourceType 1 with appId 7 adds appId, state, package, name
     * and item type, while appId -1 adds none of them.
     */
    protected final void sendResourceClick(int resourceType, int appId, long uid) {
        if (ppFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_need_download_anim", needsDownloadAnim());
            bundle.putInt("resourceType", resourceType);
            bundle.putLong("key_unique_id", uid);
            if (appId != -1
                    && (resourceType == 0 ||
                    resourceType == 1 || resourceType == 8)) {
                bundle.putInt("appId", appId);
                bundle.putInt("key_res_state", state);
                bundle.putString("packageName", getBindPackageName());
                bundle.putString("key_res_name", getBindResName());
                bundle.putInt("key_item_type", itemBean.listItemType);
                LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
                // isUpdate is true only when the installed copy of the bound package has an update
                // whose uniqueId equals uid.
                boolean isUpdate = localAppBean != null && localAppBean.hasUpdate()
                        && localAppBean.updateAppBean.uniqueId == uid;
                bundle.putBoolean("isUpdate", isUpdate);
            }
            // Subclass extras go in after the standard keys, so a subclass that reuses one of
            // those keys overwrites it.
            setBundleExtra(bundle);
            // When this view carries the operation id, the listener receives this view; otherwise
            // the click is attributed to stateTextView.
            if (getId() == R.id.btn_operation) {
                ppFragment.getPPOnClickListener().onClick(this, bundle);
            } else {
                ppFragment.getPPOnClickListener().onClick(stateTextView, bundle);
            }
        }
    }

    /**
     * Returning true consumes the click in dispatchClick; the base returns false, so every
     * non-state click reaches the host listener with the bundle filled here.
     */
    protected boolean handleViewClick(View view, Bundle bundle) {
        return false;
    }

    /**
     * By default a retry, like a reinstall below, ends in onActionDone.
     */
    protected void onRetryClick() {
        onActionDone();
    }

    protected void onReinstallClick() {
        onActionDone();
    }

    protected void onPauseClick() {
    }

    protected void onResumeClick() {
    }

    protected void onWaitingClick() {
    }

    protected void onQueuedClick() {
    }

    public void onExtraClick() {
    }

    public void onOpenClick() {
        // Sets a flag on the shared state manager rather than opening anything itself.
        AppStateManager.getInstance().openClicked = true;
    }

    protected void onCommentClick() {
    }

    protected void onRatingClick() {
    }

    protected void onUninstallClick() {
    }

    /**
     * A click in code -1 defaults to starting the download.
     */
    protected void onNoStateClick() {
        onDownloadStart();
    }

    /**
     * Click with no task yet: starts the download.
     */
    protected void onDownloadStart() {
    }

    /**
     * Click on a failed download.
     */
    protected void onFailedClick() {
    }

    /**
     * Click on a stopped or failed download: goes on with it.
     */
    protected void onInstallFinish() {
    }

    /**
     * Click on a waiting or running download: pauses it.
     */
    protected void onInstallClick() {
    }

    @Override
    public final void onClick(View v) {
        // Only clicks on the view that carries the operation id go through the state switch; that
        // id is assigned in onFinishInflate.
        if (v.getId() == R.id.btn_operation) {
            switch (state) {
                case -1:
                    onNoStateClick();
                    break;
                // The download states: waiting or downloading pause, stopped or failed go on,
                // finished installs.
                case 1:
                    onInstallClick();
                    break;
                case 2:
                    onInstallClick();
                    break;
                case 3:
                    onInstallFinish();
                    break;
                case 4:
                    onActionDone();
                    break;
                // These codes take no action in the switch, but the host callback and
                // onStatusCodeChanged below still run for them.
                case 100:
                case 116:
                case 131:
                case 132:
                case 133:
                case 134:
                case 135:
                case 136:
                case 137:
                case 138:
                case 139:
                case 148:
                case 149:
                    break;
                case 5:
                    onInstallFinish();
                    break;
                case 102:
                    // Code 102 hands the item to ActionHandler with a runnable built on this view;
                    // the cast requires the host's current activity to be an Activity.
                    ActionHandler.handleAction((Activity) ppFragment.getCurrActivity(), itemBean,
                            new BaseStateRefreshRunnable(this));
                    break;
                case 103:
                    onUpdateClick();
                    break;
                case 104:
                    ActionHandler.handleAction((Activity) ppFragment.getCurrActivity(), itemBean,
                            new BaseStateRedrawRunnable(this));
                    break;
                case 105:
                    onUninstallClick();
                    break;
                case 106:
                    launchApp();
                    break;
                case 107:
                    onActionDone();
                    break;
                case 108:
                    onRetryClick();
                    break;
                case 109:
                    onReinstallClick();
                    break;
                case 110:
                    onActionDone();
                    break;
                case 111:
                    onInstallClick();
                    break;
                case 112:
                    onWaitingClick();
                    break;
                case 113:
                    onQueuedClick();
                    break;
                case 114:
                    onCommentClick();
                    break;
                case 115:
                    onRatingClick();
                    break;
                case 117:
                    onRetryClick();
                    break;
                case 118:
                    onSpecialAction();
                    break;
                case 119:
                    onUpdateClick();
                    break;
                case 120:
                    onActionDone();
                    break;
                case 130:
                    onOpenClick();
                    break;
                case 140:
                    // Codes 140 to 147 remove and cancel the pending package task of the bound
                    // package.
                    cancelPendingTask();
                    break;
                case 141:
                    cancelPendingTask();
                    break;
                case 142:
                    cancelPendingTask();
                    break;
                case 143:
                    cancelPendingTask();
                    break;
                case 144:
                    cancelPendingTask();
                    break;
                case 145:
                    cancelPendingTask();
                    break;
                case 146:
                    cancelPendingTask();
                    break;
                case 147:
                    cancelPendingTask();
                    break;
                case 150:
                    onExtraClick();
                    break;
                case 151:
                    onActionDone();
                    break;
                case 152:
                    onUpdateClick();
                    break;
                // Codes that are not listed fall back to the generic path, where a subclass can
                // still handle the click.
                default:
                    dispatchClick(v);
                    break;
            }
            // Runs after the per-state handler for every operation click, even when that handler
            // did nothing; state is read again here, so a handler that changed it reports the new
            // value.
            ppFragment.onDownloadClick(v, state);
            onStatusCodeChanged(state);
        } else {
            // Clicks on any other view skip the state switch entirely.
            dispatchClick(v);
        }
    }

    /**
     * Queues a package task for the bound package with the given launch type and the subclass's
     * name and version.
     */
    protected void addPackageTask(String launchType) {
        PackageManager.getInstance()
                .addTask(PackageTask.create(getBindPackageName(), getBindResName(), launchType,
                        getBindVersionName(), getBindVersionCode()));
    }

    protected void onSpecialAction() {
    }

    /**
     * Writes one click record for a single app, adding its id, name and resource type name to the
     * shared base record.
     */
    private static void logAppClick(FragmentHost host, BaseBean itemBean, PPAppBean appBean) {
        ClickLog clickLog = newAppClickLog(host, itemBean);
        clickLog.resId = String.valueOf(appBean.resId);
        clickLog.resName = appBean.resName;
        clickLog.resType = ResTypeConverter.getResTypeName(appBean.resType);
        AppStatisticsManager.write(clickLog);
    }

    /**
     * One click record for the apps of a list item, their ids and names joined by commas.
     */
    private static <T extends PPAppBean> void logAppListClick(FragmentHost host, BaseBean itemBean, List<T> list) {
        ClickLog clickLog = newAppClickLog(host, itemBean);
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        // A separator goes before every element except the first, so apps with resId 3 and 9 give
        // ids "3,9"; an empty list leaves both fields as empty strings.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                ids.append(',');
                names.append(',');
            }
            ids.append(list.get(i).resId);
            names.append(list.get(i).resName);
        }
        clickLog.resId = ids.toString();
        clickLog.resName = names.toString();
        AppStatisticsManager.write(clickLog);
    }

    /**
     * Module and page are filled in only when a host is given; the position is -1 when there is no
     * item bean.
     */
    private static ClickLog newAppClickLog(FragmentHost host, BaseBean itemBean) {
        ClickLog clickLog = new ClickLog();
        if (host != null) {
            clickLog.module = String.valueOf(host.getCurrModuleName());
            clickLog.page = String.valueOf(host.getCurrPageName());
        }
        clickLog.clickTarget = "app";
        clickLog.position = String.valueOf(itemBean == null ? -1 : itemBean.listItemPostion);
        return clickLog;
    }

    /**
     * Opens the bound package and then logs the click; the null description makes reportClick
     * derive the click target from the current state.
     */
    protected void launchApp() {
        AppLaunchHelper.launch(getContext(), getBindPackageName());
        reportClick((String) null);
    }

    public void onUpdateClick() {
    }

    // Removes the queued task of the bound package and cancels it by its task type
    private void cancelPendingTask() {
        PackageManager manager = PackageManager.getInstance();
        String bindPackageName = getBindPackageName();
        PackageTaskQueue taskQueue = manager.taskQueue;
        // Removing the task first means it leaves the pending map even if the cancellation below
        // fails.
        PackageTask task = (PackageTask) taskQueue.pendingTasks.remove(bindPackageName);
        if (task != null) {
            // Task types without a case keep canceled true, so they still get the 105 dispatch.
            boolean canceled = true;
            switch (task.taskType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    canceled = PackageInstaller.getInstance().cancelTask(task);
                    break;
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                    canceled = PackageInstaller.getInstance().cancelTask(task);
                    break;
                // Type 6 is cancelled through the installer's install handler; with no handler it
                // counts as not cancelled.
                case 6: {
                    PackageInstaller installer = PackageInstaller.getInstance();
                    if (installer.installHandler == null) {
                        canceled = false;
                        break;
                    }
                    canceled = installer.installHandler.cancelTask(task);
                    break;
                }
                default:
                    break;
            }
            // The 105 state is dispatched for the task only when canceled is still true.
            if (canceled) {
                taskQueue.dispatchTaskState(task, 105);
            }
        }
    }

    /**
     * Disables the view and shows the uninstalling label whatever the flag says.
     */
    protected void showUninstallState(boolean versionMatched) {
        disableView();
        stateTextView.setText(R.string.state_uninstalling);
    }

    /**
     * The view is disabled in both cases; only the label depends on the flag.
     */
    protected void showWaitState(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_stopped);
        } else {
            stateTextView.setText(R.string.pp_state_paused);
        }
    }

    /**
     * Gives the subclass the first chance with a fresh bundle; only an unhandled click reaches the
     * host listener, carrying whatever the subclass put in the bundle.
     */
    private void dispatchClick(View v) {
        Bundle bundle = new Bundle();
        boolean isHandled = handleViewClick(v, bundle);
        if (!isHandled) {
            invokeClickListener(v, bundle);
        }
    }

    protected final void invokeClickListener(View v, Bundle bundle) {
        if (ppFragment != null) {
            ppFragment.getPPOnClickListener()
                    .onClick(v, bundle);
        }
    }

    /**
     * Value stored under key_need_download_anim in sendResourceClick; a subclass returns false to
     * ask the host to skip the animation.
     */
    protected boolean needsDownloadAnim() {
        return true;
    }

    /**
     * The tags go on the click view when there is one, otherwise on this view, matching where
     * onFinishInflate put the listener. A handler can then read the foreground view, the click
     * wrapper, this view and the item from the view that was clicked; initFlipView runs after the
     * tags are in place.
     */
    public final void bindClickTags() {
        View clickView = getClickView();
        if (clickView == null) {
            setTag(R.id.tag_fore_ground_view, getForeGroundView());
            setTag(R.id.tag_click_wrapper, clickWrapper);
            setTag(R.id.tag_down_btn_base_view, this);
            setTag(R.id.tag_item_data, itemBean);
        } else {
            getClickView()
                    .setTag(R.id.tag_fore_ground_view, getForeGroundView());
            getClickView()
                    .setTag(R.id.tag_click_wrapper, clickWrapper);
            getClickView()
                    .setTag(R.id.tag_down_btn_base_view, this);
            getClickView()
                    .setTag(R.id.tag_item_data, itemBean);
        }
        initFlipView();
    }

    public abstract void releaseResources();

    public final void reportAppClick(PPAppBean appBean) {
        logAppClick(ppFragment, itemBean, appBean);
    }

    public final <T extends PPAppBean> void reportAppListClick(List<T> list) {
        logAppListClick(ppFragment, itemBean, list);
    }

    /**
     * Called after the updateResourceState switch for every code, including codes that have no
     * case.
     */
    protected void onStateUpdated() {
    }

    /**
     * Task code 5: only the progress background switches to the disabled drawable, and the label
     * is left as it was.
     */
    protected void updateProgressDisabled(RPPDTaskInfo taskInfo) {
        stateTextView.setProgressBGDrawable(getDrawableDisable());
    }

    /**
     * Task code 2: the same background change as code 5, with no label change.
     */
    protected void updateDisabledProgress(RPPDTaskInfo taskInfo) {
        stateTextView.setProgressBGDrawable(getDrawableDisable());
    }

    /**
     * Base no-op, yet the target of codes 4, 107, 110, 120 and 151 and of the default retry and
     * reinstall clicks.
     */
    protected void onActionDone() {
    }

    /**
     * Before rendering, it stores the id and code, re-enables both views and resets the text color
     * to themeColor. Each state therefore starts from an enabled view, and only the states that
     * disable it stay disabled.
     */
    public final void updateResourceState(long uniqueId, int state) {
        this.uniqueId = uniqueId;
        this.state = state;
        setEnabled(true);
        stateTextView.setEnabled(true);
        setDefaultTextColor(themeColor);
        onPreResourceUpdate();
        // Unlisted codes render nothing but still reach onStateUpdated. For most codes from 130 to
        // 149, the boolean handed on is isBoundVersionMatched.
        switch (state) {
            case -1:
                showDefaultState();
                break;
            case 100:
                showDisabledState();
                break;
            case 102:
                showFinishedState();
                break;
            case 103:
                showNewVersionState();
                break;
            case 104:
                setDownloadInstall();
                break;
            case 105:
                showInstalledState();
                break;
            case 106:
                showOpenState();
                break;
            case 107:
                showStoppedState();
                break;
            case 108:
                showRetryState();
                break;
            case 109:
                showInitState();
                break;
            case 110:
                showLowerVersionState();
                break;
            case 111:
                showReadyToInstallState();
                break;
            case 112:
                showWaitingState();
                break;
            case 113:
                showQueuedState();
                break;
            case 114:
                showCheckState();
                break;
            case 115:
                showPrepareUpload();
                break;
            case 116:
                showErrorState();
                break;
            case 117:
                showResumeState();
                break;
            case 118:
                // Null when the bound package is not installed or has no update.
                showUpdateCheckState(getBindUpdateBean());
                break;
            case 119:
                showUpdateState(getBindUpdateBean());
                break;
            case 120:
                showUpdateCheckState(getBindUpdateBean());
                break;
            case 130:
                // For example, code 130 with a pending task of the same version code and name
                // shows the installing label and disables the view; otherwise it renders as
                // showDisabledState.
                showInstallState(isBoundVersionMatched());
                break;
            case 131:
                showPausedState(isBoundVersionMatched());
                break;
            case 132:
                showBindState(isBoundVersionMatched());
                break;
            case 133:
                showUninstallState(isBoundVersionMatched());
                break;
            case 134:
                showDownloadedState(isBoundVersionMatched());
                break;
            case 135:
                showPreloadState(isBoundVersionMatched());
                break;
            case 136:
                showPreloadWaitState(isBoundVersionMatched());
                break;
            case 137:
                showPausedOrResume(isBoundVersionMatched());
                break;
            case 138:
                showPatchingState();
                break;
            case 139:
                showWaitState(isBoundVersionMatched());
                break;
            case 140:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 141:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 142:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 143:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 144:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 145:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 146:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 147:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 148:
                showReportState();
                break;
            case 149:
                showRetryStateWithFlag(isBoundVersionMatched());
                break;
            case 150:
                showConnectingState();
                break;
            case 151:
                showHighVersionState();
                break;
            case 152:
                showUpgradeState();
                break;
            default:
                break;
        }
        onStateUpdated();
    }

    public abstract void bindItem(BaseBean baseBean);

    /**
     * Mirrors updateResourceState for download tasks. The task's own code replaces the resource
     * code in the shared state field, so a later click dispatches on the task code. Codes outside
     * 1 to 5 render nothing but still reach onTaskInfoBound.
     */
    public final void updateTaskState(RPPDTaskInfo taskInfo) {
        state = taskInfo.getState();
        this.taskInfo = taskInfo;
        setEnabled(true);
        stateTextView.setEnabled(true);
        setDefaultTextColor(themeColor);
        onPreTaskUpdate();
        switch (taskInfo.getState()) {
            case 1:
                showDownloadStarted(taskInfo);
                break;
            case 2:
                updateDisabledProgress(taskInfo);
                break;
            case 3:
                showFailedState(taskInfo);
                break;
            case 4:
                onTaskFinished(taskInfo);
                break;
            case 5:
                updateProgressDisabled(taskInfo);
                break;
            default:
                break;
        }
        onTaskInfoBound(taskInfo);
    }

    protected void onTaskInfoBound(RPPDTaskInfo taskInfo) {
    }

    protected void onTaskFinished(RPPDTaskInfo taskInfo) {
    }

    /**
     * Writes at most one "syn_down" record per item: after writing, it tags the item, and any
     * non-null tag suppresses later records. Nothing is written for a null task or for one whose
     * sync check is false.
     */
    private void onTaskStateSync(RPPDTaskInfo taskInfo) {
        Object reportedOfContinueSyn = itemBean.getTag(R.id.tag_reported_of_continue_syn);
        if (taskInfo != null && taskInfo.isWdjDlSyncTask() && reportedOfContinueSyn == null) {
            ClickLog clickLog = new ClickLog();
            clickLog.clickTarget = "syn_down";
            clickLog.module = taskInfo.getModule();
            clickLog.page = taskInfo.getPage();
            AppStatisticsManager.write(clickLog);
            itemBean.setTag(R.id.tag_reported_of_continue_syn, "");
        }
    }

    /**
     * Animates the progress view to downloadedSize out of maxSize. A downloadedSize that truncates
     * to exactly 100 uses a duration of 250 and any other value uses 1000; for example, 100.7
     * truncates to 100 and gets 250.
     */
    public void updateProgress(RPPDTaskInfo taskInfo, float maxSize,
            float downloadedSize) {
        int duration = (int) downloadedSize == 100 ? 250 : 1000;
        PPProgressTextView textView = getProgressView();
        textView.setRandomRatio(taskInfo.getRatio());
        textView.setProgressAnimated(maxSize, downloadedSize, duration);
    }

    /**
     * True only when a package task exists for the bound package with the same version code and,
     * if the task has a version name, the same name. For example, a task with code 12 and an empty
     * name matches bound code 12 whatever the bound name is; with the name "2.1" it also needs the
     * bound name "2.1".
     */
    protected boolean isBoundVersionMatched() {
        PackageTask task = PackageManager.getInstance().getPackageTask(
                getBindPackageName());
        if (task != null && task.versionCode == getBindVersionCode()) {
            if (TextUtils.isEmpty(task.versionName)) {
                return true;
            } else {
                return task.versionName.equals(getBindVersionName());
            }
        }
        return false;
    }

    /**
     * Returns the installed copy's update, or null when the package is not installed or has no
     * update.
     */
    protected final UpdateAppBean getBindUpdateBean() {
        LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(getBindPackageName());
        if (localAppBean != null && localAppBean.hasUpdate()) {
            return localAppBean.updateAppBean;
        }
        return null;
    }

    /**
     * Registry callback: the code is treated as a resource state with no unique id (-1).
     */
    @Override
    public final void onStateBtnChanged(int state) {
        updateResourceState(-1L, state);
    }

    /**
     * Stored under the foreground-view tag by bindClickTags; the base has none.
     */
    public Object getForeGroundView() {
        return null;
    }

    /**
     * Builds and writes one click record from the host's page, module and keyword plus the item
     * position, which stays unset for -1. An empty desc is replaced by the target derived from
     * state. That target then drives the extras: "continue" may log a sync record, "up" records
     * the update kind, and "down" may show a one-time guide.
     */
    protected final void reportClick(String desc) {
        ClickLog clickLog = new ClickLog();
        if (itemBean.listItemPostion != -1) {
            clickLog.position = String.valueOf(itemBean.listItemPostion);
        }
        // Requires a host whose page and module names are non-null, since toString is called on
        // them directly.
        clickLog.page = ppFragment.getCurrPageName().toString();
        clickLog.module = ppFragment.getCurrModuleName().toString();
        CharSequence keywords = ppFragment.getSearchKeyword();
        if (TextUtils.isEmpty(keywords)) {
            keywords = "";
        }
        clickLog.searchKeyword = keywords.toString();
        if (TextUtils.isEmpty(desc)) {
            desc = ResTypeConverter.getClickTarget(state);
        }

        clickLog.clickTarget = desc;
        // For a task bean, the bean itself is checked; for a remote resource, the task is looked
        // up by its uniqueId, and a null result logs nothing.
        if ("continue".equals(clickLog.clickTarget)) {
            if (itemBean instanceof RPPDTaskInfo) {
                onTaskStateSync((RPPDTaskInfo) itemBean);
            } else if (itemBean instanceof BaseRemoteResBean) {
                BaseRemoteResBean remoteResBean = (BaseRemoteResBean) itemBean;
                RPPDTaskInfo taskInfo = TaskStore.getInstance().findTask(remoteResBean.uniqueId);
                onTaskStateSync(taskInfo);
            }
        }
        if (getIsStatRid()) {
            clickLog.rid = ppFragment.getCurrRid().toString();
        }
        if ("up".equals(clickLog.clickTarget)) {
            UpdateAppBean updateBean = getBindUpdateBean();
            // The action is "1" for an incremental update and "0" otherwise; it stays unset when
            // there is no update.
            if (updateBean != null) {
                clickLog.action = updateBean.hasIncrementalUpdate ? "1" : "0";
            }
        }
        // The subclass hook runs before frameTrac is read and before the write, so fields it sets
        // are the ones written and handed to setUserId.
        onStatLog(clickLog);
        if ("down".equals(clickLog.clickTarget) && itemBean instanceof PPAppBean) {
            byte resType = ((PPAppBean) itemBean).resType;
            // Settings flag 52 makes the guide show only once: it is checked here and set true
            // after showing, and only resource types 1 and 8 trigger it.
            if (!SettingsManager.getInstance().getFlag(52) &&
                    (resType == 1 || resType == 8)) {
                LauncherHelper.showGuide(2);
                SettingsManager.getInstance().newEditor().putBoolean(52, true).save();
            }
        }
        if ("down".equals(clickLog.clickTarget) || "up".equals(clickLog.clickTarget)) {
            PPApplication.setUserId(clickLog.frameTrac);
        }
        // The keyword is filled in only for that host type when no keyword was found; empty
        // keywords were already turned into "" above, and that is what this check sees.
        if (TextUtils.isEmpty(clickLog.searchKeyword) && ppFragment instanceof ExternalGameGiftFragment) {
            clickLog.searchKeyword = "9gamesdk_ol";
        }
        AppStatisticsManager.write(clickLog);
    }

    protected void onStatLog(ClickLog clickLog) {
    }

    public int getCurState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was detached, which releases its resources, is bound again on the next
        // attach for as long as initialized stays false.
        if (!initialized && itemBean != null) {
            bindItem(itemBean);
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor. bindViews runs first so that getTvStateView can return a
        // view it found; the fallback label is inflated and added only when that returns null.
        if (!isInEditMode()) {
            bindViews();
            stateTextView = getTvStateView();
            if (stateTextView == null) {
                stateTextView = (PPProgressTextView) PPApplication.getLayoutInflater(getContext())
                        .inflate(R.layout.pp_view_operation_color_fill, this, false);
                addView(stateTextView);
            }
            bindProgressView(stateTextView);
            if (stateListener == null) {
                stateListener = new BaseStateTask(this, ThemeAttrType.CUSTOM,
                        ThemeMode.DEFAULT);
            }
            ThemeManager.getInstance();
            // The listener and the operation id go on the click view if the subclass has one,
            // otherwise on this view; onClick relies on that id to take the state path.
            View clickView = getClickView();
            if (clickView == null) {
                setId(R.id.btn_operation);
                setOnClickListener(this);
            } else {
                clickView.setId(R.id.btn_operation);
                clickView.setOnClickListener(this);
            }
        }
    }

    /**
     * Forwards to the host with an empty bundle and returns false, so the long press is not
     * reported as consumed.
     */
    @Override
    public final boolean onLongClick(View v) {
        Bundle args = new Bundle();
        if (ppFragment != null) {
            ppFragment.getPPOnClickListener().onLongClick(v, args);
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases resources; onAttachedToWindow can bind the item again afterwards.
        releaseResources();
    }

    /**
     * Shows a message dialog built from the string resource updateStr, with a listener holding
     * this view, the id and the name; the host's current context has to be a FragmentActivity for
     * the cast.
     */
    protected final void showConfirmDialog(long uniqueId, String resName, int updateStr) {
        FragmentActivity activity = (FragmentActivity) ppFragment.getCurrContext();
        String message = getResources().getString(updateStr);
        DialogHelper.showMessageDialog(activity, message, new BaseStateConfirmListener(this, uniqueId, resName));
    }

    /**
     * Created once per view and cached. Bounds apply only when both dimensions were set before
     * first use, so setting them later does not resize a drawable that already exists; the other
     * getters follow the same rule.
     */
    public Drawable getDrawableGray() {
        if (grayDrawable == null) {
            grayDrawable = DrawableFactory.createResourceState(
                    PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                grayDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return grayDrawable;
    }

    public Drawable getDrawableGreen() {
        if (greenDrawable == null) {
            greenDrawable = DrawableFactory.createThemeState(
                    PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                greenDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return greenDrawable;
    }

    public Drawable getDrawableGraySolid() {
        if (graySolidDrawable == null) {
            graySolidDrawable = DrawableFactory.createBlueState(
                    PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                graySolidDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return graySolidDrawable;
    }

    public Drawable getDrawableGreenSolid() {
        if (greenSolidDrawable == null) {
            PPApplication.getAppResources(getContext());
            // Colored with getThemeColor at first use; the cached drawable keeps that color even
            // if the static color is reloaded later.
            greenSolidDrawable = DrawableFactory.createColorState(getThemeColor());
            if (drawableHeight != -1 && drawableWidth != -1) {
                greenSolidDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return greenSolidDrawable;
    }

    public Drawable getDrawableBlueSolid() {
        if (blueSolidDrawable == null) {
            blueSolidDrawable = new TabStateDrawable(PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                blueSolidDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return blueSolidDrawable;
    }

    public Drawable getDrawableWhiteSolid() {
        if (whiteSolidDrawable == null) {
            whiteSolidDrawable = DrawableFactory.createGrayState(
                    PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                whiteSolidDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return whiteSolidDrawable;
    }

    public Drawable getDrawableDisable() {
        if (disableDrawable == null) {
            disableDrawable = new FlatStateDrawable(PPApplication.getAppResources(getContext()));
            if (drawableHeight != -1 && drawableWidth != -1) {
                disableDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return disableDrawable;
    }

    public Drawable getDrawableDisableSolid() {
        if (disableSolidDrawable == null) {
            // Loaded from a drawable resource rather than from the factory; used as the type 3
            // background.
            disableSolidDrawable = PPApplication.getAppResources(getContext()).getDrawable(
                    R.drawable.pp_btn_disable);
            if (drawableHeight != -1 && drawableWidth != -1) {
                disableSolidDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
        return disableSolidDrawable;
    }

    /**
     * updateProgress animates through this getter, so a subclass can point progress at a view
     * other than the label.
     */
    public PPProgressTextView getProgressView() {
        return stateTextView;
    }

    /**
     * The view is disabled in both cases; only the label depends on the flag.
     */
    protected void showBindState(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_preparing_update);
        } else {
            stateTextView.setText(R.string.state_preparing);
        }
    }

    /**
     * Used for codes 140 to 147 and 149. A matched version shows the retry label with disabled
     * colors while the view stays enabled; otherwise it shows the paused label as an action.
     */
    protected void showRetryStateWithFlag(boolean versionMatched) {
        if (versionMatched) {
            stateTextView.setText(R.string.pp_state_retry);
            setStateBtnShowType(3);
        } else {
            stateTextView.setText(R.string.pp_state_paused);
            setStateBtnShowType(2);
        }
    }

    /**
     * The view is disabled in both cases; only the label depends on the flag.
     */
    protected void showPausedOrResume(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_paused_short);
        } else {
            stateTextView.setText(R.string.state_resume_restore);
        }
    }

    public void setIsStatRid(boolean statRid) {
        this.statRid = statRid;
    }

    public void setPPIFragment(FragmentHost fragment) {
        // The report methods log against ppFragment.
        this.ppFragment = fragment;
    }

    /**
     * A matched version disables the view and shows the installing label; otherwise it renders
     * exactly as showDisabledState.
     */
    protected void showInstallState(boolean versionMatched) {
        if (versionMatched) {
            disableView();
            stateTextView.setText(R.string.pp_state_installing);
        } else {
            showDisabledState();
        }
    }

    /**
     * Code 104 renders the same as code 102.
     */
    protected void setDownloadInstall() {
        showFinishedState();
    }

    public boolean getIsStatRid() {
        return statRid;
    }

    protected abstract void bindProgressView(PPProgressTextView pptv);

    /**
     * Identity of the bound app, used for package tasks, local lookups, launching and the click
     * bundle.
     */
    protected abstract String getBindPackageName();

    protected abstract String getBindResName();

    /**
     * May return null; onFinishInflate then inflates a default label and adds it to this view.
     */
    protected abstract PPProgressTextView getTvStateView();

    /**
     * Compared with the pending task's version code in isBoundVersionMatched.
     */
    protected abstract int getBindVersionCode();

    protected abstract String getBindVersionName();

    protected abstract void bindViews();

    /**
     * Called by sendResourceClick after the standard keys have been put.
     */
    protected abstract void setBundleExtra(Bundle bundle);

    /**
     * Null means this view itself takes clicks and carries the tags.
     */
    protected abstract View getClickView();

    /**
     * Called at the end of each operation click with the state at that moment.
     */
    protected void onStatusCodeChanged(int from) {

    }

    /**
     * Three stylings: 2 is action text on the solid theme background, 3 is disabled text on the
     * disabled-solid drawable, and any other value, such as 1, is normal text on the white-solid
     * background. Only colors change here, never the enabled state.
     */
    protected void setStateBtnShowType(int type) {
        switch (type) {
            case 2:
                stateTextView.setTextColor(colorActionText);
                stateTextView.setBGDrawable(getDrawableGreenSolid());
                break;
            case 3:
                stateTextView.setTextColor(colorDisabledText);
                stateTextView.setBGDrawable(getDrawableDisableSolid());
                break;
            default:
                stateTextView.setTextColor(colorNormalText);
                stateTextView.setBGDrawable(getDrawableWhiteSolid());
                break;
        }
    }

    /**
     * Code 148 renders nothing in the base class.
     */
    protected void showReportState() {
    }

    protected void setStateDrawable(Drawable para) {
        // Puts the drawable above the text and clears the other three sides; setCompoundDrawables
        // draws it only if its bounds were set, which the lazy getters do when both dimensions are
        // known.
        stateTextView.setCompoundDrawables(null, para, null, null);
    }

    public void setShowGuessView(boolean show) {
        // Does nothing when no item is bound.
        if (itemBean != null) {
            itemBean.isShowGuessView = show;
        }
    }

    protected void onResumeClickFallback() {
    }

    protected void setDefaultTextColor(int color) {
        // Called with themeColor at the start of both update methods, before a state's styling may
        // override it.
        stateTextView.setTextColor(color);
    }

    public void onPreTaskUpdate() {
    }

    protected void onPreResourceUpdate() {
    }

    /**
     * Used for code 100 and by showErrorState and showInstallState; it has the same effect as
     * disableView.
     */
    protected void showDisabledState() {
        setEnabled(false);
        setStateBtnShowType(3);
    }

    protected void showUpdateState(UpdateAppBean updateAppBean) {
        stateTextView.setText(R.string.pp_state_update);
        setStateBtnShowType(2);
    }

    protected void showUpgradeState() {
        stateTextView.setText(R.string.pp_state_update);
        setStateBtnShowType(2);
    }

    protected void showDownloadedState(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_install_apk);
        } else {
            stateTextView.setText(R.string.state_downloaded);
        }
    }

    protected void showPreloadState(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_preload_paused);
        } else {
            stateTextView.setText(R.string.state_preloading);
        }
    }

    protected void showPreloadWaitState(boolean versionMatched) {
        disableView();
        if (versionMatched) {
            stateTextView.setText(R.string.state_preload_paused);
        } else {
            stateTextView.setText(R.string.state_preloading);
        }
    }

    /**
     * Codes 118 and 120.
     */
    protected void showUpdateCheckState(UpdateAppBean updateAppBean) {
        stateTextView.setText(R.string.pp_state_paused);
        setStateBtnShowType(2);
    }

    protected void showNewVersionState() {
        stateTextView.setText(R.string.pp_state_update);
        setStateBtnShowType(2);
    }

    protected void showRetryState() {
        stateTextView.setText(R.string.pp_state_paused);
        setStateBtnShowType(2);
    }

    protected void showHighVersionState() {
        // Code 151 changes only the background to getDrawableGreen, so the text keeps themeColor
        // from the reset in updateResourceState.
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.pp_state_paused);
    }

    protected void showLowerVersionState() {
        stateTextView.setText(R.string.pp_state_paused);
        setStateBtnShowType(2);
    }

    protected void showResumeState() {
        stateTextView.setText(R.string.pp_state_paused);
        setStateBtnShowType(2);
    }

    protected void showStoppedState() {
        stateTextView.setText(R.string.pp_state_paused);
        setStateBtnShowType(2);
    }

    /**
     * Also the rendering for code -1, through showDefaultState.
     */
    protected void showOpenState() {
        stateTextView.setText(R.string.state_open);
        setStateBtnShowType(1);
    }

    protected void showReadyToInstallState() {
        stateTextView.setText(R.string.pp_state_install);
        setStateBtnShowType(2);
    }

    /**
     * Code 105 renders nothing in the base class.
     */
    protected void showInstalledState() {
    }

    /**
     * Code 115.
     */
    protected void showPrepareUpload() {
        stateTextView.setText(R.string.emoji_add);
        setStateBtnShowType(2);
    }

    /**
     * Blocks clicks on this view as well as styling it; both update methods re-enable the view at
     * their start.
     */
    protected void disableView() {
        setEnabled(false);
        setStateBtnShowType(3);
    }

    protected void showDefaultState() {
        showOpenState();
    }

    public static int getThemeColor() {
        // Before any constructor has loaded the colors, the green resource is read through the app
        // context instead of returning the -1 placeholder.
        if (!colorsLoaded) {
            return PPApplication.getAppContext()
                    .getResources()
                    .getColor(R.color.pp_base_green);
        }
        return themeColor;
    }

    /**
     * Code 138 renders nothing in the base class.
     */
    protected void showPatchingState() {
    }

}
