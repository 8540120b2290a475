/*
 * Keeps a white-list of app packages with clean and protection flags, starting from a SQLite file
 * bundled in the assets. The bundled file can be copied into the app's databases folder, or copied
 * into a private folder so its "sys_app" rows can be turned into rows inserted through the content
 * resolver. A downloaded database can be merged into the local "app_clean" table in one
 * transaction. Single rows are looked up, inserted, updated and deleted through the resolver using
 * CleanerProvider.h. A static cached row count is shared by checkAppWhiteList and
 * isAppWhiteListValid, and every lookup calls checkAppWhiteList first.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ali.money.shield.sdk.cleaner.app.AppCleanWhiteListItem;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppCleanSQLHelper {
    public static final String APP_CLEAN_PROTECTED = "app_clean_protected";
    public static final String APP_CLEAN_TYPE = "app_clean_type";
    public static final String APP_CLEAN_WARNING_TYPE = "app_clean_warning";
    public static final String APP_PACKAGE_NAME = "pkg_name";
    public static final String APP_RETAIN_1 = "retain_1";
    public static final String APP_RETAIN_2 = "retain_2";
    public static final String DATABASES_PATH = "/databases/";
    /**
     * Used both for resolver queries and for direct queries on the "app_clean" tables during the
     * merge; every reader looks columns up by name, so the order here does not affect them.
     */
    public static final String[] APP_MEMORY_CLEAN_PROJECTION = new String[]{"_id", APP_PACKAGE_NAME, APP_CLEAN_TYPE, APP_CLEAN_PROTECTED, APP_CLEAN_WARNING_TYPE, APP_RETAIN_1, APP_RETAIN_2};
    public static final String ORIGIN_PKG = "pkg";
    public static final String PACKAGE_DESCRIPTION = "des";
    public static final String RISK_LEVEL = "risk";
    public static final String RETAIN = "retain";
    /**
     * Used only to read "sys_app" from the asset copy, and of these columns only pkg and risk are
     * read.
     */
    public final static String[] HISTORY_RAW_PROJECTION = { "_id", ORIGIN_PKG, PACKAGE_DESCRIPTION, RISK_LEVEL, RETAIN };
    /**
     * Holds -1 before any count, 0 after a failed count, and the row count once one succeeds; only
     * checkAppWhiteList writes it.
     */
    private static int whiteListCount = -1;

    /**
     * Every call deletes any earlier copy in the private "white_list" folder and writes the asset
     * again, so the opened database always holds the bundled content. Any exception, such as a
     * missing asset, gives null. The caller must close the returned database.
     */
    private static SQLiteDatabase openWhiteListDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            String strWhiteListDirPath = context.getDir("white_list", Context.MODE_PRIVATE).getAbsolutePath();
            String strWhiteListDBPath = strWhiteListDirPath + "/" + "clean_white_list.db";
            File fileWhiteListDirPath = new File(strWhiteListDirPath);
            if (!fileWhiteListDirPath.exists()) {
                fileWhiteListDirPath.mkdir();
            }

            File fileWhiteListDB = new File(strWhiteListDBPath);
            // The file is removed and recreated so the copy is written onto an empty file rather
            // than over older bytes.
            if (fileWhiteListDB.exists()) {
                fileWhiteListDB.delete();
            }
            fileWhiteListDB.createNewFile();

            InputStream is = context.getAssets().open("clean_white_list.db");
            FileOutputStream fos = new FileOutputStream(fileWhiteListDB);
            byte[] buffer = new byte[1024];
            int count = 0;

            // Copies in 1024-byte chunks until read returns no more bytes; a 2500-byte asset takes
            // writes of 1024, 1024 and 452 bytes.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            // Opens the file just written, so the query below reads the bundled rows.
            db = SQLiteDatabase.openOrCreateDatabase(strWhiteListDBPath, null);
            return db;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Reads every "sys_app" row of a fresh asset copy, turns its risk text into a clean type and
     * inserts one row per package through the resolver. Rows whose risk is null are skipped.
     * Nothing is inserted when the copy cannot be opened, and that case is only logged.
     */
    public static void convertRawOriginalDBToContentProvider(Context context) {
        SQLiteDatabase db = openWhiteListDatabase(context);
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query("sys_app", HISTORY_RAW_PROJECTION, null, null, null, null, null);
                if (cursor != null) {
                    // An empty table inserts nothing, and the cursor is still closed in the
                    // finally block.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The do/while starts at the first row, and move(1) returns false after
                        // the last row, which ends the loop.
                        do {
                            String pkg = null;
                            String risk = null;
                            Integer appRisk = 0;

                            pkg = cursor.getString(cursor.getColumnIndex(ORIGIN_PKG));
                            risk = cursor.getString(cursor.getColumnIndex(RISK_LEVEL));

                            // rows without a risk value are skipped
                            if (null != risk) {
                                // Only the first two characters count: "10" gives 1 and then
                                // 10*1+0 = 10, and "105" also gives 10. With "1a" the second parse
                                // fails, so appRisk stays 1.
                                try {
                                    String risk_1 = risk.substring(0, 1);
                                    appRisk = Integer.parseInt(risk_1);
                                    if (risk.length() > 1) {
                                        String risk_2 = risk.substring(1, 2);
                                        try {
                                            appRisk = 10 * appRisk + Integer.parseInt(risk_2);
                                        } catch (NumberFormatException e1) {
                                            Log.e("AppCleanDataBaseManager", "NumberFormatException-2: risk = " + risk);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    Log.e("AppCleanDataBaseManager", "NumberFormatException-1: risk = " + risk);
                                    // A non-digit first character, as in "x", makes the risk 1,
                                    // which is treated like every value other than 10.
                                    appRisk = 1;
                                }

                                ContentValues values = new ContentValues();

                                // Only an exact risk of 10 gives clean type 1. Both branches set
                                // protected to 1, so the two cases differ only in clean type.
                                if (appRisk == 10) {
                                    values.put(APP_CLEAN_TYPE, 1);
                                    values.put(APP_CLEAN_PROTECTED, 1);
                                } else {
                                    values.put(APP_CLEAN_TYPE, 0);
                                    values.put(APP_CLEAN_PROTECTED, 1);
                                }

                                values.put(APP_PACKAGE_NAME, pkg);
                                // The raw des and retain columns are not copied; warning and both
                                // retain columns get fixed defaults.
                                values.put(APP_CLEAN_WARNING_TYPE, 0);
                                values.put(APP_RETAIN_1, "");
                                values.put(APP_RETAIN_2, 0);

                                // One resolver insert runs per row, so a table of N rows with
                                // non-null risk makes N separate inserts.
                                context.getContentResolver().insert(CleanerProvider.h, values);

                                Log.e("AppCleanDataBaseManager", "origin database: pkg = " + pkg);
                            }

                        } while (cursor.move(1));
                    }
                }
            } catch (RuntimeException e) {
                // A runtime error ends the loop early, and rows already inserted stay in place.
                Log.e("AppCleanDataBaseManager", "########## Error read data from DB ##########" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The database is closed only after the finally block has closed the cursor.
            db.close();
        } else {
            Log.e("AppCleanDataBaseManager", "########## Error Error DB = null #############");
        }
    }

    /**
     * Copies the bundled asset to the app's databases path only when no file is there yet. Returns
     * true if a file already exists or the copy completes, and false otherwise. An existing file
     * is kept as it is, whatever it holds. The class lock stops two callers from creating and
     * writing the file at the same time.
     */
    public static boolean copyAssetsDBFileToDataFolder(Context context) {
        boolean bRet = false;

        synchronized (AppCleanSQLHelper.class) {
            try {
                String strDBName = "clean_white_list.db";
                File dbFile = context.getDatabasePath(strDBName);
                if (dbFile != null) {
                    if (dbFile.exists()) {
                        bRet = true;
                    } else {
                        File dirDBFile = dbFile.getParentFile();
                        // If the parent folder is missing and cannot be made, nothing is copied
                        // and the result stays false.
                        if (dirDBFile.exists() || dirDBFile.mkdirs()) {
                            // When createNewFile returns false, the copy is skipped and false is
                            // returned.
                            if (dbFile.createNewFile()) {

                                InputStream is = context.getAssets().open(strDBName);
                                FileOutputStream fos = new FileOutputStream(dbFile);
                                byte[] buffer = new byte[1024];
                                int count = 0;
                                while ((count = is.read(buffer)) > 0) {
                                    fos.write(buffer, 0, count);
                                }
                                fos.close();
                                is.close();
                                bRet = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any I/O error is logged, and the result stays false unless it was already set.
                Log.e("AppCleanDataBaseManager", "ERROR =" + e.getMessage());
            }
        }

        return bRet;
    }

    /**
     * Returns null when the white-list count is not positive, when pkg is null, when no row
     * matches, or when any error occurs. Otherwise it builds the item from the first matching row.
     */
    public static AppCleanWhiteListItem queryRowFromAppCleanTable(Context context, String pkg) {
        AppCleanWhiteListItem item = null;

        boolean isValid = checkAppWhiteList(context);

        if (isValid) {
            Cursor cursor = null;
            try {
                if (null != pkg) {

                    cursor = context.getContentResolver().query(CleanerProvider.h,
                            APP_MEMORY_CLEAN_PROJECTION, APP_PACKAGE_NAME + "=?", new String[]{pkg},
                            null);

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            // The name comes from the argument rather than the cursor, because the
                            // selection matched it exactly.
                            String pkgName = pkg;
                            int appCleanType = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_TYPE));
                            int appCleanProtected = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_PROTECTED));
                            int appCleanWarning = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                            String retain1 = cursor.getString(cursor.getColumnIndex(APP_RETAIN_1));
                            int retain2 = cursor.getInt(cursor.getColumnIndex(APP_RETAIN_2));

                            item = new AppCleanWhiteListItem(pkgName, appCleanType, appCleanProtected, appCleanWarning, retain1, retain2);
                        }
                    }

                }
            } catch (Throwable e) {
                // a failed lookup is reported as "not found"
                item = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return item;
    }

    /**
     * Reads only the cached count and runs no query, so it returns false until checkAppWhiteList
     * has stored a positive count.
     */
    public static boolean isAppWhiteListValid() {
        if (whiteListCount > 0) {
            return true;
        }

        return false;
    }

    /**
     * Merges a downloaded database file into the local "app_clean" table. If the local databases
     * folder does not exist, the server file is simply copied into place and the copy result is
     * returned, with no merge. Otherwise each server row updates the local row with the same
     * package, or is inserted, and all writes share one transaction. Returns false when the server
     * table is empty or on any error outside the per-row handling.
     */
    public static boolean updateAppCleanDataBaseWithServerDownload(Context context, String strServerDBPath) {
        SQLiteDatabase serverDb = null;
        Cursor serverCursor = null;
        try {
            File dbFile = context.getDatabasePath("clean_white_list.db");
            if (dbFile == null) {
                Log.d("AppCleanDataBaseManager", "############ Error: dbFile == null ############");
                return false;
            }

            File dirDBFile = dbFile.getParentFile();
            // On this path no local table can exist yet, so a plain file copy replaces the merge.
            if (!dirDBFile.exists()) {
                dirDBFile.mkdirs();
                if (FileUtils.copyFile(strServerDBPath, dbFile.getAbsolutePath(), true)) {
                    return true;
                } else {
                    return false;
                }
            }

            SQLiteDatabase db = CleanerProvider.getSqliteDatabaseForVolume(context, "app_clean", true);
            if (db == null) {
                Log.d("AppCleanDataBaseManager", "############ Error: getSqliteDatabaseForVolume() == null ############");
                return false;
            }

            serverDb = SQLiteDatabase.openDatabase(strServerDBPath, null, SQLiteDatabase.OPEN_READONLY);
            serverCursor = serverDb.query("app_clean", APP_MEMORY_CLEAN_PROJECTION,
                    null, null, null, null, null);
            // An empty server table returns false without touching the local table; the finally
            // block still closes the server database.
            if (serverCursor != null && serverCursor.getCount() > 0) {
                serverCursor.moveToFirst();

                // All updates and inserts commit together at endTransaction, and only if
                // setTransactionSuccessful was reached.
                db.beginTransaction();
                try {
                    do {
                        String serverPackageName = serverCursor.getString(serverCursor.getColumnIndex(APP_PACKAGE_NAME));
                        int serverCleanType = serverCursor.getInt(serverCursor.getColumnIndex(APP_CLEAN_TYPE));
                        int serverCleanProtected = serverCursor.getInt(serverCursor.getColumnIndex(APP_CLEAN_PROTECTED));
                        int serverCleanWarningType = serverCursor.getInt(serverCursor.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                        String serverRetain1 = serverCursor.getString(serverCursor.getColumnIndex(APP_RETAIN_1));
                        int serverRetain2 = serverCursor.getInt(serverCursor.getColumnIndex(APP_RETAIN_2));

                        ContentValues values = new ContentValues();
                        values.put(APP_PACKAGE_NAME, serverPackageName);
                        values.put(APP_CLEAN_TYPE, serverCleanType);
                        values.put(APP_CLEAN_PROTECTED, serverCleanProtected);
                        values.put(APP_CLEAN_WARNING_TYPE, serverCleanWarningType);
                        values.put(APP_RETAIN_1, serverRetain1);
                        values.put(APP_RETAIN_2, serverRetain2);

                        Cursor local = null;

                        // A failure on one row is logged here and the loop goes on, so that row is
                        // left out and the rest still commit.
                        try {
                            local = db.query("app_clean", APP_MEMORY_CLEAN_PROJECTION,
                                    APP_PACKAGE_NAME + "=?", new String[]{serverPackageName}, null, null, null);
                            if (local != null && local.getCount() > 0) {
                                local.moveToFirst();

                                // 锁定状态以本地为准
                                values.put(APP_CLEAN_PROTECTED, local.getInt(local.getColumnIndex(APP_CLEAN_PROTECTED)));

                                // For example, server 0 with local 2 keeps 2, while server 3 with
                                // local 2 takes 3.
                                int localWarning = local.getInt(local.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                                if (serverCleanWarningType == 0 && localWarning != 0) {
                                    // 服务器为0，但是本地为非0，保持本地值
                                    values.put(APP_CLEAN_WARNING_TYPE, localWarning);
                                }

                                String localRetain1 = local.getString(local.getColumnIndex(APP_RETAIN_1));
                                int localRetain2 = local.getInt(local.getColumnIndex(APP_RETAIN_2));

                                // A null or empty server value keeps the local text, so server ""
                                // with local "x" keeps "x". When both are null, the column stays
                                // null.
                                if ((serverRetain1 == null || serverRetain1.length() == 0)
                                        && localRetain1 != null) {
                                    values.put(APP_RETAIN_1, localRetain1);
                                }
                                // A server value of 0 keeps a non-zero local value; any non-zero
                                // server value replaces the local one.
                                if (serverRetain2 == 0 && localRetain2 != 0) {
                                    values.put(APP_RETAIN_2, localRetain2);
                                }

                                // Every local row with this package name gets the same merged
                                // values.
                                db.update("app_clean", values, APP_PACKAGE_NAME + "=?", new String[]{serverPackageName});
                            } else {
                                db.insert("app_clean", null, values);
                            }
                        } catch (Throwable e) {
                            Log.e("AppCleanDataBaseManager", "############ Error: update localDatabase failed:" + e.getMessage() + " ############");
                        } finally {
                            if (local != null) {
                                local.close();
                            }
                        }

                    } while (serverCursor.move(1));
                    // Reached only when the loop ends normally, after the last server row.
                    db.setTransactionSuccessful();
                } catch (Throwable e) {
                    Log.e("AppCleanDataBaseManager", "############ Error: Delete old data and insert new data failed:" + e.getMessage() + " ############");
                    return false;
                } finally {
                    // Commits if the transaction was marked successful and rolls back otherwise,
                    // including after the catch above.
                    db.endTransaction();
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            Log.e("AppCleanDataBaseManager", "############ Error: Update local clean_white_list.db failed:" + e.getMessage() + " ############");
            return false;
        } finally {
            // This cleanup runs on every return from the try block, including the early ones.
            if (serverDb != null) {
                serverDb.close();
            }

            if (serverCursor != null) {
                serverCursor.close();
            }
        }

        // Reached only after the merge transaction has ended without an error.
        return true;
    }

    /**
     * Runtime errors are only logged. The cached count is not changed here, so isAppWhiteListValid
     * can still return true afterwards.
     */
    public static void deleteAllFromAppWhiteListTable(Context context) {
        try {
            context.getContentResolver().delete(CleanerProvider.h, null, null);
        } catch (RuntimeException e) {
            Log.e("AppCleanDataBaseManager", "Failed to delete all rows from App clean white-list table:" + e.getMessage());
        }
    }

    /**
     * A null item is ignored; otherwise every row whose package name equals the item's is deleted.
     */
    public static void deleteRowFromAppWhiteListTable(Context context, AppCleanWhiteListItem appItem) {
        if (appItem != null) {
            try {
                context.getContentResolver().delete(CleanerProvider.h,
                        APP_PACKAGE_NAME + "=?", new String[]{appItem.getPackageName()});
            } catch (RuntimeException e) {
                Log.e("AppCleanDataBaseManager", "Failed to delete row from App white-list table:" + e.getMessage());
            }
        }
    }

    /**
     * A null item is ignored. Resolver exceptions are not caught here, unlike in the delete
     * methods, so they reach the caller.
     */
    public static void insertRowToAppWhiteListTable(Context context, AppCleanWhiteListItem item) {
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put(APP_PACKAGE_NAME, item.getPackageName());
            values.put(APP_CLEAN_TYPE, item.getAppCleanType());
            values.put(APP_CLEAN_PROTECTED, item.getAppCleanProtected());
            values.put(APP_CLEAN_WARNING_TYPE, item.getAppCleanWarningType());
            values.put(APP_RETAIN_1, item.getRetain1());
            values.put(APP_RETAIN_2, item.getRetain2());

            context.getContentResolver().insert(CleanerProvider.h, values);
        }
    }

    /**
     * Returns the number of rows the resolver changed: 0 for a null item or when no row has that
     * package. The package name is used only in the selection, so a row's name never changes here.
     */
    public static int updateRowToAppWhiteListTable(Context context, AppCleanWhiteListItem item) {
        int updateRow = 0;
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put(APP_CLEAN_TYPE, item.getAppCleanType());
            values.put(APP_CLEAN_PROTECTED, item.getAppCleanProtected());
            values.put(APP_CLEAN_WARNING_TYPE, item.getAppCleanWarningType());
            values.put(APP_RETAIN_1, item.getRetain1());
            values.put(APP_RETAIN_2, item.getRetain2());

            updateRow = context.getContentResolver().update(CleanerProvider.h, values,
                    APP_PACKAGE_NAME + "=?",
                    new String[]{item.getPackageName()});
        }
        return updateRow;
    }

    /**
     * Counts the rows only while the cached value is zero or below. A failed count stores 0, so the
     * list stays invalid until a later call counts again. A query that returns no row leaves the
     * value as it was, so the count is tried again on the next call.
     */
    public static boolean checkAppWhiteList(Context context) {
        Cursor cursor = null;
        if (whiteListCount <= 0) {
            try {
                // The single "COUNT(1)" column is read by index 0 below, so a table of 5 rows
                // stores 5.
                cursor = context.getContentResolver().query(CleanerProvider.h,
                        new String[]{"COUNT(1)"}, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        whiteListCount = cursor.getInt(0);
                    }
                }
            } catch (Throwable e) {
                whiteListCount = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // The result comes from the cache: a stored count of 5 gives true, and 0 or -1 gives
        // false.
        return isAppWhiteListValid();
    }
}
