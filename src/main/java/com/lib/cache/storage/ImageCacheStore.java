/*
 * Keeps decoded images in an in-memory LRU cache sized in kilobytes from a share of the heap, and
 * raw downloaded bytes in a disk LRU cache that is registered with CacheManager. Memory entries
 * are put and read by key; a RefCountedDrawable gets its cached flag set when stored, and the
 * entryRemoved hook clears it. Disk reads go through a snapshot, and disk writes go through an
 * editor. writeToDisk buffers the whole stream in memory, then commits the entry as kept only if
 * the write finished without error.
 */
package com.lib.cache.storage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lib.cache.RefCountedDrawable;
import com.lib.common.cache.CacheManager;
import com.lib.common.cache.DiskLruCache;
import com.lib.common.collect.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image loader's two caches: decoded images in memory, keyed by URL (plus size), and the
 * downloaded bytes on disk, keyed by the URL's hash.
 */
public final class ImageCacheStore {

    private final LruCache<String, BitmapDrawable> memoryCache;

    public final DiskLruCache diskCache;

    /**
     * @param memCacheSizePercent share of the heap the memory cache may fill
     * @param maxDiskCacheSize bytes the disk cache may fill
     */
    public ImageCacheStore(float memCacheSizePercent, final int maxDiskCacheSize) {
        // Capacity is in kilobytes: a 256 MB heap is 262144 KB, and 0.125 of that gives 32768.
        // Math.max keeps it at least 1 when the share is zero or tiny.
        int memKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * memCacheSizePercent);
        memoryCache = new LruCache<String, BitmapDrawable>(Math.max(memKb, 1), (byte) 0) {
            @Override
            public int sizeOf(BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Sizes are in kilobytes to match the capacity: a 100x100 ARGB_8888 bitmap has 400
                // row bytes, so 400*100/1024 = 39. Every entry counts at least 1, even with no
                // bitmap.
                return bitmap == null ? 1 : Math.max(bitmap.getRowBytes() * bitmap.getHeight() / 1024, 1);
            }

            @Override
            public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue) {
                // Only RefCountedDrawable carries the flag that putDrawable set, so only it is
                // told that it has left the cache.
                if (oldValue instanceof RefCountedDrawable) {
                    ((RefCountedDrawable) oldValue).setCached(false);
                }
            }
        };
        diskCache = new DiskLruCache(new DiskLruCache.CacheParams() {
            @Override
            public int getMinSize() {
                // Integer eighth of the maximum, e.g. 40000000 bytes gives 5000000.
                return maxDiskCacheSize / 8;
            }

            @Override
            public int getMaxSize() {
                return maxDiskCacheSize;
            }

            @Override
            public String getPath() {
                return "image";
            }

            @Override
            public int getFileSize(File file) {
                // Entries are measured in bytes, the same unit as getMaxSize.
                return (int) file.length();
            }
        });
        CacheManager.getInstance().addListener(diskCache);
    }

    public final BitmapDrawable getDrawable(String key) {
        // A null key is a miss and never reaches the cache.
        return key == null ? null : memoryCache.get(key);
    }

    public final void putDrawable(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) {
            // The flag is set before the put, so the drawable is marked as soon as the cache can
            // hand it out.
            if (drawable instanceof RefCountedDrawable) {
                ((RefCountedDrawable) drawable).setCached(true);
            }
            memoryCache.put(key, drawable);
        }
    }

    public final void removeFromMemory(String key) {
        memoryCache.remove(key);
    }

    public final void clear() {
        // The target -1 lies below any total size, so the memory cache is emptied; the disk cache
        // is left as it is.
        memoryCache.trimToSize(-1);
    }

    public final void removeFromDisk(String hashKey) {
        synchronized (diskCache) {
            diskCache.remove(hashKey);
        }
    }

    /**
     * The stored bytes under hashKey, or null when the disk cache lacks them.
     */
    public final byte[] readFromDisk(String hashKey) {
        DiskLruCache.Snapshot snapshot = diskCache.get(hashKey);
        if (snapshot == null) {
            return null;
        }
        try {
            // A read failure is reported as null, the same as a miss.
            return readAll(snapshot.stream);
        } catch (IOException e) {
            return null;
        } finally {
            // The snapshot is closed on every path, whether the read succeeded, failed or returned
            // early.
            snapshot.close();
        }
    }

    /**
     * Copies the stream into the disk cache under hashKey and returns the bytes. They are kept
     * only when the whole stream was written.
     */
    public final byte[] writeToDisk(String hashKey, InputStream in) throws IOException {
        // The stream is read fully before any edit starts. A read error therefore throws without
        // touching the cache, and the bytes are returned even when they cannot be stored.
        byte[] data = readAll(in);
        // When no editor is given, the bytes are returned but not stored.
        DiskLruCache.Editor editor = diskCache.edit(hashKey, false);
        if (editor != null) {
            boolean ok = false;
            OutputStream out = editor.newOutputStream();
            if (out != null) {
                try {
                    out.write(data);
                    out.close();
                    // Success also needs the editor to have recorded no error while writing.
                    ok = !editor.error;
                } catch (DiskLruCache.CacheException e) {
                    ok = false;
                }
            }
            // The entry is committed on every path that got an editor. With a null stream or a
            // failed write, ok stays false and the entry is not kept.
            DiskLruCache.commitEntryFor(diskCache, editor.entry, ok);
        }
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
