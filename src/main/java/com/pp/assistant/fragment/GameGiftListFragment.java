package com.pp.assistant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DeviceInfo;
import com.lib.http.LoadingInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.GameGiftAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.AppExtBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.data.GameGiftKeyData;
import com.pp.assistant.manager.GameGiftManager;
import com.pp.assistant.view.state.PPGameGiftStateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a game: those the opening page hands over ("key_game_gift_list", with the game in
 * "appDetail"), else the game's packs from the server (command 163) for the game in "appDetail" or
 * "appId". Each row's button claims its gift, then shows and copies the code.
 */
public class GameGiftListFragment extends RowListFragment implements PPGameGiftStateView.StateChangeListener {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        Serializable app = game();
        if (title == null && app instanceof BaseRemoteResBean) {
            title = ((BaseRemoteResBean) app).resName;
        }
        if (title == null) {
            title = getString(R.string.game_pack);
        }
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "gift";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "gift_list";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new GameGiftAdapter(this, info, this);
    }

    private Serializable game() {
        Serializable app = mArgs.getSerializable("appDetail");
        return app != null ? app : mArgs.getSerializable("appdetail_bean");
    }

    /** The id of the game whose gifts are shown, 0 when none is named. */
    private int gameId() {
        Serializable app = game();
        if (app instanceof AppExtBean) {
            return ((AppExtBean) app).appId;
        }
        if (app instanceof BaseRemoteResBean) {
            return ((BaseRemoteResBean) app).resId;
        }
        Object id = mArgs.get("appId");
        try {
            return id == null ? 0 : Integer.parseInt(String.valueOf(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 163;
        info.addArg("appId", gameId());
        info.addArg("uid", DeviceInfo.getUuidHash(getCurrContext()));
    }

    @Override
    protected boolean isCacheEnabled(int frameIndex) {
        return false;
    }

    @Override
    public void loadFrame(int frameIndex) {
        Serializable handed = mArgs.getSerializable("key_game_gift_list");
        if (handed == null && gameId() > 0) {
            super.loadFrame(frameIndex);
            return;
        }
        List<BaseBean> gifts = new ArrayList<BaseBean>();
        if (handed instanceof Object[]) {
            for (Object item : (Object[]) handed) {
                if (item instanceof PPGameGiftBean) {
                    gifts.add((PPGameGiftBean) item);
                }
            }
        }
        showRows(frameIndex, gifts);
    }

    /** The game of a gift, for the claim's dialogs: the one handed over, else the gift's own. */
    private PPAppBean appOf(PPGameGiftBean gift) {
        Serializable app = game();
        if (app instanceof PPAppBean) {
            return (PPAppBean) app;
        }
        PPAppBean bean = new PPAppBean();
        bean.resId = gift.appId;
        bean.resName = gift.appName;
        bean.packageName = gift.packageName;
        bean.iconUrl = gift.appIconUrl;
        return bean;
    }

    private ClickLog buildClickLog(String clickTarget, PPGameGiftBean gift) {
        ClickLog clickLog = new ClickLog();
        clickLog.module = "gift";
        clickLog.page = String.valueOf(getCurrPageName());
        clickLog.clickTarget = clickTarget;
        clickLog.resType = "game";
        clickLog.resId = String.valueOf(gift.appId);
        clickLog.resName = gift.appName;
        return clickLog;
    }

    @Override
    public boolean handleCustomAction(PPGameGiftStateView view, Object obj) {
        GameGiftKeyData keyData = (GameGiftKeyData) obj;
        PPGameGiftBean gift = view.getBindData();
        // As on the detail page: 0 and 1 hold a code, 3 is out of date, anything else is gone.
        gift.flag = keyData.flag == 0 || keyData.flag == 1 ? 1 : keyData.flag == 3 ? 3 : 2;
        if (!TextUtils.isEmpty(keyData.key)) {
            gift.key = keyData.key;
            gift.giftCode = keyData.key;
        }
        // Each view of the gift hears the answer; the one on screen shows it.
        if (!view.isShown()) {
            return false;
        }
        GameGiftManager.logGiftSuccess(String.valueOf(getCurrPageName()), gift.appId, gift.appName);
        GameGiftManager.handleGiftClick(keyData, view, gift, appOf(gift),
                buildClickLog("getgift_open", gift), buildClickLog("getgift_cancel", gift));
        return true;
    }

    /** A claimed gift: its code is copied again and shown. */
    @Override
    public boolean onFirstButtonClick(View view) {
        PPGameGiftStateView giftView = (PPGameGiftStateView) view;
        PPGameGiftBean gift = giftView.getBindData();
        String code = GameGiftManager.getGiftCode(giftView.getBindId());
        if (!gift.isCoupon() && !TextUtils.isEmpty(code)) {
            GameGiftManager.copyText(code);
            GameGiftManager.showGetGiftDialog(code, view, gift,
                    buildClickLog("checkgift_open", gift), buildClickLog("checkgift_cancel", gift));
        }
        return true;
    }

    /** A gift that can be claimed: the claim is sent; a coupon asks for the character first. */
    @Override
    public boolean onSecondButtonClick(View view) {
        PPGameGiftBean gift = ((PPGameGiftStateView) view).getBindData();
        if (gift.isCoupon()) {
            GameGiftManager.showGiftDialog(this, String.valueOf(gift.giftId), appOf(gift));
            return true;
        }
        GameGiftManager.requestGift(gift);
        ClickLog clickLog = buildClickLog("get_gift", gift);
        clickLog.resId = String.valueOf(gift.giftId);
        clickLog.resName = gift.giftName;
        AppStatisticsManager.write(clickLog);
        return true;
    }
}
