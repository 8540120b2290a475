package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.manager.GameGiftManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a game that the opening page hands over ("key_game_gift_list", with the game in
 * "appDetail"); a tap claims the gift.
 */
public class GameGiftListFragment extends RowListFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        Serializable app = bundle.getSerializable("appDetail");
        if (app == null) {
            app = bundle.getSerializable("appdetail_bean");
        }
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
    public void loadFrame(int frameIndex) {
        List<BaseBean> gifts = new ArrayList<BaseBean>();
        Serializable handed = mArgs.getSerializable("key_game_gift_list");
        if (handed instanceof Object[]) {
            for (Object item : (Object[]) handed) {
                if (item instanceof PPGameGiftBean) {
                    gifts.add((PPGameGiftBean) item);
                }
            }
        }
        showRows(frameIndex, gifts);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof PPGameGiftBean) {
            PPGameGiftBean gift = (PPGameGiftBean) view.getTag();
            GameGiftManager.requestGift(gift);
            ClickLog clickLog = new ClickLog();
            clickLog.module = "gift";
            clickLog.page = "gift_list";
            clickLog.clickTarget = "get_gift";
            clickLog.resId = String.valueOf(gift.giftId);
            clickLog.resName = gift.giftName;
            AppStatisticsManager.write(clickLog);
            return true;
        }
        return super.processClick(view, bundle);
    }
}
