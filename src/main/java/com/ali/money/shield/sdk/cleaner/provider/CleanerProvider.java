package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * The cleaner's data, served to AppCleanSQLHelper and CleanerDataManager. It lies in the database
 * clean_white_list.db that ships in the assets and is copied to the app's databases on first use:
 * <ul>
 * <li>app_clean (uri h): the white list, packages whose data the cleaner keeps; filled from sys_app
 * (AppCleanSQLHelper.convertRawOriginalDBToContentProvider) when the database is first copied;</li>
 * <li>pkgdir (pkg, dir, name): the folder each app keeps on the storage, from the storage root;</li>
 * <li>pkgquery (pkg, name, dir, path, filetype, deep, desc, alert, cleanop): the junk each app
 * leaves, such as caches (a depth of 0 names the folder itself in dir);</li>
 * <li>apkmarket (pkg, path, name, checkext): the folders where apk files are downloaded.</li>
 * </ul>
 */
public class CleanerProvider extends ContentProvider {

    static final String AUTHORITY = "com.pp.assistant.cleaner";
    static final String DATABASE = "clean_white_list.db";

    /** The white list, table app_clean. */
    public static final Uri h = Uri.parse("content://" + AUTHORITY + "/app_clean");
    public static final Uri ALL_PKGNAME_DIR_URI = Uri.parse("content://" + AUTHORITY + "/pkgdir");
    /** The folders of the package in selectionArgs[0]. */
    public static final Uri DIR_BY_PKGNAME_URI = Uri.parse("content://" + AUTHORITY + "/pkgdir/by_pkg");
    /** The packages of the folder in selectionArgs[0]. */
    public static final Uri PKGNAME_BY_DIR_URI = Uri.parse("content://" + AUTHORITY + "/pkgdir/by_dir");
    public static final Uri PKG_QUERY_URI = Uri.parse("content://" + AUTHORITY + "/pkgquery");
    public static final Uri APK_MARKET_URI = Uri.parse("content://" + AUTHORITY + "/apkmarket");
    public static final String[] PKG_QUERY_PROJECTION = {"pkg", "name", "dir", "path", "filetype", "deep",
            "\"desc\"", "alert", "cleanop"};

    private static final int APP_CLEAN = 1;
    private static final int PKGDIR = 2;
    private static final int DIR_BY_PKG = 3;
    private static final int PKG_BY_DIR = 4;
    private static final int PKG_QUERY = 5;
    private static final int APK_MARKET = 6;
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "app_clean", APP_CLEAN);
        matcher.addURI(AUTHORITY, "pkgdir", PKGDIR);
        matcher.addURI(AUTHORITY, "pkgdir/by_pkg", DIR_BY_PKG);
        matcher.addURI(AUTHORITY, "pkgdir/by_dir", PKG_BY_DIR);
        matcher.addURI(AUTHORITY, "pkgquery", PKG_QUERY);
        matcher.addURI(AUTHORITY, "apkmarket", APK_MARKET);
    }

    private static SQLiteDatabase database;

    /**
     * The database that holds the table (all the cleaner's tables lie in one), copied from the
     * assets on first use; null when it can't be had.
     */
    public static synchronized SQLiteDatabase getSqliteDatabaseForVolume(Context context, String table,
            boolean writable) {
        String path = context.getDatabasePath(DATABASE).getPath();
        if (database == null || !database.isOpen() || !path.equals(database.getPath())) {
            if (database != null) {
                database.close();
            }
            boolean firstUse = !new File(path).exists();
            if (!AppCleanSQLHelper.copyAssetsDBFileToDataFolder(context)) {
                return null;
            }
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            if (firstUse) {
                // the white list comes from the shipped packages the first time
                AppCleanSQLHelper.convertRawOriginalDBToContentProvider(context);
            }
        }
        return database;
    }

    private SQLiteDatabase db() {
        return getSqliteDatabaseForVolume(getContext(), "app_clean", true);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (db() == null) {
            return null;
        }
        switch (matcher.match(uri)) {
            case APP_CLEAN:
                return db().query("app_clean", projection, selection, selectionArgs, null, null, sortOrder);
            case PKGDIR:
                return db().query("pkgdir", new String[] {"pkg", "dir", "name"}, null, null, null, null, null);
            case DIR_BY_PKG:
                return db().query("pkgdir", new String[] {"dir"}, "pkg=?", selectionArgs, null, null, null);
            case PKG_BY_DIR:
                return db().query("pkgdir", new String[] {"pkg"}, "dir=?", selectionArgs, null, null, null);
            case PKG_QUERY:
                return db().query("pkgquery", projection, selection, selectionArgs, null, null, sortOrder);
            case APK_MARKET:
                return db().query("apkmarket", new String[] {"pkg", "path", "name", "checkext"}, null, null, null,
                        null, null);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != APP_CLEAN || db() == null) {
            return null;
        }
        long id = db().insert("app_clean", null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return matcher.match(uri) == APP_CLEAN && db() != null ? db().delete("app_clean", selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return matcher.match(uri) == APP_CLEAN && db() != null
                ? db().update("app_clean", values, selection, selectionArgs) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
