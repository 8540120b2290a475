package com.pp.assistant.manager;

import com.google.gson.Gson;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a claimed gift on disk, as JSON under GameGiftManager.getGiftDir() named by its id, so the
 * user finds it again among his gifts.
 */
final class GiftSaveTask implements Runnable {

    private final PPGameGiftBean giftBean;

    GiftSaveTask(PPGameGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    @Override
    public void run() {
        File dir = new File(GameGiftManager.getGiftDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, giftBean.giftId + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(giftBean).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }
}
