/*
 * Picks one process-wide disk cache root and tells registered listeners when it changes. On first
 * use it prefers the external cache directory and otherwise an internal one with enough free
 * space, storing the chosen folder on the shared CacheLocation constant. A listener is given the
 * current location as soon as it is added. It then gets onClear, onLocationChanged or onTrim
 * callbacks as revalidateLocation, switchToRom and trimAll find a missing or unmounted folder or a
 * need to shrink. Listeners are called newest first, while this manager's lock is held.
 */
package com.lib.common.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lib.common.storage.StorageUtils;
import com.pp.assistant.PPApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheManager
{
    /**
     * dir is a mutable field on each shared constant, so the chosen folder is global state: it is
     * set when a location is chosen, set to null when it is given up, and read by listeners from
     * the constant they are handed.
     */
    public enum CacheLocation{
        ROM, SDCARD, NONE;
        File dir;
    }
    public interface CacheListener{
        void onClear();
        void onLocationChanged(CacheManager.CacheLocation location);
        void onTrim();
    }

    private List<CacheListener> listeners = new ArrayList<CacheListener>(5);
    private static volatile CacheManager instance;
    /**
     * Read before locking in revalidateLocation, so a call returns early if the count grew in the
     * meantime.
     */
    private int changeCount = 0;
    private Context context;
    private CacheLocation location;

    private CacheManager(){
        context = PPApplication.getAppContext();
        File maxFreeSpaceCacheDir = null;
        // When external storage is mounted, its cache directory plus a "disk" subfolder becomes
        // SDCARD; a null external directory leaves NONE, which then falls back to ROM.
        if (isSdCardMounted()){
            maxFreeSpaceCacheDir = getSdCacheDir();
            ensureDirExists(maxFreeSpaceCacheDir);
        }
        CacheLocation sdLocation;
        if (maxFreeSpaceCacheDir == null) {
            sdLocation = CacheLocation.NONE;
        } else {
            File sdCacheDir = new File(maxFreeSpaceCacheDir, "disk");
            sdCacheDir.mkdirs();
            CacheLocation.SDCARD.dir = sdCacheDir;
            sdLocation = CacheLocation.SDCARD;
        }
        location = sdLocation;

        if (location == CacheLocation.NONE){
            location = chooseRomLocation();
        }
        // Once external storage wins, any internal "disk" folder is deleted.
        if (location == CacheLocation.SDCARD){
            File dir = new File(PPApplication.getAppContext().getCacheDir(),"disk");
            deleteRecursively(dir);
        }
        if (location != null){
            File directory = location.dir;
            // A chosen folder without the journal.1 marker has its contents wiped; only SDCARD
            // gets a new marker, so a ROM folder is wiped again on every start.
            File file = new File(directory + File.separator + "journal.1");
            if (!file.exists()){
                deleteRecursively(directory);
                if (location == CacheLocation.SDCARD){
                    createJournal(file);
                }
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * An IOException is swallowed, so a failed create leaves no marker and raises no error.
     */
    private void createJournal(File file) {
        synchronized (this) {
            try {
                file.createNewFile();
            } catch (IOException e) {

            }
        }
    }

    public static File getInternalCacheDir(){
        return PPApplication.getAppContext().getCacheDir();
    }

    /**
     * Uses mkdir rather than mkdirs, so it creates at most the parent and the folder itself; if a
     * higher ancestor is missing, both calls fail quietly.
     */
    private static void ensureDirExists(File dir) {
        if (dir != null && !dir.exists()) {
            File parentDir = dir.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdir();
            }
            dir.mkdir();
        }
    }

    /**
     * Empties the path but keeps it, deleting the last-listed child first and emptying subfolders
     * before deleting them; a null listing or an OutOfMemoryError from listFiles removes nothing.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        File[] files = null;
        try {
            files = fileOrDirectory.listFiles();
        } catch (OutOfMemoryError error) {

        }
        if (files != null) {
            int i = files.length - 1;
            for (; i >= 0; i--) {
                File file = files[i];

                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
                file.delete();
            }
        }
    }

    /**
     * Always empties the internal "disk" folder first, then accepts it only with at least 5242880
     * bytes (5 MiB) usable; with 4 MiB free it returns NONE and leaves ROM.dir unchanged.
     */
    @SuppressLint("NewApi")
    private static CacheLocation chooseRomLocation() {
        File romDir = new File(PPApplication.getAppContext().getCacheDir(),"disk");
        deleteRecursively(romDir);
        ensureDirExists(romDir);

        if (romDir.getUsableSpace() < 5242880) {
            return CacheLocation.NONE;
        }
        CacheLocation.ROM.dir = romDir;
        return CacheLocation.ROM;
    }

    /**
     * Returns null when the lookup throws.
     */
    private static File getSdCacheDir(){
        try{
            return PPApplication.getAppContext().getExternalCacheDir();
        }catch (Exception e){

        }
        return null;
    }

    private void notifyLocationChanged(){
        int size = listeners.size();
        int i = size-1;
        while( i >= 0 ){
            CacheListener listener = listeners.get(i);
            listener.onLocationChanged(location);
            i--;
        }
    }
    private void notifyClear(){
        int size = listeners.size();
        int i = size-1;
        while( i >= 0 ){
            CacheListener listener = listeners.get(i);
            listener.onClear();
            i--;
        }
    }
    /**
     * Only the state string "mounted" counts; null or any other state means no external cache.
     */
    private static boolean isSdCardMounted(){
        String state = StorageUtils.getExternalStorageState();
        return state == null ? false : state.equals("mounted");
    }
    /**
     * The new listener is told the current location at once, under the lock, so it can build its
     * index before any later notification.
     */
    public final void addListener(CacheListener cacheListener){
        synchronized (this) {
            listeners.add(cacheListener);
            cacheListener.onLocationChanged(location);
        }
    }

    /**
     * For SDCARD that is still mounted, only a deleted folder is handled: it is recreated with its
     * journal.1 marker and listeners are cleared. An unmounted SDCARD is dropped for ROM, a
     * "journal" file is attempted in the old folder, and listeners are moved. For ROM, a deleted
     * folder is recreated and listeners are cleared. NONE does nothing.
     */
    public final void revalidateLocation(){
        int changed = changeCount;
        synchronized (this) {
            if (changeCount > changed) {
                return;
            }

            File directory = location.dir;
            if (location == CacheLocation.SDCARD) {
                if (isSdCardMounted()) {
                    if (!directory.exists()) {
                        directory.mkdirs();
                        createJournal(new File(directory+File.separator+"journal.1"));

                        notifyClear();
                    }
                    return;
                }

                location.dir = null;
                location = chooseRomLocation();
                createJournal(new File(directory+File.separator+"journal"));
                notifyLocationChanged();
                return;
            }

            if (location == CacheLocation.ROM) {
                if (!directory.exists()) {
                    directory.mkdir();
                    notifyClear();
                }
            }
        }
    }

    /**
     * Works even when already on ROM; chooseRomLocation empties the internal folder, so files held
     * there are lost before listeners reload.
     */
    public final void switchToRom(){
        synchronized (this) {
            location.dir = null;
            location = chooseRomLocation();
            notifyLocationChanged();
        }
    }

    public final void removeListener(CacheListener cacheListener) {
        synchronized (this) {
            listeners.remove(cacheListener);
        }
    }

    /**
     * Each listener shrinks itself, newest first; a DiskLruCache halves its limit on every call.
     */
    public final void trimAll(){
        synchronized (this) {
            int i = listeners.size() - 1;
            while (i >= 0) {
                CacheListener cacheListener = listeners.get(i);
                cacheListener.onTrim();
                i--;
            }
        }
    }
}
