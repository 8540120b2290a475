package com.lib.common.tool;

import android.graphics.Bitmap;
import android.view.View;

import com.lib.cache.DisplayListener;
import com.lib.common.bean.BaseBean;

/**
 * Only a completed load has an effect: it logs the ad tag display for bean, and the loader still
 * shows the image.
 */
final class BitmapLoadListener implements DisplayListener {

    final BaseBean bean;

    BitmapLoadListener(BaseBean bean) {
        this.bean = bean;
    }

    @Override
    public boolean handleBitmap(String url, View view, Bitmap bitmap) {
        AdLabelHelper.logAdTagShow(bean);
        return false;
    }

    public boolean shouldRetry(View view) {
        return false;
    }

    @Override
    public void onLoadStart(View view) {
    }

    @Override
    public void onLoadFailed(View view) {
    }
}
