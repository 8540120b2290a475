/*
 * Tracks the claim state of game gifts and drives the claim flow. A lazily created singleton
 * keeps, per gift id, a list of status listeners and any gift code received. addListener sets a
 * new list's first state from the gift bean's flags. requestGift marks the gift as claiming (1)
 * and sends HTTP command 299 or 62 with this manager as callback. Results go to every listener
 * through handleCustomEvent, while failures reset the state to 0. handleGiftClick reads a claim
 * answer: it stores the code, shows the dialogs, copies to the clipboard and sets the final state.
 * Static helpers cover downloads, clipboard and statistics logs.
 */
package com.pp.assistant.manager;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.async.TaskExecutor;
import com.lib.common.collect.LongKeyMap;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.data.GameGiftKeyData;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.gift.GameGiftDialog;
import com.pp.assistant.view.state.PPAppStateView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives the HTTP callbacks of requestGift, since getInstance() is passed as the loading
 * listener.
 */
public class GameGiftManager implements HttpTaskManager.LoadingListener {

    /**
     * A view that shows the state of one gift: 0 claimable, 1 claiming, 2 claimed, 3 unavailable,
     * 4 out of date. handleCustomEvent gets the answer of a claim.
     */
    public interface GiftStatusListener {
        void onGiftStatusChanged(int status);

        /**
         * Read by addListener to give a late listener the state the others already show.
         */
        int getCurrentState();

        /**
         * Gets the HttpResultData of a claim request; dispatchData ignores the return value.
         */
        boolean handleCustomEvent(Object data);
    }
    
    /**
     * Created on first use by getInstance.
     */
    private static GameGiftManager instance;
    
    /**
     * One listener list per id; all listeners in a list are set to the same state together.
     */
    private LongKeyMap<List<GiftStatusListener>> stateListeners = new LongKeyMap<>();
    /**
     * Codes saved by storeCode; an id's code is deleted when its last listener is removed.
     */
    private LongKeyMap<String> giftCodes = new LongKeyMap<>();

    private GameGiftManager() {

    }

    /**
     * Double-checked creation; after the first call it returns the same instance, so the callers'
     * null checks never skip work.
     */
    private static GameGiftManager getInstance() {
        if (instance == null) {
            synchronized (GameGiftManager.class) {
                if (instance == null) {
                    instance = new GameGiftManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null bean is ignored, and a listener already in the list is not added twice.
     */
    public static void addListener(PPGameGiftBean giftBean, GiftStatusListener listener) {
        if (null != giftBean) {
            GameGiftManager manager = getInstance();
            if (null != manager) {
                List<GiftStatusListener> listeners = manager.stateListeners.get(giftBean.giftId);
                if (null == listeners) {
                    listeners = new LinkedList<>();
                    manager.stateListeners.put(giftBean.giftId, listeners);
                }
                if (!listeners.contains(listener)) {
                    //已经请求过status
                    if (!listeners.isEmpty()) {
                        // The newcomer copies the first listener's state before joining, so
                        // existing listeners are not notified again.
                        listener.onGiftStatusChanged(listeners.get(0).getCurrentState());
                        listeners.add(listener);
                    } else {
                        // Added before the state is computed, so the notifyState calls below reach
                        // it.
                        listeners.add(listener);
                        long id = giftBean.giftId;
                        // Example: flag 0 with items remaining and an endTime one hour ahead gives
                        // 0; the same gift past endTime gives 4; flag 1 claimable but shown in my
                        // gifts gives 2; flag 2 gives 3.
                        switch (giftBean.flag) {
                            case 0:
                                if (giftBean.isClaimable() || giftBean.remaining > 0) {
                                    // endTime is compared with System.currentTimeMillis(), so it
                                    // is in epoch milliseconds.
                                    if (giftBean.endTime > System.currentTimeMillis()) {
                                        notifyState(id, 0);
                                    } else {
                                        notifyState(id, 4);
                                    }
                                    return;
                                }
                                break;

                            case 1:
                                if (giftBean.isClaimable() && !giftBean.showInMyGift) {
                                    notifyState(id, 0);
                                } else {
                                    notifyState(id, 2);
                                }
                                return;

                            case 2:
                                notifyState(id, 3);
                                return;

                            case 3:
                                notifyState(id, 4);
                                return;

                        }
                        // Reached for flag 0 when the gift is neither claimable nor has any
                        // remaining, and for any flag outside 0 to 3.
                        notifyState(id, 3);
                    }
                }
            }
        }
    }

    /**
     * Calls every listener registered under the id; an id with no list does nothing.
     */
    public static void notifyState(long id, int state) {
        GameGiftManager manager = getInstance();
        if (null != manager) {
            List<GiftStatusListener> listeners = manager.stateListeners.get(id);
            if (null != listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onGiftStatusChanged(state);
                }
            }
        }
    }

    private static void dispatchData(long id, Object data) {
        GameGiftManager manager = getInstance();
        if (null != manager) {
            List<GiftStatusListener> listeners = manager.stateListeners.get(id);
            if (null != listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).handleCustomEvent(data);
                }
            }
        }
    }

    /**
     * The emptied list stays in the map, so the next addListener for this id finds it empty and
     * recomputes the state from the bean.
     */
    public static void removeListener(long id, GiftStatusListener listener) {
        GameGiftManager manager = getInstance();
        if(null != manager) {
            List<GiftStatusListener> listeners = manager.stateListeners.get(id);
            if(null != listeners) {
                listeners.remove(listener);
            }
            if (null == listeners || listeners.isEmpty()) {
                manager.giftCodes.delete(id);
            }
        }
    }

    /**
     * Replaces any code already stored for the id.
     */
    public static void storeCode(long id, String code) {
        GameGiftManager manager = getInstance();
        if (null != manager) {
            manager.giftCodes.put(id, code);
        }
    }

    public static void startDownload(RPPDTaskInfo task) {
        TaskManager.getInstance().createTask(task);
    }

    /**
     * The unique id is set before wrapping, so the package task carries the given id.
     */
    public static void addTask(long id, RPPDTaskInfo task) {
        task.setUniqueId(id);
        PackageManager.getInstance().addTask(PackageTask.fromTaskInfo(task));
    }

    /**
     * The text is always copied; the toast appears only when a view is given, and its wording
     * depends on whether the game is installed.
     */
    public static void copyToClipboard(View view, String code, boolean isInstalled) {
        ClipboardManager clipboard = (ClipboardManager) PPApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(code);
        if (view != null) {
            if (isInstalled) {
                ToastUtil.showToast(R.string.gift_code_copied_open);
            } else {
                ToastUtil.showToast(R.string.gift_code_copied_install);
            }
        }
    }

    /**
     * The message is built from gift_code_message with the code and the gift's usage. The dialog
     * opens on the view's context, so the view must be non-null.
     */
    private static void showGiftResultDialog(final String code, final View view, final PPGameGiftBean giftBean, String title, ClickLog clickLog, ClickLog pvLog) {
        final Context context = PPApplication.getAppContext();
        String usage = giftBean.usage;
        String msg = PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.gift_code_message, code, usage);
        DialogHelper.showDialog(view.getContext(), title, msg, context.getString(R.string.dialog_btn_cancel), context.getString(R.string.gift_dialog_btn_open_game), new GiftResultDialogListener(pvLog, giftBean, view, code, context, clickLog));
    }

    /**
     * data.sceneId, not the gift id, keys the stored code and the state sent. When appBean is
     * given, its package, icon, name and id are first copied into giftBean.
     */
    public static void handleGiftClick(GameGiftKeyData data, View view, PPGameGiftBean giftBean, PPAppBean appBean, ClickLog clickLog, ClickLog pvLog) {
        String code;
        long id = data.sceneId;
        if (appBean != null) {
            giftBean.packageName = appBean.packageName;
            giftBean.appIconUrl = appBean.iconUrl;
            giftBean.appName = appBean.resName;
            giftBean.appId = appBean.resId;
            // Takes the bean's own key, not the code returned in data.
            giftBean.giftCode = giftBean.key;
        }
        // Flags 0 and 1 with a non-empty key are a successful claim. Flag 2 and the other flags
        // are failures, split by whether the gift is claimable.
        switch (data.flag) {
            case 0:
            case 1:
                code = data.key;
                if (!TextUtils.isEmpty(code)) {
                    storeCode(id, code);
                    // Claimable gifts open the explore dialog, save the gift in the background and
                    // return to state 0 rather than 2.
                    if (giftBean.isClaimable()) {
                        final String usage = giftBean.usage;
                        logPageView("explore_gift_windows", "", giftBean, appBean);
                        DialogHelper.showDialog(view.getContext(), new ExploreGiftDialogCreator(), new ExploreGiftDialogListener(giftBean, usage, appBean, view, code));
                        if (giftBean != null) {
                            TaskExecutor.getInstance().submit(new GiftSaveTask(giftBean));
                        }
                        notifyState(id, 0);
                        return;
                    }
                    // appBean is dereferenced here, so this path needs a non-null appBean.
                    boolean is9GameGift = Boolean.TRUE.equals(appBean.getExtra(R.id.tag_ppgame_extra_9gameslogan));
                    if (is9GameGift) {
                        showGetGiftDialogWithApp(code, view, giftBean, appBean, clickLog, pvLog);
                    } else {
                        String packageName = appBean.packageName;
                        boolean isInstalled = isPackageInstalled(packageName);
                        copyToClipboard(view, code, isInstalled);
                        showGiftResultDialog(code, view, giftBean, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.gift_dialog_title_copied), clickLog, pvLog);
                    }
                    // Both non-claimable branches end in state 2 (claimed).
                    notifyState(id, 2);
                    return;
                }
                // With no key, a claimable gift returns without any notification, while a
                // non-claimable one falls through to state 3.
                if (!giftBean.isClaimable()) {
                    break;
                }
                return;

            case 2:
                // Claimable: failure toast and back to 0 so the user can retry; otherwise state 3
                // and an unavailable toast.
                if (giftBean.isClaimable()) {
                    ToastUtil.showToast(R.string.gift_claim_failed);
                    notifyState(id, 0);
                    return;
                }
                notifyState(id, 3);
                ToastUtil.showToast(R.string.gift_unavailable);
                return;

            default:
                if (giftBean.isClaimable()) {
                    ToastUtil.showToast(R.string.gift_claim_failed);
                    notifyState(id, 0);
                    return;
                }

                break;
        }
        // Reached by flags 0 or 1 without a key on a non-claimable gift, and by unknown flags on a
        // non-claimable gift.
        notifyState(id, 3);
    }

    public static void showGetGiftDialog(final String code, final View view, final PPGameGiftBean giftBean, ClickLog clickLog, ClickLog pvLog) {
        showGiftResultDialog(code, view, giftBean, PPApplication.getAppContext().getString(R.string.gift_dialog_title_received), clickLog, pvLog);
    }

    public static void showGetGiftDialogWithApp(final String code, final View view, final PPGameGiftBean giftBean, final PPAppBean appBean, final ClickLog clickLog, final ClickLog pvLog) {

        final String usage = giftBean.usage;
        // The page view records the gift's flag as its action.
        logPageView("get_gift_windows", String.valueOf(giftBean.flag), giftBean, appBean);
        DialogHelper.showDialog(view.getContext(), new GetGiftDialogCreator(), new GetGiftDialogListener(giftBean, usage, pvLog, view, code, clickLog));
    }

    /**
     * Returns null when the package has no local app entry.
     */
    public static String getPackageSignature(String packageName) {
        String signature = null;
        LocalAppBean app = PackageManager.getInstance().getLocalAppBean(packageName);
        if (app != null) {
            signature = app.signature;
        }
        return signature;
    }

    /**
     * State 1 (claiming) is sent before the request, so views update at once. A claimable gift
     * uses command 299 with sceneId; any other gift uses 62 with id, uid and imei. The callbacks
     * read these arguments back to find the id.
     */
    public static TaskInfo requestGift(PPGameGiftBean giftBean) {
        long id = giftBean.giftId;
        notifyState(id, 1);
        Context context = PPApplication.getAppContext();
        LoadingInfo info = new LoadingInfo(null, null);
        if(giftBean.isClaimable()) {
            info.commandId = 299;
            info.addArg("sceneId", id);
        }else{
            info.commandId = 62;
            info.addArg("id", id);
            info.addArg("uid", DeviceInfo.getUuidHash(context));
            info.addArg("imei", DeviceInfo.getImeiOrEmpty(context));
        }
        return RequestManager.getInstance().sendRequest(info, getInstance());
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo info, HttpResultData data) {
        switch (commandId) {
            case 62:
                // The id was added as a long, so it is read back and unboxed as one.
                long giftId = (long) info.requestArgs.get("id");
                dispatchData(giftId, data);
                break;

            case 299:
                long sceneId = (long) info.requestArgs.get("sceneId");
                dispatchData(sceneId, data);
                break;
        }
        // Commands other than 62 and 299 are ignored.
        return true;
    }

    /**
     * Each failure shows a toast and puts the gift back in state 0 so it can be claimed again.
     */
    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo info, HttpErrorData errorData) {
        long id;
        switch (commandId) {
            case 62:
                ToastUtil.showToast(R.string.gift_request_failed);
                id = (long) info.requestArgs.get("id");
                notifyState(id, 0);
                break;

            case 299:
                ToastUtil.showToast(R.string.gift_claim_failed);
                id = (long) info.requestArgs.get("sceneId");
                notifyState(id, 0);
                break;
        }
        return false;
    }

    /**
     * Appends the separator and "tao_gift" to the absolute path of the app's files directory.
     */
    public static String getGiftDir() {
        return PPApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "tao_gift";
    }

    /**
     * Null when no code is stored for the id.
     */
    public static String getGiftCode(long id) {
        String code = null;
        GameGiftManager manager = getInstance();
        if (manager != null) {
            code = manager.giftCodes.get(id);
        }
        return code;
    }

    /**
     * Same dialog without click or page-view logs.
     */
    public static void showTaskConfirm(final int status, final RPPDTaskInfo task) {
        showTaskConfirmWithLogs(status, task, null, null);
    }

    /**
     * The dialog is opened on the application context, not an activity.
     */
    public static void showTaskConfirmWithLogs(final int status, final RPPDTaskInfo task, final ClickLog clickLog, final ClickLog pvLog) {
        Context context = PPApplication.getAppContext();
        String msg = PPApplication.getAppResources(context).getString(R.string.gift_task_confirm_message);
        DialogHelper.showDialog(context, null, msg, context.getString(R.string.dialog_btn_cancel), context.getString(R.string.install_now),
                new TaskConfirmDialogListener(pvLog, task, status, clickLog));
    }

    public static RPPDTaskInfo getTaskInfo(long id) {
        return TaskStore.getInstance().findTask(id);
    }

    public static void showGiftDialog(FragmentHost host, String code, PPAppBean appBean) {
        GameGiftDialog gameGiftDialog = new GameGiftDialog(host, code, appBean);
        DialogHelper.showDialog(host.getCurrContext(), GameGiftDialog.createDialogFactory(), gameGiftDialog);
    }

    public static RPPDTaskInfo getAppTaskInfo(final PPAppBean appBean) {
        return PPAppStateView.buildTaskInfo(appBean);
    }

    /**
     * False for a null task.
     */
    public static boolean isTaskCompleted(RPPDTaskInfo task) {
        return task != null && task.isCompleted();
    }

    public static boolean isPackageInstalled(String packageName) {
        return PackageUtils.isInstalled(PPApplication.getAppContext(), packageName);
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) PPApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * A null expected matches anything: (null, "a") gives true, ("a", null) gives false.
     */
    public static boolean isSameString(String expected, String actual) {
        return expected == null ? true : expected.equals(actual);
    }

    /**
     * Logs on the app_detail page with resType "game".
     */
    static void logTaskClick(RPPDTaskInfo task, String clickTarget) {
        ClickLog log = new ClickLog();
        log.page = "app_detail";
        log.clickTarget = clickTarget;
        log.resType = "game";
        log.resId = String.valueOf(task.getResId());
        log.resName = task.getShowName();
        AppStatisticsManager.write(log);
    }

    /**
     * Same as logTaskClick, with the detail module and the gift's resource id and name.
     */
    static void logGiftClick(PPGameGiftBean giftBean, String clickTarget) {
        ClickLog log = new ClickLog();
        log.page = "app_detail";
        log.module = "detail";
        log.clickTarget = clickTarget;
        log.resType = "game";
        log.resId = String.valueOf(giftBean.resId);
        log.resName = giftBean.resName;
        AppStatisticsManager.write(log);
    }

    /**
     * For a 9game gift, the module, page and action are overridden and the keyword 9gamesdk_ol is
     * added.
     */
    static void logExploreGiftClick(String clickTarget, PPGameGiftBean giftBean, PPAppBean appBean) {
        ClickLog log = new ClickLog();
        log.module = "game";
        log.page = "explore_gift_windows";
        log.clickTarget = clickTarget;
        log.ex_a = String.valueOf(giftBean.giftId);
        log.resId = String.valueOf(appBean.resId);
        log.resName = appBean.resName;
        boolean is9GameGift = Boolean.TRUE.equals(appBean.getExtra(R.id.tag_ppgame_extra_9gameslogan));
        if (is9GameGift) {
            log.searchKeyword = "9gamesdk_ol";
            log.module = "detail";
            log.page = "gift_detail";
            log.action = "detail";
        }
        AppStatisticsManager.write(log);
    }

    /**
     * The 9game marker only adds the keyword here; module and page stay as given.
     */
    private static void logPageView(String page, String action, PPGameGiftBean giftBean, PPAppBean appBean) {
        PageViewLog log = new PageViewLog();
        log.module = "game";
        log.page = page;
        log.action = action;
        log.ex_a = String.valueOf(giftBean.giftId);
        log.resId = String.valueOf(appBean.resId);
        log.resName = appBean.resName;
        boolean is9GameGift = Boolean.TRUE.equals(appBean.getExtra(R.id.tag_ppgame_extra_9gameslogan));
        if (is9GameGift) {
            log.searchKeyword = "9gamesdk_ol";
        }
        AppStatisticsManager.write(log);
    }

    /**
     * Logs without a search keyword.
     */
    public static void logGiftSuccess(String page, int resId, String resName) {
        logGiftSuccessWithKeyword(page, resId, resName, null);
    }

    /**
     * Writes an EventLog with action gift_success and resType "game".
     */
    public static void logGiftSuccessWithKeyword(String page, int resId, String resName, String searchKeyword) {
        EventLog clickLog = new EventLog();
        clickLog.action = "gift_success";
        clickLog.page = page;
        clickLog.resId = String.valueOf(resId);
        clickLog.resName = resName;
        clickLog.resType = "game";
        clickLog.searchKeyword = searchKeyword;
        AppStatisticsManager.write(clickLog);
    }
}
