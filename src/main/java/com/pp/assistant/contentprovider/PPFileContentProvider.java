/*
 * Keeps the list of pending app updates as a JSON file in the app's private files directory, and
 * lets other processes open files from that directory. The static loadUpdateAppList and
 * saveUpdateAppList build the same path from a file name, so one reads what the other wrote. The
 * provider's query, insert, update, delete and getType methods do no work. Only openFile does
 * anything: it opens an existing file read-write once a canonical-path check passes.
 */
package com.pp.assistant.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class PPFileContentProvider extends ContentProvider {

    private static final Uri contentUri = Uri.parse("content://com.pp.assistant.contentprovider.PPFileContentProvider");

    /**
     * Returns null in three cases: an empty name, any Throwable while reading or parsing, or a
     * null parse result. Otherwise it returns the bean's appList field, which may itself be null.
     */
    public static List<UpdateAppBean> loadUpdateAppList(String file) {
        UpdateAppList appList = null;
        try {
            if (!TextUtils.isEmpty(file)) {
                final Context appContext = PPApplication.getAppContext();
                appList = (UpdateAppList) FileUtils2.readJsonFile(appContext.getFilesDir()
                        + File.separator + file, UpdateAppList.class);
            }
        } catch (Throwable e) {
        }
        return appList != null ? appList.appList : null;
    }

    /**
     * Wraps the list and writes it as JSON to filesDir/file, the path loadUpdateAppList reads. Any
     * failure is swallowed, so the caller gets no signal. Unlike the loader, there is no check for
     * an empty name.
     */
    public static void saveUpdateAppList(List<UpdateAppBean> list, String file) {
        try {
            final Context appContext = PPApplication.getAppContext();
            FileUtils2.writeJsonFile(appContext.getFilesDir() + File.separator
                    + file, new UpdateAppList(list));
        } catch (Throwable e) {
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File filesDir = getContext().getFilesDir();
        // The URI path is joined under filesDir, so a URI path of "/lists/up.json" maps to
        // filesDir/lists/up.json.
        File privateFile = new File(filesDir,
                uri.getPath());
        // only files inside the private files directory may be opened
        try {
            // Canonical paths resolve ".." and symlinks. Appending the separator means a sibling
            // such as "files_other" fails the prefix test, and so does filesDir itself. For
            // example, "/../shared_prefs/x.xml" resolves outside the directory and yields null.
            if (!privateFile.getCanonicalPath().startsWith(
                    filesDir.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        ParcelFileDescriptor result = null;
        // A missing file gives null instead of a FileNotFoundException. The mode argument is not
        // consulted; the file is always opened read-write.
        if (privateFile.exists()) {
            result = ParcelFileDescriptor.open(privateFile,
                    ParcelFileDescriptor.MODE_READ_WRITE);
        }
        return result;
    }
}
