/*
 * Every showToast overload ends in showToast(CharSequence, int), which cancels the toast it last
 * showed before showing a new one, so repeated calls replace each other instead of queueing;
 * showToastFromResource shows its toast outside that tracking.
 */
package com.lib.common.tool;

import android.widget.Toast;

import com.pp.assistant.PPApplication;

/**
 * Toast display helpers.
 * Toast工具类
 */
public final class ToastUtil {

    /**
     * Holds the last toast from showToast(CharSequence, int), kept only so the next call can
     * cancel it.
     */
    protected static Toast currentToast;

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        String promptString = PPApplication.getAppResources(PPApplication.getAppContext()).getString(resId);
        showToast(promptString, duration);
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text, int duration) {
        // Any Throwable is swallowed, so a failure simply shows nothing and the caller is never
        // told.
        try {
            if (null != currentToast) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(PPApplication.getAppContext(), text, duration);
            currentToast.setDuration(duration);
            currentToast.setText(text);
            currentToast.show();
        } catch (Throwable throwable) {
            // ignore errors
        }
    }

    /**
     * Shows a new toast using text resolved from {@code resId}, with duration {@link Toast#LENGTH_SHORT}.
     */
    public static void showToastFromResource(int resId) {
        // Not stored in currentToast, so later showToast calls will not cancel this toast.
        String promptString = PPApplication.getAppResources(PPApplication.getAppContext()).getString(resId);
        Toast.makeText(PPApplication.getAppContext(), promptString, Toast.LENGTH_SHORT).show();
    }
}
