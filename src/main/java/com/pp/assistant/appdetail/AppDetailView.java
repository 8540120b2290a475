package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

/**
 * A part of a detail page whose taps go to the page: its clickable views report to the page's
 * AppDetailEventListener.
 */
public abstract class AppDetailView<T> extends AppDetailBaseHolder<T> {

    /**
     * The page behind the parts: it takes their clicks and counts what the user used (the codes of
     * reportStatistics: 3 gift, 4 strategy, 5 news, 6 screenshot, 11 play).
     */
    public interface AppDetailEventListener extends View.OnClickListener {
        void reportStatistics(int code);
    }

    protected AppDetailEventListener eventListener;

    public AppDetailView(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    public void setEventListener(AppDetailEventListener listener) {
        eventListener = listener;
    }

    protected final void reportStatistics(int code) {
        if (eventListener != null) {
            eventListener.reportStatistics(code);
        }
    }
}
