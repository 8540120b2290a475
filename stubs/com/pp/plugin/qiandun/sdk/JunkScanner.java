package com.pp.plugin.qiandun.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ali.money.shield.sdk.cleaner.app.AppCleanWhiteListItem;
import com.ali.money.shield.sdk.cleaner.provider.ApkMarketInfo;
import com.ali.money.shield.sdk.cleaner.provider.AppCleanSQLHelper;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.provider.PkgnameDirInfo;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cleaner plug-in's scan (no registry serves the plug-in): it finds on this
 * device's storage the junk that the cleaner's data names (CleanerDataManager over CleanerProvider):
 * the caches of installed apps, the folders of apps that are no longer installed, and apk files of
 * apps already installed at that version or newer; the junk of a package on the white list is kept.
 * It sizes each find and deletes the ones the user keeps chosen.
 */
final class JunkScanner {

    /** One find: what it is, where it lies, its size, and whether it is chosen for cleaning. */
    static final class Junk {
        final String title;
        final String path;
        final long size;
        boolean chosen = true;

        Junk(String title, String path, long size) {
            this.title = title;
            this.path = path;
            this.size = size;
        }
    }

    private JunkScanner() {
    }

    static List<Junk> scan(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Map<String, PackageInfo> installed = new HashMap<String, PackageInfo>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            installed.put(info.packageName, info);
        }
        CleanerDataManager data = CleanerDataManager.getInstance(context);
        String root = data.getRootPath();
        List<Junk> found = new ArrayList<Junk>();
        HashMap<String, ArrayList<PkgJunkInfo>> caches = data.getPkgJunkInfo(new ArrayList<String>(installed.keySet()));
        for (Map.Entry<String, ArrayList<PkgJunkInfo>> entry : caches.entrySet()) {
            if (!isProtected(context, entry.getKey())) {
                PackageInfo app = installed.get(entry.getKey());
                CharSequence name = app.applicationInfo != null ? app.applicationInfo.loadLabel(packageManager)
                        : app.packageName;
                for (PkgJunkInfo info : entry.getValue()) {
                    add(found, name + " " + info.getDesc(), info.getPath(), info.calc());
                }
            }
        }
        List<PkgnameDirInfo> folders = data.getAllPkgnameAndDir();
        for (PkgnameDirInfo info : folders == null ? new ArrayList<PkgnameDirInfo>() : folders) {
            String path = root + info.getRootPath();
            if (!installed.containsKey(info.getPkgname()) && !isProtected(context, info.getPkgname())
                    && new File(path).exists()) {
                add(found, info.getName(), path, FileUtils.getFileSize(path));
            }
        }
        List<ApkMarketInfo> markets = data.getApkMarketInfo();
        for (ApkMarketInfo market : markets == null ? new ArrayList<ApkMarketInfo>() : markets) {
            File[] files = new File(root + market.getPath()).listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (market.getCheckExt() == 1 && !file.getName().endsWith(".apk")) {
                    continue;
                }
                PackageInfo archive = packageManager.getPackageArchiveInfo(file.getPath(), 0);
                PackageInfo app = archive == null ? null : installed.get(archive.packageName);
                if (app != null && app.getLongVersionCode() >= archive.getLongVersionCode()) {
                    add(found, file.getName(), file.getPath(), file.length());
                }
            }
        }
        return found;
    }

    private static void add(List<Junk> found, String title, String path, long size) {
        if (size > 0) {
            found.add(new Junk(title, path, size));
        }
    }

    private static boolean isProtected(Context context, String packageName) {
        AppCleanWhiteListItem item = AppCleanSQLHelper.queryRowFromAppCleanTable(context, packageName);
        return item != null && item.getAppCleanProtected() == 1;
    }

    /** Deletes the chosen finds; returns the bytes freed. */
    static long clean(List<Junk> junk) {
        long freed = 0;
        for (Junk item : junk) {
            if (item.chosen && FileUtils.deleteFile(new File(item.path))) {
                freed += item.size;
            }
        }
        return freed;
    }
}
