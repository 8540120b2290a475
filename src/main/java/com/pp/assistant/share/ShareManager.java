/*
 * Sends a ShareBean's text, or a captured picture, to other apps through ACTION_SEND intents. The
 * static methods open the system chooser. The instance methods go straight to WeChat friends,
 * WeChat moments or QQ, and report through notifyResult whether an activity was started.
 * buildTextIntent builds every text intent, and start launches each one, turning a missing target
 * app into false. The listener lives only in shareListenerRef, and only shareToQq sets it, so
 * share and shareClip report to the listener an earlier shareToQq left, if it is still reachable.
 */
package com.pp.assistant.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.tool.ToastUtil;
import com.pp.assistant.R;
import com.pp.assistant.ajs.bean.ShareBean;
import com.pp.assistant.config.ScreenShotUtils;

import java.lang.ref.WeakReference;

/**
 * Shares pages, texts and pictures to other apps: the system's chooser, or straight to WeChat
 * (friends, moments) or QQ.
 */
public final class ShareManager {

    /**
     * These are the channel codes handed to ShareListener; shareToQq reports -1 instead, since QQ
     * has no constant of its own.
     */
    public static final int CHANNEL_WECHAT = 0;
    public static final int CHANNEL_WECHAT_MOMENTS = 1;

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Moments are reached by naming this activity inside WeChat, while friends are reached by the
     * package alone.
     */
    static final String WECHAT_MOMENTS_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * Told whether a share was handed on.
     */
    public interface ShareListener {
        /**
         * success is true when an activity was started, not when the other app finished the share.
         */
        void onShareResult(int channel, boolean success);
    }

    private static final ShareManager instance = new ShareManager();

    /** The listener of the running share, held weakly. */
    public WeakReference<ShareListener> shareListenerRef;

    public static ShareManager getInstance() {
        return instance;
    }

    public static void shareWithSystem(Activity activity, ShareBean bean) {
        Intent chooser = Intent.createChooser(buildTextIntent(bean), bean.title);
        start(activity, chooser);
    }

    /**
     * The chooser with WeChat and QQ offered first.
     */
    public static void shareWithPanel(Activity activity, ShareBean bean) {
        Intent chooser = Intent.createChooser(buildTextIntent(bean), bean.title);
        // Each offered entry needs its own intent object, so the text intent is built three times.
        // EXTRA_INITIAL_INTENTS lists WeChat and QQ ahead of the chooser's other targets.
        Intent wechat = buildTextIntent(bean).setPackage(WECHAT_PACKAGE);
        Intent qq = buildTextIntent(bean).setPackage(QQ_PACKAGE);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{wechat, qq});
        start(activity, chooser);
    }

    /**
     * @param channel CHANNEL_WECHAT or CHANNEL_WECHAT_MOMENTS
     */
    public void share(int channel, ShareBean bean) {
        Intent intent = buildTextIntent(bean);
        if (channel == CHANNEL_WECHAT_MOMENTS) {
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_MOMENTS_UI));
        } else {
            intent.setPackage(WECHAT_PACKAGE);
        }
        // The application context used below is not an activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // share does not set shareListenerRef, so the result goes to the listener an earlier
        // shareToQq stored, if any.
        notifyResult(channel, start(com.pp.assistant.PPApplication.getAppContext(), intent));
    }

    public void shareToQq(Activity activity, ShareBean bean, ShareListener listener) {
        shareListenerRef = new WeakReference<ShareListener>(listener);
        Intent intent = buildTextIntent(bean).setPackage(QQ_PACKAGE);
        // -1 marks QQ in the result, as it matches neither channel constant.
        notifyResult(-1, start(activity, intent));
    }

    /**
     * Shares the region of the view as a picture, to WeChat friends or moments.
     */
    public void shareClip(View view, int left, int top, int right, int bottom, boolean toFriends) {
        shareClip(view, null, left, top, right, bottom, toFriends);
    }

    public void shareClip(View view, String message, int left, int top, int right, int bottom, boolean toFriends) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location[1] is the view's top edge on screen; it is passed with the clip bounds so the
        // region is cut from the root view.
        Bitmap bitmap = ScreenShotUtils.captureView(view.getRootView(), left, top, right, bottom, location[1]);
        String uri = ScreenShotUtils.saveBitmap(bitmap);
        // The bitmap is recycled as soon as it is saved, before the null check, so it is freed on
        // both paths.
        bitmap.recycle();
        if (uri == null) {
            // saveBitmap gave no path, so nothing is shared and the listener hears nothing.
            ScreenShotUtils.notifySaveFailed();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, ScreenShotUtils.toShareUri(Uri.parse(uri)));
        // This flag lets WeChat read the picture behind the content URI that toShareUri returns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        if (toFriends) {
            intent.setPackage(WECHAT_PACKAGE);
        } else {
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_MOMENTS_UI));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For example, toFriends true reports CHANNEL_WECHAT (0), and false reports
        // CHANNEL_WECHAT_MOMENTS (1).
        int channel = toFriends ? CHANNEL_WECHAT : CHANNEL_WECHAT_MOMENTS;
        notifyResult(channel, start(view.getContext(), intent));
    }

    /**
     * Tells the user that Weibo is not installed.
     */
    void onWeiboNotInstalled() {
        ToastUtil.showToast(R.string.pp_toast_weibo_not_installed);
    }

    private void notifyResult(int channel, boolean success) {
        // Once the weakly held listener is collected, or if none was ever set, the result is
        // dropped.
        ShareListener listener = shareListenerRef == null ? null : shareListenerRef.get();
        if (listener != null) {
            listener.onShareResult(channel, success);
        }
    }

    static Intent buildTextIntent(ShareBean bean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is left out when the title is null or empty.
        if (!TextUtils.isEmpty(bean.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, bean.title);
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(bean.content)) {
            text.append(bean.content);
        }
        if (!TextUtils.isEmpty(bean.url)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(bean.url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
