package com.pp.assistant.view.headsup;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one heads-up banner at a time in a window over the top of the screen. The banner goes
 * away when its time is up (held while touched) or when it is tapped, which sends its intent.
 * Showing a banner while another is up replaces it.
 */
public final class HeadsUpManager implements DelayedToggler.StateListener {

    private static HeadsUpManager instance;

    private final Context context;
    private final WindowManager windowManager;
    private final DelayedToggler toggler = new DelayedToggler();
    private HeadsUpView window;
    private HeadsUpNotification current;

    private HeadsUpManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        toggler.listeners.add(this);
    }

    public static synchronized HeadsUpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsUpManager(context);
        }
        return instance;
    }

    public void show(HeadsUpNotification notification) {
        dismiss(2);
        HeadsUpView view = new HeadsUpView(context, toggler);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            // no right to draw over other apps: the banner is not shown
            if (notification.listener != null) {
                notification.listener.onStateChanged(2);
            }
            return;
        }
        window = view;
        current = notification;
        notification.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadsUpNotification clicked = current;
                if (clicked != null && clicked.contentIntent != null) {
                    try {
                        clicked.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // the intent's owner has cancelled it; only the banner goes
                    }
                }
                toggler.handler.sendEmptyMessage(3);
            }
        });
        view.slideIn(notification.contentView);
        toggler.handler.obtainMessage(0, (int) notification.duration, 1).sendToTarget();
    }

    @Override
    public void onStateChanged(int what) {
        if (current != null && current.listener != null) {
            current.listener.onStateChanged(what);
        }
        if (what == 0 || what == 2) {
            dismiss(-1);
        }
    }

    /**
     * Removes the banner's window; a state of 0 or more is first reported to its listener.
     */
    private void dismiss(int state) {
        HeadsUpNotification notification = current;
        current = null;
        if (window != null) {
            windowManager.removeViewImmediate(window);
            window = null;
        }
        if (notification != null && state >= 0 && notification.listener != null) {
            notification.listener.onStateChanged(state);
        }
    }
}
