/*
 * Loads images into Android views through a shared cache, running background tasks on a miss.
 * loadImage builds a cache key from the URL, which may carry a thumbnail size suffix, plus width
 * and height when resizing. A cached bitmap is posted to the main thread at once. Otherwise any
 * mismatched task on the view is cancelled, a reference-counted placeholder built with the new
 * task is installed, and the task runs on a shared pool or a one-at-a-time queue. drawInto and
 * applyDrawable swap drawables on views and keep reference counts balanced.
 */
package com.lib.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lib.cache.config.ImageConfig;
import com.lib.cache.defaults.DisplayOptionsDefaults;
import com.lib.view.drawable.DisplayOptions;
import com.lib.view.drawable.ViewDrawHandler;
import com.lib.cache.storage.ImageCacheStore;
import com.lib.common.bean.PPThumbnailUrlBean;
import com.lib.common.sharedata.ShareDataManager;
import com.pp.assistant.PPApplication;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@TargetApi(4)
@SuppressWarnings("unchecked")
public final class DefaultImageLoader implements ViewDrawHandler {

    private static final ThreadFactory threadFactory = new DaemonThreadFactory();

    /**
     * Backing queue for the executor, static and so shared by every task the loader starts.
     */
    private static WorkQueue<Runnable> taskQueue = new WorkQueue<Runnable>();

    /**
     * Pool sizes come from ImageConfig; with a keep-alive of zero, threads above the core size end
     * as soon as they go idle.
     */
    private static Executor executor = new ThreadPoolExecutor(ImageConfig.corePoolSize, ImageConfig.maxPoolSize, 0L,
            TimeUnit.SECONDS, taskQueue, threadFactory);

    /**
     * Set lazily by getInstance; the static helpers clearMemoryCache, removeFromCache and
     * getDiskCachePath do nothing useful while it is null.
     */
    private static DefaultImageLoader instance;

    /**
     * Thumbnail size buckets, filled lazily by getThumbnailConfigs and read by appendSizeSuffix;
     * while null, parsing is tried again on each lookup.
     */
    public List<PPThumbnailUrlBean> thumbnailConfigs;

    /**
     * Created on the first SERIAL load; its running flag tells whether a serial task is in flight,
     * so later serial tasks are queued instead of started.
     */
    private PendingQueue<Runnable> pendingQueue;

    public ImageCacheStore cacheStore;

    private boolean paused = false;

    private boolean exitTasksEarly = false; // 提早结束

    private final Object lock = new Object();

    /**
     * Bound to the main looper so posted runnables, including the display work after a memory hit,
     * run on the UI thread.
     */
    private Handler mainHandler;

    private DefaultImageLoader() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例，首次调用时按配置创建缓存
     */
    public static DefaultImageLoader getInstance() {
        // The settings must give memCacheSizePercent strictly between 0 and 0.8 and a positive
        // maxDiskCacheSize; for example 0.8, or a disk size of 0, throws IllegalStateException and
        // leaves instance null, so the next call tries again.
        if (instance == null) {
            CacheParams cacheParams = PPApplication.createImageConfig();

            if (cacheParams.memCacheSizePercent <= 0.0f || cacheParams.memCacheSizePercent >= 0.8
                    || cacheParams.maxDiskCacheSize <= 0) {
                throw new IllegalStateException(
                        "cacheParams must not null and memCacheSizePercent must in (0-0.8), maxDiskCacheSize must >0");
            }
            PPApplication.getAppContext();
            float memCacheSizePercent = cacheParams.memCacheSizePercent;
            int maxDiskCacheSize = cacheParams.maxDiskCacheSize;
            if (instance == null) {
                instance = new DefaultImageLoader();
                instance.cacheStore = new ImageCacheStore(memCacheSizePercent, maxDiskCacheSize);
            }
        }
        return instance;
    }

    @Override
    public final void runInBackground(Runnable todo) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(todo);
        }
    }

    @Override
    public final void runOnUiThread(Runnable todo) {
        if (mainHandler != null) {
            mainHandler.post(todo);
        }
    }

    @Override
    public final boolean isLoading() {
        return exitTasksEarly;
    }

    @Override
    public final boolean isReady() {
        return paused;
    }

    @Override
    public final Object getResult() {
        return lock;
    }

    /**
     * 获取视图当前Drawable所关联的ImageTask
     */
    public static ImageTask getTaskFromView(View view, DisplayOptions options) {
        // options must not be null here, since isBackground is read from it; the background is
        // inspected when options ask for it or the view is not an ImageView, the same rule
        // applyDrawable uses to place drawables.
        if (view != null) {
            Drawable drawable = null;
            if (options.isBackground() || (!(view instanceof ImageView))) {
                drawable = view.getBackground();
            } else {
                drawable = ((ImageView) view).getDrawable();
            }

            // Only a TaskDrawable leads back to a task; any other drawable, or none, gives null.
            if (drawable instanceof TaskDrawable) {
                return ((TaskDrawable) drawable).getTask();
            }
        }

        return null;
    }

    public final void displayImage(String imageUrl, View imageView, DisplayOptions options) {
        displayImage(imageUrl, imageView, options, null);
    }

    /**
     * Calls loadImage with no backup URL, no load listener and thumbnail mode off, so a size
     * suffix is added whenever the options enable thumbnails.
     */
    public final void displayImage(String imageUrl, View imageView, DisplayOptions options, DisplayListener listener) {
        loadImage(imageUrl, null, imageView, options, listener, null, false);
    }

    @SuppressLint("NewApi")
    public final void loadImage(String url, String urlBackup, View view, DisplayOptions options,
            DisplayListener listener, LoadListener loadListener, boolean useThumbnail) {
        /* 第一步：开始计时，检测位置是否为空，如果是直接返回 */
        long startNanos = SystemClock.uptimeMillis();
        // Records the request start with SystemClock.uptimeMillis, in milliseconds; a null view
        // ends the call before anything is looked up.
        if (view == null) {
            return;
        }

        /* 第二步：修饰URL的大小，如查在用户设置中，没有开启显示缩略图/当没有缩略图时，不会请求缩略图 */
        final String useUrl = (options != null && options.isThumbnailEnabled() && !useThumbnail) ? appendSizeSuffix(
                options.getThumbnailSize(), url) : url; // 如果ImageLoader的Options修饰了Size大小，改变了URL

        // useUrl was computed before defaults are substituted, so a null options argument never
        // gets a thumbnail suffix.
        if (options == null) {
            options = DisplayOptionsDefaults.getDefault();
        }

        String key = null;
        BitmapDrawable drawable = null;
        // With resizing, the key adds the target size so each size of one URL is cached
        // separately; for example "a.png" at width 100 and height 50 gives "a.png100X50". A null
        // useUrl gives a null key.
        if (options.needsResize()) {
            /* 第三步：如果有“修饰”，根据useUrl和Width、Height，请求ImageCache的数据 */
            key = useUrl == null ? null : options != null ? useUrl + options.getWidth() + "X" + options.getHeight()
                    : null;
            drawable = getFromMemory(key); // 获取带有修饰资源的缓存
        } else {
            key = useUrl;
            /* 第四步：如果没有“修饰”，根据imageUrl请求ImageCache的数据 */
            drawable = getFromMemory(key);
        }

        /* 第五步：如果ImageCache有数据，直接显示并返回 */
        if (drawable != null) {
            // A cached drawable whose bitmap is null or recycled falls through to a fresh load.
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // Cancels any pending task on the view so a late result cannot overwrite the
                // cached image now being shown.
                ImageTask task = getTaskFromView(view, options);
                if (task != null) {
                    task.cancel();
                }
                // A listener returning true from handleBitmap takes over display; otherwise the
                // drawable is posted to the main thread and the call ends.
                if (listener == null || (!listener.handleBitmap(useUrl, view, bitmap))) {
                    DisplayRunnable displayRunnable = new DisplayRunnable(this, view, drawable, options);
                    mainHandler.post(displayRunnable);
                }
                SystemClock.uptimeMillis();
                return;
            }
        }

        /* 第六步：判断视图中是否应该添加任务，视图中已有其他地址的任务时取消该任务 */
        if (needsLoad(key, view, options)) {
            // Reached when the view has no task, had a task for another key (now cancelled), or
            // the key is null; a view already loading the same key skips everything below.
            ImageTask task;
            // Resized tasks get the size-qualified key and no backup URL; plain tasks get the
            // backup URL instead.
            if (options.needsResize()) {
                task = new ResizedImageTask(useUrl, key, view, options, cacheStore, this, listener, loadListener);
            } else {
                task = new ImageTask(useUrl, urlBackup, view, options, cacheStore, this, listener, loadListener);
            }
            task.useThumbnail = useThumbnail;
            // url keeps the caller's address while useUrl is what gets fetched; in thumbnail mode
            // useUrl equals url, so thumbnailUrl is its suffixed form.
            task.url = url;
            if (task.useThumbnail) {
                task.thumbnailUrl = appendSizeSuffix(options.getThumbnailSize(), useUrl);
            }
            task.startTime = startNanos;
            /* 第七步：此时ImageCache中没有数据，并且能够开启可用的Task。需要取得“loadingDrawable” */
            Bitmap loadingBitmap = options.getLoadingBitmap();
            BitmapDrawable d = null;

            // 备用地址的图片已在内存中时，用它作为加载图
            String pendingBackup = urlBackup;
            // A backup image already in memory replaces the loading bitmap and clears
            // pendingBackup, which later decides whether onLoadStart fires.
            if (urlBackup != null) {
                d = getFromMemory(urlBackup);
            }
            if (d != null && d.getBitmap() != null && !d.getBitmap().isRecycled()) {
                loadingBitmap = d.getBitmap();
                pendingBackup = null;
            }

            /* 第八步：创建loadingDrawable并显示 */
            Drawable loadingDrawable = null;
            if (view != null) {
                // A bitmap with a valid nine-patch chunk gets a stretchable placeholder; a plain
                // or null bitmap gets a RefCountedDrawable. Both are built with the task.
                byte[] chunk = loadingBitmap == null ? null : loadingBitmap.getNinePatchChunk();
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    loadingDrawable = new NinePatchRefDrawable(view.getResources(), loadingBitmap, chunk, new Rect(),
                            task);
                } else {
                    loadingDrawable = new RefCountedDrawable(view.getResources(), loadingBitmap, task);
                }
            }

            // onLoadStart fires only when a backup URL was given and found in memory.
            if (listener != null && urlBackup != null && pendingBackup == null) {
                SystemClock.uptimeMillis();
                listener.onLoadStart(view);
            }
            // The placeholder goes in before the null-URL check, so a request with no URL still
            // shows the loading image.
            applyDrawable(view, loadingDrawable, options);

            /* 第九步：如果没有地址返回，失败；如果有地址，就去加载数据。 */
            if (useUrl == null) {
                // With no URL no task runs; the listener only gets onLoadFailed.
                if (listener != null) {
                    listener.onLoadFailed(view);
                }
                return;
            }
            // For SERIAL loads the first task starts at once and sets running; later ones wait in
            // pendingQueue until loadInto releases them one at a time.
            if (options.getLoadPriority() == LoadPriority.SERIAL) {
                if (pendingQueue == null) {
                    pendingQueue = new PendingQueue<Runnable>();
                }
                if (pendingQueue.running) {
                    pendingQueue.offer(task);
                } else {
                    pendingQueue.running = true;
                    task.executeOn(executor, useUrl);
                }
                return;
            }

            /* 第十步：开始执行任务 */
            task.executeOn(executor, useUrl);
        }
    }

    /**
     * Walks the buckets from last to first and takes the first whose minSize to maxSize range
     * holds requestSize, inserting "_WxH" before the last dot. For example, request 100 with the
     * default buckets matches 71-135, so "img/a.png" becomes "img/a_130x130.png". A URL without a
     * dot, or with no matching bucket, comes back unchanged.
     */
    private String appendSizeSuffix(int requestSize, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            List<PPThumbnailUrlBean> thumbnailConfigs = getThumbnailConfigs();
            if (thumbnailConfigs != null && thumbnailConfigs.size() > 0) {
                for (int i = thumbnailConfigs.size() - 1; i >= 0; i--) {
                    PPThumbnailUrlBean urlBean = thumbnailConfigs.get(i);
                    if (urlBean != null && urlBean.minSize <= requestSize && urlBean.maxSize >= requestSize) {
                        int w = urlBean.size;
                        int h = urlBean.size;
                        if (!TextUtils.isEmpty(imageUrl)) {
                            StringBuilder sb = new StringBuilder(imageUrl);
                            int index = imageUrl.lastIndexOf(".");
                            if (index >= 0) {
                                sb.insert(index, "_" + w + "x" + h);
                            }
                            imageUrl = sb.toString();
                        }
                        return imageUrl;
                    }
                }
            }
        }
        return imageUrl;
    }

    private BitmapDrawable getFromMemory(String url) {
        // Looks up a key exactly as loadImage built it, so plain, resized and backup URLs are
        // separate entries.
        return cacheStore.getDrawable(url);
    }

    /**
     * Does nothing before the singleton exists.
     */
    public static void clearMemoryCache() {
        if (instance != null) {
            instance.cacheStore.clear();
        }
    }

    /**
     * 获取小图的配置文件
     */
    private List<PPThumbnailUrlBean> getThumbnailConfigs() {
        // Reads the JSON stored under "key_thumbnail_url_config", or the built-in default of four
        // icon buckets, and parses its "icon" array. Any failure is swallowed; if it happens
        // before assignment the field stays null and parsing is retried on the next call.
        if (thumbnailConfigs == null) {

            String defaultJson = "{\"icon\":[" + "{\"size\":65,\"range\":\"0-70\"},"
                    + "{\"size\":130,\"range\":\"71-135\"}," + "{\"size\":195,\"range\":\"136-200\"},"
                    + "{\"size\":260,\"range\":\"201-265\"}" + "]}";
            String json = ShareDataManager.getInstance().getString("key_thumbnail_url_config", defaultJson);
            try {
                JSONObject jsonRoot = new JSONObject(json);
                json = jsonRoot.getString("icon");
                Gson gson = new Gson();
                // ThumbnailListType supplies the list Type Gson needs to build PPThumbnailUrlBean
                // elements.
                Type listType = new ThumbnailListType(this).getType();
                thumbnailConfigs = gson.fromJson(json, listType);
                if (thumbnailConfigs != null && thumbnailConfigs.size() > 0) {
                    // Gson leaves ranges as strings; minSize and maxSize are filled here before
                    // any bucket is matched.
                    parseThumbnailRanges();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return thumbnailConfigs;
    }

    /**
     * Splits each "min-max" range, so "71-135" gives minSize 71 and maxSize 135. Entries are
     * walked from last to first, and the first malformed range ends the loop, leaving entries at
     * lower indexes unparsed.
     */
    private void parseThumbnailRanges() {
        try {
            for (int i = thumbnailConfigs.size() - 1; i >= 0; i--) {
                PPThumbnailUrlBean urlObj = thumbnailConfigs.get(i);
                if (urlObj != null && urlObj.range != null) {
                    String[] array = urlObj.range.split("-");
                    urlObj.minSize = Integer.parseInt(array[0]);
                    urlObj.maxSize = Integer.parseInt(array[1]);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void loadInto(String url, DisplayOptions options) {
        // Advances the serial queue: the next queued task runs on the shared executor with its
        // fetch URL, and when none are left running is cleared so the next SERIAL load starts
        // directly. Other priorities are ignored.
        if (options.getLoadPriority() == LoadPriority.SERIAL) {
            Runnable task = pendingQueue.poll();
            if (task != null) {
                ((ImageTask) task).executeOn(executor, ((ImageTask) task).getFetchUrl());
            } else {
                pendingQueue.running = false;
            }
        }
    }

    @Override
    public final void drawInto(final View imageView, final Drawable drawable, DisplayOptions options) {
        if (options != null) {
            int transition = options.getTransitionType();
            // A transition type of 0, or null options, skips straight to applyDrawable.
            if (transition != 0) {
                // Mapped case 1 fades from a transparent layer to the new drawable over
                // ImageConfig.transitionDuration; any other mapped value sets the drawable
                // directly.
                switch (TransitionSwitchMap.cases[transition - 1]) {
                    case 1: {
                        Drawable currentDrawable = null;
                        Drawable consumerDrawable = null;
                        CrossFadeDrawable transitionDrawable = new CrossFadeDrawable(this, new Drawable[] {
                                new ColorDrawable(android.graphics.Color.TRANSPARENT), drawable
                        });
                        // Records the new drawable as the fade target so a later call can tell
                        // whether the view already fades to the same image.
                        CrossFadeDrawable.setTarget(transitionDrawable, drawable);
                        if (options != null && options.isBackground()) {
                            Drawable current = imageView.getBackground();
                            if (current instanceof CrossFadeDrawable) {
                                CrossFadeDrawable lastTrans = (CrossFadeDrawable) current;
                                Drawable lastTarget = CrossFadeDrawable.getTarget(lastTrans);
                                Drawable myTarget = CrossFadeDrawable.getTarget(transitionDrawable);
                                // Same target: the existing fade stays and is not restarted, and
                                // because current is both new and old the reference counts net to
                                // zero.
                                if (lastTarget == myTarget) {
                                    imageView.setBackgroundDrawable(current); // do nothing
                                    currentDrawable = current;
                                    consumerDrawable = current;
                                } else {
                                    imageView.setBackgroundDrawable(transitionDrawable);
                                    transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                    currentDrawable = current;
                                    consumerDrawable = transitionDrawable;
                                }
                            } else {
                                imageView.setBackgroundDrawable(transitionDrawable);
                                transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                currentDrawable = current;
                                consumerDrawable = transitionDrawable;
                            }
                        } else if (imageView instanceof ImageView) {
                            // For an ImageView without the background option the fade goes into
                            // the image slot, mirroring applyDrawable.
                            Drawable current = ((ImageView) imageView).getDrawable();
                            if (current instanceof CrossFadeDrawable) {
                                CrossFadeDrawable transDrawable = (CrossFadeDrawable) current;
                                Drawable lastTarget = CrossFadeDrawable.getTarget(transDrawable);
                                Drawable myTarget = CrossFadeDrawable.getTarget(transitionDrawable);
                                if (lastTarget == myTarget) {
                                    ((ImageView) imageView).setImageDrawable(current); // do
                                                                                       // nothing
                                    currentDrawable = current;
                                    consumerDrawable = current;
                                } else {
                                    ((ImageView) imageView).setImageDrawable(transitionDrawable);
                                    transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                    currentDrawable = current;
                                    consumerDrawable = transitionDrawable;
                                }
                            } else {
                                ((ImageView) imageView).setImageDrawable(transitionDrawable);
                                transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                currentDrawable = current;
                                consumerDrawable = transitionDrawable;
                            }
                        } else {
                            // Views that are not ImageViews get the fade as background even
                            // without the background option.
                            Drawable current = imageView.getBackground();
                            if (current instanceof CrossFadeDrawable) {
                                CrossFadeDrawable ttd = (CrossFadeDrawable) current;
                                Drawable lastTarget = CrossFadeDrawable.getTarget(ttd);
                                Drawable myTarget = CrossFadeDrawable.getTarget(transitionDrawable);
                                if (lastTarget == myTarget) {
                                    imageView.setBackgroundDrawable(current); // do nothing
                                    currentDrawable = current;
                                    consumerDrawable = current;
                                } else {
                                    imageView.setBackgroundDrawable(transitionDrawable);
                                    transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                    currentDrawable = current;
                                    consumerDrawable = transitionDrawable;
                                }
                            } else {
                                imageView.setBackgroundDrawable(transitionDrawable);
                                transitionDrawable.startTransition(ImageConfig.transitionDuration);
                                currentDrawable = current;
                                consumerDrawable = transitionDrawable;
                            }
                        }
                        // Counting up before down keeps a drawable that is both new and old from
                        // reaching zero and being recycled in between.
                        updateRefCount(consumerDrawable, true);
                        updateRefCount(currentDrawable, false);
                    }
                        break;

                    default: {
                        applyDrawable(imageView, drawable, options);
                    }
                        break;
                }
                return;
            }
        }
        applyDrawable(imageView, drawable, options);
    }

    private static void applyDrawable(View view, Drawable drawable, DisplayOptions options) {
        Drawable previousDrawable = null, consumerDrawable = drawable;
        // A RefCountedDrawable is not installed itself; createDrawable builds a new drawable from
        // it with the view's resources, and that new one is what gets set and counted.
        if (options.isBackground()) {
            previousDrawable = view.getBackground();
            if (drawable instanceof RefCountedDrawable) {
                RefCountedDrawable rcd = (RefCountedDrawable) drawable;
                consumerDrawable = rcd.createDrawable(view.getResources());
            }
            // 背景使用新建的drawable，引用计数也作用于它
            view.setBackgroundDrawable(consumerDrawable);
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            previousDrawable = imageView.getDrawable();
            if (drawable instanceof RefCountedDrawable) {
                RefCountedDrawable rcd = (RefCountedDrawable) drawable;
                consumerDrawable = rcd.createDrawable(view.getResources());
            }
            imageView.setImageDrawable(consumerDrawable);
        } else {
            previousDrawable = view.getBackground();
            if (drawable instanceof RefCountedDrawable) {
                RefCountedDrawable rcd = (RefCountedDrawable) drawable;
                consumerDrawable = rcd.createDrawable(view.getResources());
            }
            view.setBackgroundDrawable(consumerDrawable);
        }
        // Increment before decrement, so reapplying the drawable already on the view never drops
        // its count to zero mid-swap.
        updateRefCount(consumerDrawable, true);
        updateRefCount(previousDrawable, false);
    }

    private static void updateRefCount(Drawable drawable, boolean increaseBy1) {
        // Counts land on the top RefCountedDrawable reached through parentRef; if a parent has
        // been collected, nothing changes. Incrementing also marks it retained, and
        // recycleIfUnused then acts on the new count. A LayerDrawable passes the same change to
        // every layer; other types and null are ignored.
        if (drawable instanceof RefCountedDrawable) {
            RefCountedDrawable rcd = (RefCountedDrawable) drawable;
            // 沿父引用找到最顶层的drawable，父引用已被回收时不做处理
            while (rcd.parentRef != null) {
                rcd = (RefCountedDrawable) rcd.parentRef.get();
                if (rcd == null) {
                    return;
                }
            }
            // Locking the top drawable keeps concurrent increments and decrements from losing
            // updates.
            synchronized (rcd) {
                if (increaseBy1) {
                    rcd.refCount++;
                    rcd.retained = true;
                } else {
                    rcd.refCount--;
                }
            }
            rcd.recycleIfUnused();
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0, length = layers.getNumberOfLayers(); i < length; i++) {
                Drawable nextDrawable = layers.getDrawable(i);
                updateRefCount(nextDrawable, increaseBy1);
            }
        }
    }

    /**
     * Memory is cleared by the raw URL, while the disk entry uses ImageTask.toCacheKey of it; both
     * steps are skipped for a null URL or before the singleton exists.
     */
    public static void removeFromCache(String oldUrl) {
        if (oldUrl != null && instance != null) {
            instance.cacheStore.removeFromMemory(oldUrl);
        }
        if (oldUrl != null && instance != null) {
            String url = ImageTask.toCacheKey(oldUrl);
            instance.cacheStore.removeFromDisk(url);
        }
    }

    /**
     * Compares content, treating null as unequal even to null; the same reference returns true at
     * once, otherwise lengths are compared and characters checked from the end.
     */
    public static boolean isSameString(String sl, String sr) {
        if (sl == null || sr == null)
            return false;
        if (sr != sl) {
            final int lLength = sr.length();
            if (lLength == sl.length()) {
                for (int i = lLength - 1; i >= 0; i--) {
                    if (sl.charAt(i) != sr.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Cancels whatever task the view's drawable carries; a view without one is left alone.
     */
    public static void cancelTask(View view, DisplayOptions options) {
        ImageTask task = getTaskFromView(view, options);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Returns false only when the view already holds a task whose URL equals the key; a task with
     * a different or null URL is cancelled first. A null key returns true without touching the
     * view.
     */
    private static boolean needsLoad(String url, View view, DisplayOptions options) {
        if (url != null) {
            ImageTask task = getTaskFromView(view, options);
            if (task != null) {
                String taskUrl = task.getUrl();
                if (taskUrl == null || (!isSameString(taskUrl, url))) {
                    task.cancel();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取图片在缓存中的地址
     */
    public static String getDiskCachePath(String url) {
        // Returns the disk cache's file path for the hashed key, or null before the singleton
        // exists.
        String diskPath = null;
        if (instance != null) {
            String hashKey = ImageTask.toCacheKey(url);
            diskPath = instance.cacheStore.diskCache.new Entry(hashKey, (byte) 1).getFile().getPath();
        }
        return diskPath;
    }
}
