/*
 * Starts downloading the open-screen images that are listed but not yet saved locally. Each bean
 * with an imageUrl but no path gets a throwaway View and a FlashImageListener. Each listener joins
 * one FlashImageBatch before its download starts, so the batch knows all its members. Beans with a
 * path or without a URL are skipped, and any exception in the loop is caught and ignored.
 */
package com.pp.assistant.receiver;

import android.view.View;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.CollectionUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.flash.PPFlashBean;
import com.pp.assistant.controller.FlashController;
import com.pp.assistant.image.options.FlashImageOptions;

import java.util.List;

final class ShowFlashTask implements Runnable {
    final List flashList;

    final LoadFlashTask task;

    ShowFlashTask(LoadFlashTask task, List flashList) {
        this.task = task;
        this.flashList = flashList;
    }

    @Override
    public void run() {
        try {
            if (CollectionUtils.isNotEmpty(flashList)) {
                FlashController.FlashImageBatch listener = new FlashController.FlashImageBatch(flashList);
                for (int i = 0; i < flashList.size(); i++) {
                    // The list is untyped, so each element must be a PPFlashBean; anything else
                    // throws ClassCastException, which the catch absorbs, ending the loop early.
                    PPFlashBean birdsNestBean = (PPFlashBean)flashList.get(i);
                    // 本地还没有图片时，预先加载闪屏图片
                    if (birdsNestBean.path == null && birdsNestBean.imageUrl != null) {
                        View view = new View(PPApplication.getAppContext());
                        FlashController.FlashImageListener imageListener =
                                new FlashController.FlashImageListener(view, listener, birdsNestBean);
                        listener.listeners.add(imageListener);
                        DefaultImageLoader.getInstance().displayImage(birdsNestBean.imageUrl, view,
                                new FlashImageOptions(), imageListener);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }
}
