/*
 * Drives a dialog that lets the user pick a game server zone and role and then claim a gift for
 * them. On the first show it asks the server (command 302, no serverId) for the account's roles;
 * if none come back it falls back to the last zone and role saved for this app in settings.
 * setZone with clearRole true sends a zone-specific 302 request and fills in the role when it
 * succeeds. Confirm sends command 303, whose flag picks the result prompt and, on success, saves
 * the chosen zone and role. All state lives on this listener, so onDialogShow rebinds views and
 * restores that state for each newly shown dialog.
 */
package com.pp.assistant.view.gift;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.bean.game.GameRole;
import com.pp.assistant.bean.game.GameServerRole;
import com.pp.assistant.bean.game.GameServerZone;
import com.pp.assistant.bean.game.ZoneRoleBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.data.GameGiftKeyData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.ExternalGameGiftFragment;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.manager.GameGiftManager;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.dialog.DialogCreator;
import com.pp.assistant.view.loading.PPRotateLoadingView;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.HashMap;
import java.util.List;

public final class GameGiftDialog extends DialogButtonListener implements View.OnClickListener, LoadingListener {
    /**
     * The dialog currently shown; it is assigned in onDialogShow and used by the handlers to
     * dismiss it, so it is null until the first show.
     */
    CustomDialog dialog;

    static String getPageName() {
        return "taskgift_windows";
    }

    static String getResultPageName() {
        return "taskgift_result_windows";
    }

    /**
     * Resource id as a string; it is both a request argument and the key of this app's entry in
     * the saved zone/role map.
     */
    String appId;

    String sceneId;

    /**
     * True when the host is an ExternalGameGiftFragment; the log tasks then add a fixed search
     * keyword.
     */
    boolean fromExternal;

    PPAppBean app;

    View confirmButton;

    TextView zoneNameView;

    TextView roleNameView;

    PPRotateLoadingView zoneLoadingView;

    PPRotateLoadingView roleLoadingView;

    View errorView;

    View cancelButton;

    View switchZoneButton;

    View switchRoleButton;

    private FragmentHost host;

    /**
     * Set while the first lookup or a zone-specific role request is running; onDialogShow
     * re-applies it so a re-shown dialog keeps the spinner on and the buttons off.
     */
    private boolean busy = false;

    /**
     * Whether the role-load error area is showing; GiftPositionLogTask reads it to choose action
     * 2, and onDialogShow re-applies it.
     */
    boolean errorShown = false;

    /**
     * Roles from the lookup without serverId; zone results never replace it. While it holds a
     * role, both switch buttons open the role summary picker instead of the zone or role popup.
     */
    private List<GameServerRole> serverRoles;

    private GameServerZone selectedZone;

    private GameRole selectedRole;

    /**
     * Makes the first lookup happen only on the first show that has no selection.
     */
    private boolean firstLoad = true;

    /**
     * Set when the starting selection came from the server or from saved data; the log tasks turn
     * it into action 0 rather than 1.
     */
    boolean usedSavedRole = false;

    /**
     * resource must be non-null here because resId is read at once; for example, resId 123 gives
     * appId "123".
     */
    public GameGiftDialog(FragmentHost host, String sceneId, PPAppBean resource) {
        this.host = host;
        this.fromExternal = host instanceof ExternalGameGiftFragment;
        this.appId = String.valueOf(resource.resId);
        this.sceneId = sceneId;
        app = resource;
    }

    /**
     * Sends command 302. Without zoneId it is the first lookup and the caller drives the loading
     * state. With zoneId, the serverId argument marks it as a zone query, which both response
     * handlers test to tell the two apart, and the role spinner is shown.
     */
    private void requestRoles(String zoneId) {
        LoadingInfo info = new LoadingInfo(null, null);
        info.commandId = 302;
        info.addArg("appId", String.valueOf(appId));
        info.addArg("sceneId", String.valueOf(sceneId));
        if (!TextUtils.isEmpty(zoneId)) {
            info.addArg("serverId", zoneId);
            toggleBusy(true);
        }

        RequestManager.getInstance().submit(info, this);
    }

    /**
     * A failed first lookup falls back quietly to saved data. A zone query that fails with this
     * specific error code shows the error area inline. Any other zone failure, or a failed claim
     * (303), shows the failure message and closes this dialog.
     */
    @Override
    public final boolean onHttpLoadingFailure(int commandId, int subCode, LoadingInfo info, HttpErrorData data) {
        switch (commandId) {
            case 302:
                if (info.requestArgs.containsKey("serverId")) {
                    toggleBusy(false);
                    if (data.errorCode == -1610612735) {
                        setErrorState(true, true);
                        return false;
                    }
                    showLoadFailure();
                    dialog.dismiss();
                } else {
                    restoreSavedRole();
                }
                break;
            case 303:
                showLoadFailure();
                dialog.dismiss();
                break;
        }
        return false;
    }

    /**
     * Handles role lookups (302) and gift claims (303); every path returns false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final boolean onHttpLoadingSuccess(int commandId, int subCode, 
            LoadingInfo info, HttpResultData data) {
        switch (commandId) {
            case 302:
                // This unchecked cast is why the method suppresses warnings; for the first lookup,
                // listData is null-checked below.
                ListData<GameServerRole> listData = (ListData) data;
                if (info.requestArgs.containsKey("serverId")) {
                    toggleBusy(false);
                    // A local list, so zone results never overwrite the serverRoles field, and
                    // hasRoles keeps reflecting only the first lookup.
                    List<GameServerRole> serverRoles = listData.listData;
                    if (CollectionUtils.isEmpty(serverRoles)) {
                        setErrorState(true, true);
                        return false;
                    }
                    // Only the first server's first role is used; an empty server list or role
                    // list shows the error area instead.
                    GameServerRole role = serverRoles.get(0);
                    if (CollectionUtils.isEmpty(role.roleList)) {
                        setErrorState(true, true);
                        return false;
                    }
                    setRole(role.roleList.get(0));
                    setErrorState(false, false);
                } else {
                    // Becomes true only when the first returned server has a role. That role, plus
                    // a zone built from its server id and name, then becomes the selection;
                    // otherwise the saved selection is tried.
                    boolean saved = false;
                    if (listData != null) {
                        serverRoles = listData.listData;
                        if (!CollectionUtils.isEmpty(serverRoles)) {
                            GameServerRole role = serverRoles.get(0);
                            if (!CollectionUtils.isEmpty(role.roleList)) {
                                saved = true;
                                GameRole rolet = role.roleList.get(0);
                                GameServerZone zone = new GameServerZone();
                                zone.serverId = role.serverId;
                                zone.serverName = role.serverName;
                                // clearRole false keeps setZone from sending another 302 request
                                // for this zone.
                                setZone(zone, false);
                                setRole(rolet);
                                usedSavedRole = true;
                                // Page view action 0 means a role was preselected;
                                // restoreSavedRole logs 1 when nothing could be preselected, and
                                // setErrorState logs 2.
                                logPageView(0);
                                toggleLoading(false);
                                toggleBusy(false);
                            }
                        }
                    }
                    if (!saved) {
                        restoreSavedRole();
                    }
                }
                break;
            case 303:
                GameGiftKeyData keyData = (GameGiftKeyData) data;
                boolean installed;
                setButtonsEnabled(true);
                // Flags 0 and 1 both count as a successful claim, and 1 only swaps the prompt
                // text. Flag -1 gets the exchanged prompt, while a null result or any other flag
                // counts as failure.
                if (keyData != null && (keyData.flag == 0 || keyData.flag == 1)) {
                    dialog.dismiss();
                    installed = PackageUtils.isInstalled(
                                    PPApplication.getAppContext(), app.packageName);
                    // installed is checked now and passed to the callback, whose right button then
                    // opens the app or starts a download based on this one check.
                    String message = host.getCurrContext().getString(
                        installed ? R.string.pp_text_gift_open_prompt_1
                                  : R.string.pp_text_gift_open_prompt_2);
                    if (keyData.flag == 1) {
                        message = host.getCurrContext().getString(R.string.pp_text_gift_used_tmp);
                    }
                    DialogHelper.showDialog(host.getCurrContext(), null, message,
                            installed ? R.string.text_continue : R.string.text_not_now,
                            installed ? R.string.pp_label_use_immediately : R.string.download,
                            new GiftOpenCallback(this, installed));
                    logAction(0);

                    // Long.valueOf needs a numeric sceneId, or it throws NumberFormatException.
                    GameGiftManager.notifyState(Long.valueOf(sceneId), 2);

                    // On success the chosen zone and role are stored under this appId in a JSON
                    // map in settings. This replaces any earlier entry for the same app and keeps
                    // other apps' entries; restoreSavedRole reads it back on later first shows.
                    if (selectedZone != null && selectedRole != null) {
                        ZoneRoleBean bean = new ZoneRoleBean();
                        bean.mZoneId = selectedZone.serverId;
                        bean.mZoneName = selectedZone.serverName;
                        bean.mRoleId = selectedRole.roleId;
                        bean.mRoleName = selectedRole.roleName;
                        bean.mRoleLevel = selectedRole.roleLevel;
                        bean.mUcid = selectedRole.ucid;

                        HashMap<String, ZoneRoleBean> saveData = loadSavedRoles();
                        if (saveData == null) {
                            saveData = new HashMap<String, ZoneRoleBean>();
                        }
                        saveData.put(appId, bean);
                        String jsonString = new Gson().toJson(saveData);
                        if (!TextUtils.isEmpty(jsonString))
                            SettingsManager.getInstance().newEditor()
                                    .putString("last_game_zone_role", jsonString).save();
                    }

                    return false;
                }

                if (keyData != null && keyData.flag == -1) {
                    dialog.dismiss();
                    installed = PackageUtils.isInstalled(
                            PPApplication.getAppContext(), app.packageName);
                    String message = host.getCurrContext().getString(
                            installed ? R.string.pp_text_gift_exchanged_prompt_1
                                      : R.string.pp_text_gift_exchanged_prompt_2);
                    DialogHelper.showDialog(host.getCurrContext(), null, message,
                            installed ? R.string.pp_text_view_gift
                                      : R.string.text_not_now,
                            installed ? R.string.pp_label_use_immediately
                                      : R.string.download,
                            new GiftResultCallback(this, installed));
                    logAction(1);
                    GameGiftManager.notifyState(Long.valueOf(sceneId), 0);
                } else {
                    showLoadFailure();
                    dialog.dismiss();
                }
        }
        return false;
    }
    
    /**
     * The position is the zone or role name for the switch buttons and null otherwise; the log
     * action is worked out from the dialog's flags when the task runs.
     */
    private void logPositionClick(String target, String position) {
        PPApplication.post(new GiftPositionLogTask(this, target, position));
    }

    /**
     * Opens the summary picker over the first lookup's results, passing the current server and
     * role ids (null when unset).
     */
    private void showRolePicker(List<GameServerRole> roles) {
        RoleSummaryPopup creator = new RoleSummaryPopup(this, host, roles,
                selectedZone == null ? null : selectedZone.serverId,
                selectedRole == null ? null : selectedRole.roleId);
        DialogHelper.showDialog(this.host.getCurrContext(), new RoleSummaryDialogFactory(creator), creator);
    }

    /**
     * Confirm is enabled only when enabled is true and both a zone and a role are chosen; for
     * example, toggleBusy(false) with no role still leaves it disabled.
     */
    private void setButtonsEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled && !(selectedZone==null || selectedRole==null));
        cancelButton.setEnabled(enabled);
        switchZoneButton.setEnabled(enabled);
        switchRoleButton.setEnabled(enabled);
    }

    /**
     * Showing the error disables role switching and confirm. Clearing it re-enables role switching
     * and leaves confirm as setRole set it. logPage false avoids a second page view when
     * onDialogShow re-applies the state.
     */
    private void setErrorState(boolean error, boolean logPage) {
        errorShown = error;
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        switchRoleButton.setEnabled(!error);

        if (error) {
            confirmButton.setEnabled(false);
            if (logPage) {
                logPageView(2);
            }
        }
    }

    private void logPageView(int action) {
        PPApplication.post(new GiftPageViewLogTask(this, action));
    }

    /**
     * Drives only the zone spinner, which the first lookup uses.
     */
    private void toggleLoading(boolean loading) {
        if (loading) {
            zoneLoadingView.showLoading();
        } else {
            zoneLoadingView.hideLoading();
        }
    }

    public static DialogCreator createDialogFactory() {
        return new GiftDialogFactory();
    }

    /**
     * Switches the role spinner and all four buttons together; clearing busy re-enables confirm
     * only if a zone and a role are set.
     */
    private void toggleBusy(boolean busy) {
        this.busy = busy;
        if (busy) {
            roleLoadingView.showLoading();
        } else {
            roleLoadingView.hideLoading();
        }
        setButtonsEnabled(!busy);
    }

    /**
     * True only when the first lookup stored a non-empty list whose first entry is non-null and
     * has at least one role.
     */
    private boolean hasRoles() {
        return CollectionUtils.isNotEmpty(serverRoles) && serverRoles.get(0) != null && CollectionUtils.isNotEmpty(serverRoles.get(0).roleList);
    }

    /**
     * Returns null both when nothing is saved and when the JSON cannot be parsed, so callers treat
     * the two cases alike.
     */
    private HashMap<String, ZoneRoleBean> loadSavedRoles() {
        String jsonString = SettingsManager.getInstance().getString("last_game_zone_role");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        HashMap<String, ZoneRoleBean> saveData = null;
        try {
            saveData = new Gson().fromJson(jsonString, new GiftRoleMapToken(this).getType());
        } catch (Exception e) {
            // unreadable saved data counts as none
        }
        return saveData;
    }

    /**
     * Fallback for when the first lookup finds no role or fails. It ends all loading, then
     * preselects the zone and role saved for appId without fetching that zone's roles, logging
     * page view 1 when this app has no entry.
     */
    private void restoreSavedRole() {
        HashMap<String, ZoneRoleBean> saveData = loadSavedRoles();
        toggleLoading(false);
        toggleBusy(false);
        if (saveData == null) {
            logPageView(1);
        } else {
            ZoneRoleBean bean = saveData.get(appId);
            if (bean == null) {
                logPageView(1);
            } else {
                GameServerZone zone = new GameServerZone();
                zone.serverId = bean.mZoneId;
                zone.serverName = bean.mZoneName;
                GameRole rolet = new GameRole();
                rolet.roleId = bean.mRoleId;
                rolet.roleName = bean.mRoleName;
                rolet.roleLevel = bean.mRoleLevel;
                rolet.ucid = bean.mUcid;
                setZone(zone, false);
                setRole(rolet);
                usedSavedRole = true;
                logPageView(0);
            }
        }
    }

    /**
     * Role button handler: it uses the summary picker when first-lookup roles exist, otherwise it
     * needs a chosen zone to open the per-zone role popup. It returns false when neither applies,
     * so onClick shows a toast.
     */
    private boolean showPicker() {
        if (hasRoles()) {
            showRolePicker(serverRoles);
            return true;
        } else if (selectedZone == null) {
            return false;
        } else {
            RolePickerPopup creator = new RolePickerPopup(this,
                    host, appId, sceneId, selectedZone.serverId, selectedRole == null ? null : selectedRole.roleId);
                DialogHelper.showDialog(this.host.getCurrContext(), new RoleDialogFactory(creator), creator);
            return true;
        }
    }

    /**
     * Shows the zone's name. With clearRole true the role and its label are cleared, and for a
     * non-null zone a zone-specific 302 request is sent, whose success later calls setRole.
     */
    public final void setZone(GameServerZone zone, boolean clearRole) {
        selectedZone = zone;
        if (zone != null) {
            zoneNameView.setText(zone.serverName);
        }
        if (clearRole) {
            selectedRole = null;
            roleNameView.setText("");
            if (zone != null) {
                requestRoles(zone.serverId);
            }
        }
    }

    /**
     * A null role disables confirm; a non-null one enables it without checking the zone or the
     * busy state.
     */
    public final void setRole(GameRole role) {
        selectedRole = role;
        if (role != null) {
            roleNameView.setText(role.roleName);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * The message's close button logs click action 3, matching the action-3 stat logged here.
     */
    private void showLoadFailure() {
        DialogHelper.showMessageDialog(
                host.getCurrContext(), host.getCurrContext().getString(R.string.pp_text_gift_req_fail), new GiftCloseCallback(this));
        logAction(3);
    }

    // full-width dialog, centered on screen
    public final WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Claim-outcome stat: 0 for the success prompt, 1 for the exchanged prompt, 3 for failure.
     */
    final void logAction(int action) {
        PPApplication.post(new StatLogTask(this, action));
    }

    /**
     * Result-prompt click stat; the action matches the prompt the click came from.
     */
    final void logClick(int action, String target, String packId) {
        PPApplication.post(new GiftClickLogTask(this, action, target, packId));
    }

    /**
     * Runs each time a dialog backed by this listener is shown. A missing app ends it with a
     * toast. Otherwise views are rebound, then an existing selection is redrawn, or the very first
     * show starts the first lookup with both spinners on and the buttons off. A later show with
     * nothing selected does neither. The busy and error flags are re-applied last.
     */
    @Override
    public final void onDialogShow(FragmentActivity host, CustomDialog dialog) {
        super.onDialogShow(host, dialog);
        if (app == null) {
            ToastUtil.showToast("Parameter error");
            dialog.dismiss();
            return;
        }
        this.dialog = dialog;
        confirmButton = dialog.findViewById(R.id.game_gift_confirm_button);
        zoneNameView = (TextView) dialog.findViewById(R.id.game_gift_zone_name);
        roleNameView = (TextView) dialog.findViewById(R.id.game_gift_role_name);
        zoneLoadingView = (PPRotateLoadingView) dialog.findViewById(R.id.game_gift_zone_loading);
        roleLoadingView = (PPRotateLoadingView) dialog.findViewById(R.id.game_gift_role_loading);
        errorView = dialog.findViewById(R.id.game_gift_role_load_failed_container);
        cancelButton = dialog.findViewById(R.id.game_gift_cancel_button);
        switchZoneButton = dialog.findViewById(R.id.game_gift_zone_button);
        switchRoleButton = dialog.findViewById(R.id.game_gift_role_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        switchZoneButton.setOnClickListener(this);
        switchRoleButton.setOnClickListener(this);
        errorView.setOnClickListener(this);

        this.dialog.rootView.setBackgroundColor(0x00000000);

        if (hasRoles() || selectedZone != null) {
            setZone(selectedZone, false);
            setRole(selectedRole);
        } else if (firstLoad) {
            requestRoles(null);
            firstLoad = false;
            toggleLoading(true);
            toggleBusy(true);
        }

        if (this.busy) {
            toggleBusy(true);
        }
        if (this.errorShown) {
            setErrorState(true, false);
        }
    }

    /**
     * Shows a new dialog instance with this object as its button listener.
     */
    public final void show() {
        DialogHelper.showDialog(host.getCurrContext(), new GiftDialogFactory(), this);
    }

    /**
     * Each switch button dismisses this dialog once a picker opens; confirm keeps it open until
     * the 303 response arrives.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_gift_zone_button:
                String zoneName = selectedZone == null ? "" : selectedZone.serverName;
                logPositionClick("switch_service", zoneName);
                // When first-lookup roles exist, the summary picker also handles zone changes;
                // otherwise the zone popup gets the current server key, or null.
                if (hasRoles()) {
                    showRolePicker(serverRoles);
                } else {
                    ZonePickerPopup creator = new ZonePickerPopup(this,
                            host, appId, selectedZone == null ? null : selectedZone.getServerKey());
                    DialogHelper.showDialog(this.host.getCurrContext(), new ZoneDialogFactory(creator), creator);
                }
                dialog.dismiss();
                return;
            case R.id.game_gift_role_button:
                String roleName = selectedRole == null ? "" : selectedRole.roleName;
                logPositionClick("switch_role", roleName);
                if (showPicker()) {
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(R.string.pp_toast_select_service_first);
                }
                return;
            case R.id.game_gift_cancel_button:
                dialog.dismiss();
                logPositionClick("cancel", null);
                return;
            case R.id.game_gift_confirm_button:
                // The get_gift click is logged even when validation fails and only a toast is
                // shown.
                if (selectedZone == null) {
                    ToastUtil.showToast(R.string.pp_toast_select_service_first);
                } else if (selectedRole == null) {
                    ToastUtil.showToast(R.string.pp_toast_select_character_first);
                } else {
                    // The buttons stay off until a 303 success re-enables them; a 303 failure
                    // dismisses the dialog instead.
                    setButtonsEnabled(false);
                    LoadingInfo info = new LoadingInfo(null, null);
                    info.commandId = 303;
                    info.addArg("id", String.valueOf(sceneId));
                    info.addArg("uid", DeviceInfo.getUuidHash(host.getCurrContext()));
                    info.addArg("imei", DeviceInfo.getImeiOrEmpty(host.getCurrContext()));
                    info.addArg("serverId", String.valueOf(selectedZone.serverId));
                    info.addArg("serverName", String.valueOf(selectedZone.serverName));
                    info.addArg("roleId", String.valueOf(selectedRole.roleId));
                    info.addArg("roleName", String.valueOf(selectedRole.roleName));
                    info.addArg("roleLevel", selectedRole.roleLevel);
                    info.addArg("ucid", selectedRole.ucid);
                    RequestManager.getInstance().submit(info, this);
                }
                logPositionClick("get_gift", null);
                return;
            // Tapping the error area opens the game if it is installed or queues its download,
            // then closes the dialog and, for the external host, finishes its activity.
            case R.id.game_gift_role_load_failed_container:
                boolean installed = PackageUtils.isInstalled(PPApplication.getAppContext(), app.packageName);
                PPApplication.post(new GiftDownloadLogTask(this, !installed));
                if (installed) {
                    PackageUtils.openApp(PPApplication.getAppContext(), app.packageName);
                } else {
                    RPPDTaskInfo taskInfo = PPAppStateView.buildTaskInfo(app);
                    TaskManager.getInstance().createTask(taskInfo);
                }
                dialog.dismiss();
                if (host instanceof ExternalGameGiftFragment) {
                    host.getCurrActivity().finish();
                }
                return;
        }
    }

}
