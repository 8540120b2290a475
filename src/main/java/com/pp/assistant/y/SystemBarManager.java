package com.pp.assistant.y;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

/**
 * The status bar of one screen (an ImmersionBarHost): whether the screen draws behind it, the
 * color of its icons and the background the screen puts under it.
 */
public class SystemBarManager {

    /**
     * Whether the system lets the app draw behind the status bar (Android 4.4 and later), and the
     * plain form of that for a screen.
     */
    public static final class RomCompat {

        public boolean isSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }

        /**
         * A transparent status bar over the screen's content.
         */
        public void applyDefault(ImmersionBarHost host) {
            Activity activity = host.getChangeActivity();
            if (activity == null || !isSupported()) {
                return;
            }
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public final ImmersionBarHost host;

    public final RomCompat romCompat = new RomCompat();

    /** The view drawn under the status bar by applyStatusBar, or null. */
    private View statusBarView;

    public SystemBarManager(ImmersionBarHost host) {
        this.host = host;
    }

    public final boolean isImmersionEnabled() {
        return romCompat.isSupported();
    }

    /**
     * True when the screen's content starts under the status bar.
     */
    public final boolean isStatusBarTranslucent() {
        Activity activity = host.getChangeActivity();
        if (activity == null || !isImmersionEnabled()) {
            return false;
        }
        Window window = activity.getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /**
     * @param darkMode 1 for dark icons on a light bar, 0 for light icons
     */
    public final void setDarkMode(int darkMode) {
        Activity activity = host.getChangeActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkMode == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets the screen move its content below the status bar, where immersion is on.
     */
    public final void initSystemBar() {
        if (isImmersionEnabled()) {
            host.initImmersionStatusBar();
        }
    }

    /**
     * Puts a view of the screen's status bar color under the status bar, when the screen asks for
     * one.
     */
    public final void applyStatusBar(ImmersionBarHost target) {
        if (!isImmersionEnabled() || !target.needImmersionStatusBarBackground()) {
            return;
        }
        ViewGroup root = target.getRootView();
        Integer color = target.getImmersionStatusBarColor();
        if (root == null || color == null) {
            return;
        }
        if (statusBarView == null || statusBarView.getParent() != root) {
            statusBarView = new View(root.getContext());
            root.addView(statusBarView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfo.getStatusBarHeight(root.getContext())));
        }
        statusBarView.setBackgroundColor(color);
    }

    public final void setStatusBarAlpha(float alpha) {
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
    }

    /**
     * Moves a title bar below the status bar by adding its height to the bar's top padding.
     */
    public static void adjustTitleBar(View titleBar) {
        if (titleBar == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int height = DeviceInfo.getStatusBarHeight(PPApplication.getAppContext());
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
