/*
 * Downloads the explore tab's normal and selected icons on a background executor and caches each
 * as a drawable by URL on the UI thread. After each arrival it tries to build a
 * selected/unselected state drawable for the tab view, and that only succeeds once both URLs are
 * in the cache.
 */
package com.pp.assistant.tab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.lib.common.async.TaskExecutor;
import com.pp.assistant.PPApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the explore tab's two icons; once both are there the tab shows the selected one while
 * selected and the other one else.
 */
public final class TabIconLoader {

    /**
     * Keyed by URL and written only inside the UI-thread runnable in load, so it is filled one
     * icon at a time.
     */
    private static final Map<String, Drawable> loaded = new HashMap<String, Drawable>();

    /**
     * An empty URL starts no fetch. Each call fetches again, even when the URL is already in the
     * cache.
     */
    public static void load(final String url, final TabHelper helper) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                // The cache update and the view change are moved to the UI thread because the tab
                // view is touched there.
                PPApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loaded.put(url, new BitmapDrawable(PPApplication.getAppContext().getResources(), bitmap));
                        apply(helper);
                    }
                });
            }
        });
    }

    static void apply(TabHelper helper) {
        // The first icon to arrive finds the other one missing and returns; the second builds the
        // drawable. If both URLs are the same, one load is enough.
        Drawable normal = loaded.get(helper.iconUrl);
        Drawable selected = loaded.get(helper.selectedIconUrl);
        if (normal == null || selected == null || helper.tabView == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the empty catch-all state must
        // be added last or it would hide the selected icon.
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[0], normal);
        helper.tabView.setDrawable(states);
    }

    /**
     * Returns null on any exception, including the 15-second timeouts, or when BitmapFactory
     * cannot decode the bytes.
     */
    static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
