package com.pp.assistant.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.lib.common.tool.ToastUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.ajs.bean.ClipRegionBean;
import com.pp.assistant.contentprovider.PPFileContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures of parts of the screen for web pages: drawn from a view, kept as PNG under the app's
 * files/screenshot/ and shared.
 */
public final class ScreenShotUtils {

    static final String DIR = "screenshot";

    /**
     * Draws the region of the view that starts offsetY below the view's top edge on screen.
     */
    public static Bitmap captureView(View view, int left, int top, int right, int bottom, int offsetY) {
        int width = Math.max(1, right - left);
        int height = Math.max(1, bottom - top);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-left, -(top + offsetY));
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap and returns its file's uri, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(PPApplication.getAppContext().getFilesDir(), DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the data is written or not already
                }
            }
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Saves the clip region of the view; returns the file's path, or "" when it failed.
     */
    public static String saveClip(View view, ClipRegionBean clip, int offsetY) {
        Bitmap bitmap = captureView(view, clip.left, clip.top, clip.right, clip.bottom, offsetY);
        String uri = saveBitmap(bitmap);
        bitmap.recycle();
        return uri == null ? "" : Uri.parse(uri).getPath();
    }

    public static void shareImage(Context context, Uri imageUri) {
        shareImageWithTitle(context, imageUri, null);
    }

    public static void shareImageWithTitle(Context context, Uri imageUri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, toShareUri(imageUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, title);
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // nothing on the device takes images
        }
    }

    /**
     * Other apps get a picture under the files folder through PPFileContentProvider, which serves
     * that folder; any other uri is handed on as it is.
     */
    public static Uri toShareUri(Uri fileUri) {
        if (fileUri == null || !"file".equals(fileUri.getScheme()) || fileUri.getPath() == null) {
            return fileUri;
        }
        String filesDir = PPApplication.getAppContext().getFilesDir().getAbsolutePath();
        String path = fileUri.getPath();
        if (!path.startsWith(filesDir + File.separator)) {
            return fileUri;
        }
        return Uri.parse("content://" + PPFileContentProvider.class.getName() + path.substring(filesDir.length()));
    }

    public static void notifySaveFailed() {
        ToastUtil.showToast(R.string.pp_toast_screenshot_save_failed);
    }
}
