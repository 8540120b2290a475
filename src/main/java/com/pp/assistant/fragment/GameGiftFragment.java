package com.pp.assistant.fragment;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One gift of a game ("gamegift_bean") with its game ("appdetail_bean"); a tap on the gift
 * claims it, a tap on the game opens the game's detail.
 */
public class GameGiftFragment extends GameGiftListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "gift_detail";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<BaseBean> rows = new ArrayList<BaseBean>();
        Serializable gift = mArgs.getSerializable("gamegift_bean");
        Serializable app = mArgs.getSerializable("appdetail_bean");
        if (gift instanceof PPGameGiftBean) {
            rows.add((PPGameGiftBean) gift);
        }
        if (app instanceof PPAppBean) {
            rows.add((PPAppBean) app);
        }
        showRows(frameIndex, rows);
    }
}
