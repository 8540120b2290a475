package com.pp.assistant.openscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.common.async.TaskExecutor;
import com.lib.common.tool.BitmapUtil;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.flash.OpenScreenBean;
import com.pp.assistant.data.OpenScreenConfigData;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The open screen: an image set (background, banner, footer) from the server, kept under
 * files/open_screen/, that the home screen shows full size at start before it shrinks into the
 * header. Its details (type, destination, id) are in the setting open_screen_base_info.
 */
public final class ImmersionHelper {

    static final String DIR = "open_screen";

    private static Boolean enabled;
    private static boolean closed;
    private static boolean clicked;
    private static WeakReference<Activity> activityRef;

    /**
     * True when an open screen is set up: its details are stored and its background exists.
     */
    public static synchronized boolean isEnabled() {
        if (enabled == null) {
            enabled = !TextUtils.isEmpty(SettingsManager.getInstance().getString("open_screen_base_info"))
                    && new File(getBackgroundPath()).isFile();
        }
        return enabled;
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * True from the start until the open screen is closed.
     */
    public static boolean isShowing() {
        return isEnabled() && !closed;
    }

    public static void onClosed() {
        closed = true;
    }

    public static void attach(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public static void setClicked(boolean value) {
        clicked = value;
    }

    /**
     * Counts the showing, kept as open_screen_show_count with the time of the last one.
     */
    public static void markShown() {
        SettingsManager.getInstance().getPrefs().edit()
                .putInt("open_screen_show_count", SettingsManager.getInstance().getPrefs().getInt("open_screen_show_count", 0) + 1)
                .putLong("open_screen_show_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * Opens the destination of the open screen, once per click on it.
     */
    public static void jump(Activity activity) {
        if (!clicked) {
            return;
        }
        clicked = false;
        if (activity == null && activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return;
        }
        String destination;
        try {
            destination = new JSONObject(SettingsManager.getInstance().getString("open_screen_base_info"))
                    .optString("destination");
        } catch (Exception e) {
            destination = null;
        }
        if (TextUtils.isEmpty(destination)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // nothing on the device opens the destination
        }
    }

    /**
     * Asks the server for the open screen (command 80) and keeps it for the next start: its
     * images under files/open_screen/, then its details in open_screen_base_info.
     */
    public static void requestConfig() {
        LoadingInfo loadingInfo = new LoadingInfo(null, null);
        loadingInfo.commandId = 80;
        RequestManager.getInstance().sendRequest(loadingInfo, new HttpTaskManager.LoadingListener() {
            @Override
            public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo info, HttpResultData data) {
                final OpenScreenBean bean = ((OpenScreenConfigData) data).openScreenBean;
                if (bean != null) {
                    TaskExecutor.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            keep(bean);
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo info, HttpErrorData error) {
                // the open screen kept from the last answer stays
                return false;
            }
        });
    }

    static void keep(OpenScreenBean bean) {
        String[] urls = {bean.backgroundUrl, bean.bannerUrl, bean.footerUrl};
        String[] paths = {getBackgroundPath(), getBannerPath(), getFooterPath()};
        for (int i = 0; i < urls.length; i++) {
            if (!TextUtils.isEmpty(urls[i])) {
                Bitmap bitmap = BitmapUtil.downloadBitmap(urls[i]);
                File temp = new File(paths[i] + ".tmp");
                temp.delete();
                if (bitmap == null) {
                    return;
                }
                BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, temp.getAbsolutePath());
                if (!temp.isFile()) {
                    return;
                }
            }
        }
        for (int i = 0; i < urls.length; i++) {
            if (!TextUtils.isEmpty(urls[i]) && !new File(paths[i] + ".tmp").renameTo(new File(paths[i]))) {
                return;
            }
        }
        SettingsManager.getInstance().getPrefs().edit()
                .putString("open_screen_base_info", new Gson().toJson(bean)).apply();
    }

    public static String getBackgroundPath() {
        return getPath("background");
    }

    public static String getBannerPath() {
        return getPath("banner");
    }

    public static String getFooterPath() {
        return getPath("footer");
    }

    private static String getPath(String name) {
        File dir = new File(PPApplication.getAppContext().getFilesDir(), DIR);
        return new File(dir, name).getAbsolutePath();
    }
}
