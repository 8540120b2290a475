/*
 * Keeps a size-limited set of files in one subfolder of the manager's current root, indexed in
 * memory by key. A file's name is its key plus a suffix for its state, and the index is rebuilt
 * from those names each time the manager reports a location. Writers get an Editor from edit and
 * stream into the entry's file. They finish through commit, finishEdit or close, which adjust the
 * counted size and evict the least recently used entries beyond maxSize. Readers open a Snapshot
 * from get. A failed write goes to handleWriteError, which may move the cache, recreate its folder
 * or trim every listener before one retry.
 */
package com.lib.common.cache;

import android.annotation.SuppressLint;

import com.lib.common.storage.StorageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DiskLruCache implements CacheManager.CacheListener, Closeable {
    protected CacheParams params;
    private File directory;
    /**
     * Access-ordered (third argument true), so get and edit lookups move a key to the end and
     * trimToMaxSize meets the least recently used first.
     */
    public final LinkedHashMap<String, Entry> entries;
    private final String path;
    /**
     * Limits are counted in the unit of params.getFileSize; onTrim halves maxSize while it is
     * above minSize.
     */
    private int maxSize;
    private int minSize;
    /**
     * Running sum of indexed entry lengths; it is reset to 0 whenever the index is cleared.
     */
    private int size;
    /**
     * NONE means closed: edit and get return null until onLocationChanged delivers ROM or SDCARD,
     * and close or onTrim can set it back.
     */
    private CacheManager.CacheLocation location = CacheManager.CacheLocation.NONE;
    /**
     * Counts onTrim calls, so a trim that raced another one skips halving.
     */
    private int modCount = 0;

    /**
     * Rejects negative limits, maxSize below minSize, and a null or empty path; max 10 with min 20
     * throws IllegalArgumentException.
     */
    public DiskLruCache(CacheParams cacheParams){
        size = 0;
        this.maxSize = cacheParams.getMaxSize();
        this.minSize = cacheParams.getMinSize();
        this.path = cacheParams.getPath();
        this.params = cacheParams;
        if (maxSize < 0 || minSize < 0 || maxSize < minSize
                || path == null || path.length() <= 0) {
            throw new IllegalArgumentException("mMaxSize=" + maxSize + ",minSize=" + minSize
                    + ",mPath=" + path);
        }
        entries = new LinkedHashMap<>(0, 0.75f, true);
    }

    private void setMaxSize(int maxSize){
        synchronized (this) {
            this.maxSize = maxSize;
            trimToMaxSize(this);
        }
    }
    /**
     * Only drops the index entry and its counted length and lets the manager recheck storage; the
     * file itself is left alone.
     */
    private void removeEntry(Entry entry) {
        if (entries.remove(entry.key) != null) {
            size -= entry.length;
        }
        CacheManager.getInstance().revalidateLocation();
    }
    /**
     * With rename true, an existing file moves to its .n name and becomes status 1 with a fresh
     * length, while a missing file drops the entry. With rename false, a status-3 file is deleted
     * and its entry dropped, and a status-2 entry is only re-measured: old 100, now 250 gives size
     * += 150. Eviction follows.
     */
    private void commitEntry(Entry entry, boolean rename) {
        synchronized (this) {
            if (entry == null) {
                return;
            }
            File src = entry.getFile();
            entry.editing = false;
            if (rename) {
                if (src.exists()) {
                    File dst = entry.getCleanFile();
                    src.renameTo(dst);
                    int oldLen = entry.length;
                    int newLen = params.getFileSize(dst);
                    entry.length = newLen;
                    size = size + newLen - oldLen;
                    entry.status = 1;
                } else {
                    entries.remove(entry.key);
                }
            } else if (entry.status == 3) {
                if (src.exists()) {
                    src.delete();
                }
                entries.remove(entry.key);
            } else if (entry.status == 2) {
                int oldLen = entry.length;
                int newLen = params.getFileSize(entry.getFile());
                entry.length = newLen;
                size = size + newLen - oldLen;
            }
            trimToMaxSize(this);
        }
    }

    /**
     * First lets the manager revalidate, which may clear or relocate this cache through its
     * callbacks; only if the folder is still missing is it recreated and the index emptied.
     */
    static void ensureDirectory(DiskLruCache cache) {
        synchronized (cache) {
            if (!cache.directory.exists()) {
                CacheManager.getInstance().revalidateLocation();
                if (!cache.directory.exists()) {
                    cache.directory.mkdirs();
                    cache.entries.clear();
                    cache.size = 0;
                }
            }
        }
    }

    public static void commitEntryFor(DiskLruCache cache, Entry entry, boolean status) {
        cache.commitEntry(entry, status);
    }


    /**
     * Deletes the contents depth-first, last-listed first; dir itself survives.
     */
    private static void deleteContents(File dir) {
        if (dir == null)
            return;
        File[] files = dir.listFiles();
        if (files != null) {
            int i = files.length - 1;
            for (; i >= 0; i--) {
                File file = files[i];
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }

    /**
     * Moves file into cache under key. The non-creating editor there is null if that cache is
     * closed, is editing key or holds it clean. The length comes from oldEntry's file before the
     * rename, and a failed rename is retried once after ensureDirectory. Success indexes a clean
     * entry and evicts; failure drops the target entry.
     */
    private static boolean commitFile(File file, Entry oldEntry, DiskLruCache cache, String key) {
        boolean status;
        synchronized (cache) {
            DiskLruCache.Editor edit = cache.edit(key, false);
            if (edit == null) {
                return false;
            }
            Entry entry = edit.entry;
            File dst = entry.getCleanFile();
            int length = cache.params.getFileSize(oldEntry.getFile());
            status = file.renameTo(dst);
            if (!status) {
                DiskLruCache.ensureDirectory(cache);
                status = file.renameTo(dst);
            }
            if (status) {
                entry.editing = false;
                cache.size = cache.size + length;
                entry.status = 1;
                entry.length = length;
                cache.entries.put(entry.key, entry);
                trimToMaxSize(cache);
            } else {
                entry.editing = false;
                cache.entries.remove(entry.key);
            }
        }
        return status;
    }

    /**
     * The index is built from file names alone; walking the listing backwards sets the map order,
     * so first eviction follows that order, not past use.
     */
    private void loadEntries(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        int i = files.length - 1;
        for (; i >= 0; i--) {
            File file = files[i];
            String name = file.getName();
            int index = name.lastIndexOf('.');
            // Cache files are named "<32-char key>.<type>"; anything else is removed.
            if (name.length() == 34 && index == 32) {
                // Only 'n' (clean) and 't' (appendable) are kept; a ".0" name leaves -1 and is
                // deleted.
                byte status = -1;
                char type = name.charAt(index + 1);
                switch (type) {
                    default:
                        break;
                    case 'n':
                        status = 1;
                        break;
                    case 't':
                        status = 2;
                        break;
                }
                if (status != -1) {
                    String key = name.substring(0, index);
                    int fileSize = params.getFileSize(file);
                    Entry entry = new Entry(key, fileSize, status);
                    size = size + fileSize;
                    entries.put(key, entry);
                    continue;
                } else {
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Each eviction deletes the file and subtracts its length. Entries being edited are skipped,
     * so size can stay above maxSize. With maxSize 100, size 130 and the oldest A(40), then B
     * editing, then C(30), only A goes, leaving 90. Every caller holds the cache lock.
     */
    private static void trimToMaxSize(DiskLruCache cache) {
        if (cache.maxSize > cache.size) {
            return;
        }
        Iterator ite = cache.entries.entrySet().iterator();
        while (ite.hasNext()) {
            if (cache.size <= cache.maxSize) {
                break;
            }
            Entry entry = (Entry)((Map.Entry)ite.next()).getValue();
            if (entry != null && !entry.editing) {
                entry.getFile().delete();
                cache.size -= entry.length;
                ite.remove();
            }
        }
    }

    /**
     * A new key is indexed at once as editing, with status 2 (.t) if create is true, otherwise 3
     * (.0). An existing key can be reopened only when it is neither being edited nor clean.
     */
    public final DiskLruCache.Editor edit(String key, boolean create) {
        synchronized (this) {
            if (isClosed()) {
                return null;
            }
            Entry entry = entries.get(key);
            if (entry == null) {
                byte status;
                if (create) {
                    status = 2;
                } else {
                    status = 3;
                }
                entry = new Entry(key, status);
                entries.put(key, entry);
            } else if (entry.editing || entry.status == 1) {
                return null;
            }
            entry.editing = true;
            return new DiskLruCache.Editor(entry);
        }
    }


    /**
     * Opens the file named for the entry's status; the caller must close the Snapshot. A vanished
     * file is dropped through removeEntry.
     */
    public final DiskLruCache.Snapshot get(String key) {
        FileInputStream fileInputStream;
        synchronized (this) {
            if (isClosed())
                return null;
            Entry entry = entries.get(key);
            if (entry == null || entry.editing) {
                return null;
            }
            File cleanFile = entry.getFile();
            try {
                fileInputStream = new FileInputStream(cleanFile);
            } catch (FileNotFoundException e) {
                removeEntry(entry);
                return null;
            }
            return new Snapshot(key, fileInputStream);
        }
    }

    @Override
    public final void onClear() {
        synchronized (this) {
            directory.mkdirs();
            entries.clear();
            size = 0;
        }
    }

    @Override
    public final void onLocationChanged(CacheManager.CacheLocation location) {
        synchronized (this) {
            entries.clear();
            size = 0;
            this.location = location;
            if (location != CacheManager.CacheLocation.NONE){
                File cacheDir = this.location.dir;
                if (cacheDir != null) {
                    directory = new File(cacheDir, this.path);
                    if (directory.exists()) {
                        loadEntries(directory);
                    } else {
                        directory.mkdirs();
                    }
                }
            }
        }
     }

    /**
     * With status false, this matches commitEntry without rename. With status true, an existing
     * file is handed to cache: on success this cache forgets the entry and its length; on failure
     * a status-3 file is deleted while a status-2 entry stays. A missing file just drops the
     * entry.
     */
    public final void finishEdit(String key, DiskLruCache cache, boolean status) {
        // Only one finishEdit runs at a time, so two calls can't take this and the target's locks
        // in opposite orders.
        synchronized (DiskLruCache.class) {
        synchronized (this) {
            Entry entry = entries.get(key);
            if (entry != null) {
                File src = entry.getFile();
                entry.editing = false;
                if (!status) {
                    if (entry.status == 3) {
                        if (src.exists()) {
                            src.delete();
                        }
                        entries.remove(entry.key);
                    } else if (entry.status == 2) {
                        int oldLength = entry.length;
                        int newLength = params.getFileSize(entry.getFile());
                        entry.length = newLength;
                        size = size + newLength - oldLength;
                    }
                    trimToMaxSize(this);
                    return;
                }
                if (src.exists()) {
                    if (commitFile(src, entry, cache, key)) {
                        size = size - entry.length;
                        entries.remove(entry.key);
                    } else if (entry.status == 3) {
                        src.delete();
                        entries.remove(entry.key);
                    }
                } else {
                    entries.remove(entry.key);
                }
                trimToMaxSize(this);
            }
        }
        }
    }

    @Override
    public final void onTrim() {
        int count = modCount;
        int i = 0;
        synchronized (this) {
            if (modCount == count) {
                i = maxSize;
                if (i > minSize) {
                    setMaxSize(i / 2);
                }
            }
            i = maxSize;
            if (i <= minSize) {
                location = CacheManager.CacheLocation.NONE;
            }
            modCount += 1;
        }
    }

    /**
     * Returns false for unknown keys or keys being edited; otherwise deletes the file and
     * subtracts its length.
     */
    public final boolean remove(String key) {
        synchronized (this) {
            Entry entry = entries.get(key);
            if (entry != null && !entry.editing){
                File src = entry.getFile();
                src.delete();
                size -= entry.length;
                entries.remove(key);
                return true;
            }
            return false;
        }
    }

    public final int size() {
        synchronized (this) {
            return size;
        }
    }

    /**
     * True means retry the write. An unmounted SD location switches listeners to ROM, and a
     * vanished folder is recreated with an empty index; both return false. Otherwise it returns
     * true, calling trimAll first when the message mentions ENOSPC or "No space".
     */
    final boolean handleWriteError(String exception) {
        boolean status = false;
        synchronized (this) {
            if ((location == CacheManager.CacheLocation.SDCARD &&
                    !StorageUtils.getExternalStorageState().equals("mounted"))) {
                CacheManager.getInstance().switchToRom();
            } else if (!directory.exists()){
                directory.mkdirs();
                entries.clear();
                size = 0;
            } else {
                if (exception != null &&
                        (exception.contains("ENOSPC") || exception.contains("No space"))) {
                    status = true;
                }
                if (status) {
                    CacheManager.getInstance().trimAll();
                }
                status = true;
            }
        }
        return status;
    }

    @Override
    public final void close() {
        synchronized (this) {
            for (Entry entry : new ArrayList<>(entries.values())) {
                if (entry.status == 3) {
                    commitEntry(entry, false);
                }
            }
            trimToMaxSize(this);
            this.entries.clear();
            this.size = 0;
            this.location = CacheManager.CacheLocation.NONE;
            CacheManager.getInstance().removeListener(this);
        }
    }

    public final boolean isClosed() {
        return location == CacheManager.CacheLocation.NONE;
    }

    /**
     * Keeps the folder and the open state.
     */
    public final void deleteAll() {
        synchronized (this) {
            deleteContents(directory);
            size = 0;
            try {
                entries.clear();
            } catch (Exception e){

            }
        }
    }

    /**
     * getFileSize sets the unit that size and both limits are counted in.
     */
    public interface CacheParams {
        int getMinSize();
        int getMaxSize();
        String getPath();
        int getFileSize(File file);
    }

    /**
     * Paths resolve against the cache's current directory, so they follow relocation; an unknown
     * status makes getFile return null.
     */
    public final class Entry {
        final String key;
        boolean editing;
        byte status;
        int length;

        private Entry(String key) {
            this.key = key;
            status = 3;
            length = 0;
        }

        public Entry(String key, byte status) {
            this.key = key;
            this.status = status;
            length = 0;
        }

        private Entry(String key, int length, byte status) {
            this.key = key;
            this.status = status;
            this.length = length;
        }

        public final File getCleanFile() {
            return new File(directory, key + ".n");
        }

        public final File getFile() {
            File file = null;
            switch (status) {
                case 1:
                    return getCleanFile();
                case 2:
                    return new File(directory, key + ".t");
                case 3:
                    return new File(directory, key + ".0");
                default:
                    break;
            }
            return file;
        }
    }


    public final class Editor {
        public final Entry entry;
        public boolean error;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /**
         * Passes rename false: a status-2 entry is kept, a status-3 one discarded.
         */
        public final void commit() {
            DiskLruCache.commitEntryFor(DiskLruCache.this, this.entry, false);
        }

        /**
         * Status 2 appends to the .t file and other statuses truncate; if the file can't be
         * opened, the entry leaves the index and null is returned.
         */
        public final OutputStream newOutputStream() {
            CacheOutputStream stream;
            synchronized (DiskLruCache.this) {
                boolean append;
                File file = this.entry.getFile();
                if (this.entry.status == 2) {
                    append = true;
                } else {
                    append = false;
                }

                try{
                    stream = new CacheOutputStream(new FileOutputStream(file, append));
                }catch (FileNotFoundException e){
                    removeEntry(this.entry);
                    return null;
                }
                return stream;
            }
        }

        private class CacheOutputStream extends FilterOutputStream {

            private CacheOutputStream(OutputStream stream) {
                super(stream);
            }

            /**
             * close and flush only set error, so callers must check the flag.
             */
            @Override
            public final void close() {
                try {
                    this.out.close();
                } catch (IOException e) {
                    error = true;
                }
            }

            @Override
            public final void flush() {
                try {
                    this.out.flush();
                } catch (IOException e) {
                    error = true;
                }
            }

            /**
             * handleWriteError returning false sets error, rechecks the folder and throws
             * CacheException; true retries once, and a second failure ends the same way.
             */
            @Override
            public final void write(int oneByte) {
                try {
                    this.out.write(oneByte);
                } catch (IOException e) {
                    String message = e.getMessage();
                    if (!handleWriteError(message)) {
                        error = true;
                        DiskLruCache.ensureDirectory(DiskLruCache.this);
                        throw new CacheException(e);
                    }
                    try {
                        this.out.write(oneByte);
                    } catch (IOException ioException) {
                        error = true;
                        DiskLruCache.ensureDirectory(DiskLruCache.this);
                        throw new CacheException(ioException);
                    }
                }
            }

            /**
             * Forwards bulk writes in one call instead of FilterOutputStream's per-byte loop, with
             * the same error handling.
             */
            @Override
            public final void write(byte[] buffer, int offset, int count) {
                try {
                    this.out.write(buffer, offset, count);
                } catch (IOException e) {
                    String message = e.getMessage();
                    if (!handleWriteError(message)) {
                        error = true;
                        DiskLruCache.ensureDirectory(DiskLruCache.this);
                        throw new CacheException(e);
                    }
                    try {
                        this.out.write(buffer, offset, count);
                    } catch (IOException ioException) {
                        error = true;
                        DiskLruCache.ensureDirectory(DiskLruCache.this);
                        throw new CacheException(ioException);
                    }
                }
            }
        }
    }

    public static class CacheException extends RuntimeException{
        private static final long serialVersionUID = -8224699485318075649L;
        @SuppressLint("NewApi")
        public CacheException(final Throwable throwable) {
            super(throwable);
        }
    }

    public final class Snapshot implements Closeable {
        private final String key;
        public final InputStream stream;

        private Snapshot(String key, InputStream stream) {
            this.key = key;
            this.stream = stream;
        }


        /**
         * IOException on close is ignored.
         */
        @Override
        public final void close() {
            Closeable closeable = this.stream;
            if (closeable != null) {
                try{
                    closeable.close();
                }catch (IOException e){
                }
            }
        }
    }
}
