/*
 * run works on a worker thread: it tries up to three addresses through load, which uses the
 * options' own bitmap, then the disk cache, then fetch, and finally decode. A bitmap is wrapped,
 * stored in the memory cache under key, and deliver is always posted to the main thread, even with
 * no result. deliver shows the image only if the weakly held view still points back to this task.
 * cancelled and fetchUrl are volatile because the caller, the worker and the main thread all read
 * or set them.
 */
package com.lib.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.lib.cache.storage.ImageCacheStore;
import com.lib.common.tool.CryptoUtil;
import com.lib.view.drawable.DisplayOptions;
import com.lib.view.drawable.ViewDrawHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * One image load for one view. On a worker thread it takes the image from the options when they
 * make it themselves, else its bytes from the disk cache, its http(s) URL (keeping them on disk)
 * or local file, decodes them and puts the result
 * in the memory cache; on the main thread it then shows the image, unless the view has started
 * another load meanwhile. The backup URL and then the thumbnail URL are tried when the URL fails.
 */
public class ImageTask implements Runnable {
    /**
     * Connect and read timeouts for http(s) fetches, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15000;

    /** The caller's address. */
    public String url;

    /** The sized address tried last when useThumbnail is set. */
    public String thumbnailUrl;

    /**
     * run tries thumbnailUrl only when this is set and both the URL and the backup gave no bitmap.
     */
    public boolean useThumbnail;

    public long startTime;

    /** The memory cache key, which also tells whether a view already loads this image. */
    final String key;
    /**
     * Null for resized loads, which never try a backup.
     */
    final String urlBackup;
    final DisplayOptions options;
    final ImageCacheStore cacheStore;
    final ViewDrawHandler handler;
    final DisplayListener listener;
    final LoadListener loadListener;
    /**
     * Weak, so a queued load does not keep a discarded view in memory; deliver drops the result
     * once the view is gone.
     */
    private final WeakReference<View> viewRef;
    /**
     * Taken at construction, so the worker thread can build the drawable without touching the
     * view.
     */
    private final Resources resources;
    private volatile String fetchUrl;
    private volatile boolean cancelled;

    public ImageTask(String fetchUrl, String urlBackup, View view, DisplayOptions options, ImageCacheStore cacheStore,
            ViewDrawHandler handler, DisplayListener listener, LoadListener loadListener) {
        // For a plain load, the cache key is the fetched address.
        this(fetchUrl, fetchUrl, urlBackup, view, options, cacheStore, handler, listener, loadListener);
    }

    ImageTask(String fetchUrl, String key, String urlBackup, View view, DisplayOptions options,
            ImageCacheStore cacheStore, ViewDrawHandler handler, DisplayListener listener, LoadListener loadListener) {
        this.fetchUrl = fetchUrl;
        this.key = key;
        this.urlBackup = urlBackup;
        this.viewRef = new WeakReference<View>(view);
        this.resources = view.getResources();
        this.options = options;
        this.cacheStore = cacheStore;
        this.handler = handler;
        this.listener = listener;
        this.loadListener = loadListener;
    }

    /**
     * The disk cache's name for a URL.
     */
    public static String toCacheKey(String url) {
        // The URL's md5 in hex. Any URL becomes a fixed-length name, separate from the memory key.
        return CryptoUtil.md5HexOfString(url);
    }

    public final String getUrl() {
        return key;
    }

    final String getFetchUrl() {
        return fetchUrl;
    }

    public final void cancel() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Replaces only the address to fetch before queuing. key stays the same, so the result is
     * cached and matched under the original key.
     */
    public final void executeOn(Executor executor, String url) {
        this.fetchUrl = url;
        executor.execute(this);
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // When the handler reports isLoading, all fetches are skipped, but the null result is
        // still posted below.
        if (!cancelled && !handler.isLoading()) {
            bitmap = load(fetchUrl);
            // The order is main URL, then backup, then thumbnail. Each is tried only if the
            // earlier ones gave nothing and the task is not cancelled.
            if (bitmap == null && urlBackup != null && !cancelled) {
                bitmap = load(urlBackup);
            }
            if (bitmap == null && useThumbnail && thumbnailUrl != null && !cancelled) {
                bitmap = load(thumbnailUrl);
            }
        }
        RefCountedDrawable drawable = null;
        if (bitmap != null) {
            // Made without a task and marked recyclable, so once it has been shown, is unused and
            // has left the memory cache, its bitmap can be recycled.
            drawable = new RefCountedDrawable(resources, bitmap, null);
            drawable.recyclable = true;
            cacheStore.putDrawable(key, drawable);
        }
        final RefCountedDrawable result = drawable;
        // Posted even when nothing loaded, so deliver can report the failure and move a SERIAL
        // chain on.
        handler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(RefCountedDrawable drawable) {
        // Runs before any early return below, so a SERIAL chain goes back to the handler even when
        // this result is dropped.
        if (options.getLoadPriority() == LoadPriority.SERIAL) {
            handler.loadInto(fetchUrl, options);
        }
        View view = viewRef.get();
        // If the view has started another load since, getTaskFromView returns that other task, so
        // a stale image never replaces a newer one.
        if (view == null || cancelled || DefaultImageLoader.getTaskFromView(view, options) != this) {
            return;
        }
        // Also catches a bitmap that was recycled between caching and delivery.
        if (drawable == null || drawable.getBitmap() == null || drawable.getBitmap().isRecycled()) {
            if (listener != null) {
                listener.onLoadFailed(view);
            }
            return;
        }
        // A listener returning true shows the bitmap itself, and nothing is drawn here.
        if (listener == null || !listener.handleBitmap(fetchUrl, view, drawable.getBitmap())) {
            handler.drawInto(view, drawable, options);
        }
    }

    private Bitmap load(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            // When the options build the bitmap themselves, both caches and the network are
            // skipped.
            Bitmap bitmap = options.createBitmap(url);
            if (bitmap == null) {
                String hashKey = toCacheKey(url);
                byte[] data = cacheStore.readFromDisk(hashKey);
                if (data == null) {
                    data = fetch(url, hashKey);
                }
                // Once cancelled, fetched bytes may already be on disk but are not decoded.
                if (data == null || cancelled) {
                    return null;
                }
                bitmap = decode(data);
            }
            if (bitmap != null && loadListener != null) {
                loadListener.onBitmapLoaded(url, bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private byte[] fetch(String url, String hashKey) throws IOException {
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try {
                // Any status other than 200 gives null, which sends run to the backup URL.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    return cacheStore.writeToDisk(hashKey, in);
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
        String path = lower.startsWith("file://") ? Uri.parse(url).getPath() : url;
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        // The buffer is sized from the file's length, and reads loop because one read may return
        // fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * Decodes the image at its own size.
     */
    protected Bitmap decode(byte[] data) {
        // Decodes at the image's own size; ResizedImageTask overrides this to scale the image
        // down.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
