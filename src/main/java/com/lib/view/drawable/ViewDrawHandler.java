/*
 * Declares drawing and loading by URL into views, posting work to background or UI threads, and
 * queries for result, loading and ready state.
 */
package com.lib.view.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewDrawHandler {
    void drawInto(View view, Drawable bitmap, DisplayOptions options);
    void loadInto(String url, DisplayOptions options);
    void runInBackground(Runnable runnable);

    void runOnUiThread(Runnable runnable);

    Object getResult();

    boolean isLoading();

    boolean isReady();
}
