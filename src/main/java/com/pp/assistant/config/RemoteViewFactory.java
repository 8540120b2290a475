package com.pp.assistant.config;

import android.widget.RemoteViews;

import com.pp.assistant.PPApplication;

/**
 * The body of the app's custom notifications: a title over a line of text.
 */
public final class RemoteViewFactory {

    public static RemoteViews createRemoteViews(CharSequence title, CharSequence text) {
        RemoteViews views = new RemoteViews(PPApplication.getAppContext().getPackageName(),
                android.R.layout.simple_list_item_2);
        views.setTextViewText(android.R.id.text1, title);
        views.setTextViewText(android.R.id.text2, text);
        return views;
    }
}
