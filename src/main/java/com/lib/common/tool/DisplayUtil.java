/*
 * Screen and text helpers: density conversions, status bar height, whitespace cleanup of
 * HTML-derived text, text width, a screen-size check and a ROM flag read from a system property.
 * Metrics come from PPApplication's display metrics, and statusBarHeight is the only shared state.
 */
package com.lib.common.tool;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lib.common.collect.StringUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.view.font.FontTextView;

import java.lang.reflect.Field;

/**
 * 显示相关工具类
 */
public final class DisplayUtil {
    /**
     * Cached status bar height in pixels; 0 means not yet read, so a failed lookup is retried on
     * every call.
     */
    private static int statusBarHeight = 0;
    /**
     * dip装化为px
     */
    public static int dpToPx(double value) {
        DisplayMetrics metrics = PPApplication.getDisplayMetrics2(PPApplication.getAppContext());
        // Rounds half away from zero: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5, and -3 dp
        // gives -4.5 - 0.5 = -5.0, giving -5.
        return (int)((value * metrics.density) + 0.5f * Math.signum(value));
    }

    /**
     * px装化为dip
     */
    public static int pxToDp(int value) {
        DisplayMetrics metrics = PPApplication.getDisplayMetrics2(PPApplication.getAppContext());
        // Uses the same rounding in reverse: 5 px at density 1.5 is 3.33 + 0.5 = 3.83, truncated
        // to 3.
        return (int)((value / metrics.density) + 0.5f * Math.signum(value));
    }

    /**
     * 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            try {
                // Reads the internal dimen id status_bar_height by reflection and resolves it
                // through the given context; any failure leaves 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(dimenInstance);
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e1) {
            }
        }
        return statusBarHeight;
    }

    /**
     * 去除首尾空白，以及每个换行之后的空白
     */
    public static String trimText(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = StringUtils.fromHtml(str).toString();
            int len = str.length();
            int st = 0;
            char[] val = str.toCharArray();

            // Whitespace here means newline, space, tab, U+00A0 no-break space and U+3000
            // ideographic space; carriage return is not included.
            while ((st < len) && ((val[st] == '\n') || (val[st] == ' ') || (val[st] == '\t') || (val[st] == '\240')
                    || (val[st] == 12288))) {
                st++;
            }
            while ((st < len) && ((val[(len - 1)] == '\n') || (val[(len - 1)] == ' ') || (val[(len - 1)] == '\t')
                    || (val[(len - 1)] == '\240') || (val[(len - 1)] == 12288))) {
                len--;
            }
            str = ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;

            int size = str.length();
            StringBuilder result = new StringBuilder(size + 1);
            char[] text = str.toCharArray();

            // After each kept newline, all following whitespace, further newlines included, is
            // dropped up to the next visible character, so "a\n  \n b" becomes "a\nb".
            boolean isReserve = true;
            for (int i = 0; i < size; i++) {
                char temp = text[i];
                if (isReserve) {
                    result.append(temp);
                    if (temp == '\n') {
                        isReserve = false;
                    }
                } else if ((temp != ' ') && (temp != '\240') && (temp != '\n') && (temp != '\t') && (temp != 12288)) {
                    isReserve = true;
                    result.append(temp);
                }
            }

            str = result.toString();
        }
        return str;
    }
    
    public static float measureTextWidth(String text, float size){
        // A throwaway FontTextView supplies a paint with the app's font, so a new view is created
        // on each call; size is in pixels.
        FontTextView tempView = new FontTextView(PPApplication.getAppContext());
        TextPaint paint = tempView.getPaint();
        paint.setTextSize(size);
        return paint.measureText(text);
    }

    public static boolean isLargeScreen(){
        DisplayMetrics metrics = PPApplication.getDisplayMetrics2(PPApplication
                .getAppContext());
        
        float x = metrics.widthPixels;
        float y = metrics.heightPixels;

        // Computes the diagonal in inches from pixel counts and per-axis dpi: 1080x1920 at 400 dpi
        // gives sqrt(2.7² + 4.8²) ≈ 5.51, which is below the threshold.
        double inch = Math.sqrt(Math.pow(x / metrics.xdpi, 2.0) + Math.pow(y / metrics.ydpi, 2.0));
        return inch >= 6.0;
    }

    public static boolean isOppoRom(){
        // parseBoolean is true only for "true" in any letter case, so a missing or empty property
        // gives false.
        return Boolean.parseBoolean(RomVersionUtil.getSystemProperty("persist.oppo.opporom"));
    }
}
