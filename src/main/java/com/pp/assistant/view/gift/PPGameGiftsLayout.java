/*
 * Shows the first few gifts of an app on its detail page and handles taps on them, writing a click
 * log for each action. setAppBean must be called before any tap, since every handler except the
 * null check in onSecondButtonClick reads appDetail. setFragment should come before setGiftList,
 * because rows take the fragment when they are bound. Tapping a row's text opens GameGiftActivity,
 * the first button shows an obtained code, and the second button claims, opens a coupon dialog or
 * prompts a download. tv_more opens the full list. Attach and detach register and unregister the
 * rows with GameGiftManager for state changes.
 */
package com.pp.assistant.view.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.activity.GameGiftActivity;
import com.pp.assistant.activity.GameGiftListActivity;
import com.pp.assistant.adapter.GameGiftAdapter;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.controller.BgController;
import com.pp.assistant.data.GameGiftKeyData;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.GameGiftManager;
import com.pp.assistant.view.state.PPGameGiftStateView;

import java.util.List;

/**
 * App 详情页相关礼包的展现
 */
public class PPGameGiftsLayout extends LinearLayout implements View.OnClickListener, PPGameGiftStateView.StateChangeListener {

    /** 应用详情数据模型 */
    private PPAppDetailBean appDetail;
    /**
     * Caps how many gift rows setGiftList adds.
     */
    private final int columnCount = 3;
    /** 相关礼包信息 */
    private List<PPGameGiftBean> giftList;
    /**
     * Passed to each row at bind time and used for coupon dialogs; it may be null.
     */
    private FragmentHost fragment;

    private BgController bgHandler;

    public PPGameGiftsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the open and cancel logs given to gift dialogs; appDetail must be set.
     */
    private ClickLog buildClickLog(String clickTarget){
        ClickLog clickLog = new ClickLog();
        clickLog.module = "detail";
        clickLog.page = "app_detail";
        clickLog.clickTarget = clickTarget;
        clickLog.resType = "game";
        clickLog.resId = appDetail.resId + "";
        clickLog.resName = appDetail.resName;
        return clickLog;
    }

    /**
     * Claimable gifts log "explore_gift" and others "get_gift"; the gift id goes in ex_a and the
     * log is written at once.
     */
    private void logGiftClick(String position, PPGameGiftBean gift) {
        ClickLog clickLog = new ClickLog();
        clickLog.module = "detail";
        clickLog.page = "app_detail_gift";
        if (gift.isClaimable()) {
            clickLog.clickTarget = "explore_gift";
        } else {
            clickLog.clickTarget = "get_gift";
        }
        clickLog.position = position;
        clickLog.module = "detail";
        clickLog.resType = "game";
        clickLog.resId = appDetail.resId+"";
        clickLog.resName = appDetail.resName;
        clickLog.ex_a = String.valueOf(gift.giftId);
        AppStatisticsManager.write(clickLog);
    }

    @Override
    public boolean handleCustomAction(PPGameGiftStateView view, Object customData) {
        GameGiftKeyData keyData = (GameGiftKeyData) customData;
        PPGameGiftBean data = view.getBindData();
        switch (keyData.flag) {
            case 0:
            case 1:
                data.flag = 1;
                break;
            case 3:
                data.flag = 3;
                break;
            default:
                data.flag = 2;
                break;
        }
        if (!TextUtils.isEmpty(keyData.key)) {
            data.key = keyData.key;
            data.giftCode = keyData.key;
        }
        if (appDetail != null && isShown()) {
            GameGiftManager.logGiftSuccess("app_detail_gift",
                        appDetail.resId, appDetail.resName);
            GameGiftManager.handleGiftClick(keyData, getRootView(), data,
                        appDetail, buildClickLog("getgift_open"), buildClickLog("getgift_cancel"));
            return true;
        }
        return false;
    }


    /**
     * 点击查看礼包
     */
    @Override
    public boolean onFirstButtonClick(View view) {
        PPGameGiftStateView giftView = (PPGameGiftStateView) view;
        long id = giftView.getBindId();
        PPGameGiftBean data = giftView.getBindData();
        if (!data.isCoupon()) {
            String key = GameGiftManager.getGiftCode(id);
            GameGiftManager.copyText(key);
            if (!TextUtils.isEmpty(key)) {
                GameGiftManager.showGetGiftDialog(key, getRootView(), data,
                            buildClickLog("checkgift_open"), buildClickLog("checkgift_cancel"));
            }
            ClickLog clickLog = new ClickLog();
            clickLog.page = "app_detail_gift";
            clickLog.clickTarget = "check_gift";
            String sig = GameGiftManager.getPackageSignature(appDetail.packageName);
            if (!TextUtils.isEmpty(sig)
                        && GameGiftManager.isSameString(appDetail.signatrue, sig)) {
                clickLog.position = "instatlled";
            }else {
                clickLog.position = "uninstall";
            }
            clickLog.resType = "game";
            clickLog.module = "detail";
            clickLog.resId = appDetail.resId + "";
            clickLog.resName = appDetail.resName;
            AppStatisticsManager.write(clickLog);
        }
        return true;
    }

    /**
     * 领取或前往
     */
    @Override
    public boolean onSecondButtonClick(View view) {
        if (appDetail == null) {
            return true;
        }
        PPGameGiftBean giftBean = ((PPGameGiftStateView) view).getBindData();
        if (giftBean.isCoupon()) {
            GameGiftManager.showGiftDialog(fragment, String.valueOf(giftBean.giftId), appDetail);
            logGiftClick("", giftBean);
            return true;
        }
        String installedSignatrue = GameGiftManager.getPackageSignature(appDetail.packageName);
        if (GameGiftManager.isPackageInstalled(appDetail.packageName)
                && GameGiftManager.isSameString(appDetail.signatrue, installedSignatrue)) {
            GameGiftManager.requestGift(((PPGameGiftStateView)view).getBindData());
            logGiftClick("instatlled", giftBean);
            return true;
        }
        RPPDTaskInfo taskInfo = GameGiftManager.getTaskInfo(appDetail.uniqueId);
        if (taskInfo == null) {
            taskInfo = GameGiftManager.getAppTaskInfo(appDetail);
        }
        if (GameGiftManager.isTaskCompleted(taskInfo)) {
            if (fragment != null) {
                fragment.getCurrContext();
            } else {
                getContext();
            }
            GameGiftManager.showTaskConfirm(1, taskInfo);
        }else {
            if (fragment != null) {
                fragment.getCurrContext();
            } else {
                getContext();
            }
            GameGiftManager.showTaskConfirm(0, taskInfo);
        }
        logGiftClick("uninstalled", giftBean);
        return true;
    }

    /**
     * Child i is paired with giftList.get(i), which holds because setGiftList adds rows in list
     * order. Rows whose gift view has no bound id are not registered.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int count = getChildCount();
        for(int i=0;i<count; i++){
            View view = getChildAt(i).findViewById(R.id.gift);
            PPGameGiftStateView giftView = (PPGameGiftStateView) view;
            Long id = giftView.getBindId();
            if(id!=null){
                PPGameGiftBean gift = giftList.get(i);
                GameGiftManager.addListener(gift, giftView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super, taking each bound view off the manager's listeners by id.
        int count = getChildCount();
        for(int i=0;i<count; i++){
            View view = getChildAt(i).findViewById(R.id.gift);
            PPGameGiftStateView giftView = (PPGameGiftStateView) view;
            Long id = giftView.getBindId();
            if(id!=null){
                GameGiftManager.removeListener(id, giftView);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                PPGameGiftBean gift = (PPGameGiftBean) v.getTag();
                String key = GameGiftManager.getGiftCode(gift.giftId);
                if (!TextUtils.isEmpty(key)) {
                    gift.key = key;
                    gift.giftCode = key;
                    gift.flag = 1;
                }
                ClickLog clickLog = new ClickLog();
                clickLog.page = "app_detail_gift";
                clickLog.clickTarget = "gift_detail";
                clickLog.resType = "game";
                clickLog.module = "detail";
                clickLog.resId = appDetail.resId + "";
                clickLog.resName = appDetail.resName;
                AppStatisticsManager.write(clickLog);
                Intent intent = new Intent(getContext(), GameGiftActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("appdetail_bean", appDetail);
                bundle.putSerializable("gamegift_bean", gift);
                bundle.putString("type", "detail");
                // The context may not be an Activity, and starting an activity from such a context
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.tv_more:
                logMoreGift();
                Intent listIntent = new Intent(getContext(), GameGiftListActivity.class);
                Bundle listExtras = new Bundle();
                listExtras.putSerializable("appDetail", appDetail);
                // The full list is passed, including gifts beyond the rows shown.
                listExtras.putSerializable("key_game_gift_list", giftList.toArray());
                listExtras.putString("type", "detail");
                listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listIntent.putExtras(listExtras);
                getContext().startActivity(listIntent);
                break;
        }

    }

    /**
     * 记录按钮被点击的日志
     */
    private void logMoreGift(){
        ClickLog clickLog = new ClickLog();
        clickLog.module = "detail";
        clickLog.page = "app_detail";
        clickLog.clickTarget = "more_gift";
        clickLog.resType = "game";
        clickLog.resId = appDetail.resId + "";
        clickLog.resName = appDetail.resName;
        AppStatisticsManager.write(clickLog);
    }

    public void setAppBean(PPAppDetailBean appDetail) {
        this.appDetail = appDetail;
    }


    /**
     * Shows the first columnCount gifts of the app, one row each (pp_item_game_gift: a tap on the
     * text opens the gift, its button claims it); tv_more, which the page places, lists them all.
     */
    public void setGiftList(List<PPGameGiftBean> gifts) {
        giftList = gifts;
        // Old rows are removed first; each new row is inflated against this layout without
        // attaching it, so it gets this layout's params when added.
        removeAllViews();
        // With 5 gifts only 3 rows are built, but giftList keeps all 5 for tv_more.
        for (int i = 0; i < gifts.size() && i < columnCount; i++) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.pp_item_game_gift, this, false);
            GameGiftAdapter.bindGiftRow(row, gifts.get(i), fragment, this);
            View text = row.findViewById(R.id.tv_right);
            // onClick reads this tag to know which gift was tapped.
            text.setTag(gifts.get(i));
            text.setOnClickListener(this);
            addView(row);
        }
    }

    public void setFragment(FragmentHost fragment) {
        this.fragment = fragment;
    }

    public void setBgHandler(BgController bgHandler) {
        this.bgHandler = bgHandler;
    }
}
