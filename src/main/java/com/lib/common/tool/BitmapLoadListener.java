package com.lib.common.tool;

import android.graphics.Bitmap;
import android.view.View;

import com.lib.cache.ImageLoader.DisplayListener;
import com.lib.common.bean.BaseBean;

/**
 * Every callback returns false. Only a completed load has an effect: it logs the ad tag display
 * for bean.
 */
final class BitmapLoadListener implements DisplayListener {

    final BaseBean bean;

    BitmapLoadListener(BaseBean bean) {
        this.bean = bean;
    }

    @Override
    public boolean onLoadingComplete(String url, View view, Bitmap bitmap) {
        AdLabelHelper.logAdTagShow(bean);
        return false;
    }

    public boolean shouldRetry(View view) {
        return false;
    }

    @Override
    public boolean onLoadingStarted(View view) {
        return false;
    }

    @Override
    public boolean onLoadingFailed(View view) {
        return false;
    }
}
