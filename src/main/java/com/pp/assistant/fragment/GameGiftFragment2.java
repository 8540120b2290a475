package com.pp.assistant.fragment;

import com.google.gson.Gson;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.manager.GameGiftManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The "game gifts" tab of the download manager (LibActivity): the gifts the user claimed, which
 * GiftSaveTask keeps as JSON files under GameGiftManager.getGiftDir(); a claimed gift's button
 * copies its code again.
 */
public class GameGiftFragment2 extends GameGiftListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "my_gift";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<BaseBean> gifts = new ArrayList<BaseBean>();
        File[] files = new File(GameGiftManager.getGiftDir()).listFiles();
        if (files != null) {
            Gson gson = new Gson();
            for (File file : files) {
                try {
                    PPGameGiftBean gift = gson.fromJson(new String(Files.readAllBytes(file.toPath()),
                            StandardCharsets.UTF_8), PPGameGiftBean.class);
                    if (gift != null) {
                        gift.showInMyGift = true;
                        gifts.add(gift);
                    }
                } catch (IOException | RuntimeException e) {
                    // a file that cannot be read or parsed is left out
                }
            }
        }
        showRows(frameIndex, gifts);
    }
}
