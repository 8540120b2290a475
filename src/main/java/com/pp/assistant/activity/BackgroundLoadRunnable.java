package com.pp.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lib.common.tool.BitmapUtil;
import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

final class BackgroundLoadRunnable implements Runnable {

    final PPMainActivity mainActivity;
    final boolean fromFile;
    final String path;
    final android.view.View view;

    BackgroundLoadRunnable(PPMainActivity ppmainactivity, boolean flag, String s, android.view.View view1) {
        mainActivity = ppmainactivity;
        fromFile = flag;
        path = s;
        view = view1;
    }

    public final void run() {
        Object bitmap;
        if (fromFile) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }
            int i = DeviceInfo.getCachedScreenWidth();
            if (((Bitmap) (bitmap)).getWidth() != i) {
                float f = (1.0F * (float) i) / (float) ((Bitmap) (bitmap)).getWidth();
                Bitmap bitmap1 = Bitmap.createScaledBitmap(((Bitmap) (bitmap)), i, (int) (f * (float) ((Bitmap) (bitmap)).getHeight()), true);
                if (f > 1.0F && view == mainActivity.bannerImage) {
                    view.setTag(mainActivity.bannerImage.getId(), bitmap);
                    bitmap = bitmap1;
                } else {
                    ((Bitmap) (bitmap)).recycle();
                    bitmap = bitmap1;
                }
            }
        } else {
            int i1 = DeviceInfo.getCachedScreenWidth();
            bitmap = BitmapUtil.decodeSampledFile(path, i1, (i1 << 1) / 3);
        }
        if (bitmap != null)
            PPApplication.post(new SetBitmapRunnable(this, ((Bitmap) (bitmap))));
    }
}
