package com.pp.assistant.view.headsup;

import android.app.PendingIntent;
import android.view.View;

/**
 * A banner shown over the top of the screen for a while: its view, what a tap on it opens, how
 * long it stays, and who is told when it shows, times out or is cleared.
 */
public final class HeadsUpNotification {
    final View contentView;
    final PendingIntent contentIntent;
    final long duration;
    final DelayedToggler.StateListener listener;

    private HeadsUpNotification(Builder builder) {
        this.contentView = builder.contentView;
        this.contentIntent = builder.contentIntent;
        this.duration = builder.duration;
        this.listener = builder.listener;
    }

    public static final class Builder {
        public View contentView;
        public PendingIntent contentIntent;
        /** How long the banner stays, in milliseconds. */
        public long duration = 3000L;
        /** Told the states of DelayedToggler.StateListener: 1 shown, 0 timed out, 2 cleared. */
        public DelayedToggler.StateListener listener;

        public HeadsUpNotification build() {
            return new HeadsUpNotification(this);
        }
    }
}
