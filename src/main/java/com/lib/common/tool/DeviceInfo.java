/*
 * Collects device, network, display and identity details for an Android app, and wraps a few
 * system actions: launcher shortcuts, ringtones, wallpaper and opening files. Most getters query a
 * system service, read a /proc file or run a shell command. They swallow exceptions and return
 * null, an empty string, zero or a placeholder instead. Many values are kept in static fields
 * after the first usable read, so later calls in the same process return that first result.
 * Identity flows through shared state: initUuid loads the stored uuid, saveUuid persists one, and
 * getUuid, getUuidHash and getEncryptedUuid derive from it; getLocalGuid keeps its own persisted
 * value.
 */
package com.lib.common.tool;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.receiver.WifiStateReceiver;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.points.PointsUrlProvider;
import com.lib.shell.ShellExecutor;
import com.lib.shell.ShellResult;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.registry.ServiceRegistry;
import com.pp.assistant.util.SizeFormatter;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Package-private so code in this package can read it; initUuid, getUuid and getUuidHash all
     * fill it, and null means not loaded yet.
     */
    static String uuid;

    private static byte flagByte = 0;

    /**
     * Holds "width*height" text; filled lazily by getScreenResolution and also, as a side effect,
     * by getCachedScreenWidth.
     */
    private static String screenResolution = null;

    private static String utdid;

    private static String aid;

    // 设备唯一标识
    private static String deviceKey = null;
    /**
     * Cached result of getLocalGuid; an empty value makes the next call consult preferences again.
     */
    private static String guid;

    /**
     * Zero means not resolved yet, so a failed lookup is retried on the next call.
     */
    private static int statusBarHeight = 0;

    private static String boardPlatform = null;
    /**
     * MD5 hex of uuid, cached by getUuidHash only once it is non-empty.
     */
    private static String uuidHash = null;
    private static String kernelBuild = null;
    private static String kernelRelease = null;
    /**
     * Raw output of "cat /proc/version", shared by getKernelBuild and getKernelRelease so the
     * shell command runs at most once after a success.
     */
    private static String procVersion = null;

    private static String channel;

    private static String versionName;

    /**
     * Zero doubles as the "not computed" marker for this and cachedScreenHeight, so a real zero
     * would be recomputed on every call.
     */
    private static int cachedScreenWidth = 0;

    private static int cachedScreenHeight = 0;

    /**
     * Returns the parsed MCC as decimal text, e.g. an MCC of 460 gives "460". The result is null
     * only if reading the configuration throws.
     */
    public static String getMccString(Context context) {
        String mccString = null;
        try {
            mccString = new StringBuilder()
                    .append(DeviceInfo.parseMcc(context.getResources()
                            .getConfiguration())).toString();
        } catch (Exception e) {
        }
        return mccString;
    }

    /**
     * getSubscriberId2 already maps null and failures to "", so the catch here is a second guard.
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            imsi = DeviceInfo.getSubscriberId2(context);
        } catch (Exception e) {
        }
        return imsi;
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            imei = DeviceInfo.getImeiOrEmpty(context);
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Prefers the channel id and uses the points primary URL only when the channel id is null; an
     * empty channel id is still returned as is.
     */
    public static String getLocalDeviceId(Context context) {
        String localDeviceId = ChannelUtil.getChannelId(context);
        if (localDeviceId == null) {
            localDeviceId = PointsUrlProvider.getPrimaryUrl();
        }
        return localDeviceId;
    }

    /**
     * 获取屏幕宽度
     * 
     * @param context
     * @return
     */

    public static int getScreenWidth(Context context) {
        // Reads fresh metrics from the default display on every call, unlike getCachedScreenWidth,
        // which stores the first value.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     * 
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Returns null when the Wi-Fi service is missing or getConnectionInfo throws; callers such as
     * getWifiSsid pass that null through.
     */
    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo info = null;
        WifiManager wifiMgr = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            try {
                info = wifiMgr.getConnectionInfo();
            } catch (Exception e) {
            }
        }
        return info;
    }

    private static String getVersionName(Context context) {
        // "1.0.0" is returned when the package lookup throws; the value found here is cached by
        // getVersionNameCached.
        String versionName = "1.0.0"; // 未知的版本
        try {
            PackageManager pkgMgr = context.getPackageManager();
            PackageInfo pkgInfo;
            pkgInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    public static String getWifiSsid(Context context) {
        WifiInfo info = DeviceInfo.getWifiInfo(context);
        return info == null ? null : info.getSSID();
    }

    public static String getIpAddress2(Context context) {
        String ip = null;

        try {
            WifiManager locWifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = locWifiManager.getConnectionInfo();
            int ipAddress = mWifiInfo.getIpAddress();
            // The int holds the IPv4 address with the first octet in its lowest byte, so the
            // shifts run from low to high. For example 0x0101A8C0 gives 192.168.1.1. A missing
            // manager or connection info throws inside the try and leaves ip null.
            ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                    + ((ipAddress >> 16) & 0xFF) + "."
                    + ((ipAddress >> 24) & 0xFF);
        } catch (Exception e) {
        }

        return ip;
    }

    /**
     * 获取KB的大小格式化展示
     * 
     * @param context
     * @param size
     *            KB
     * @return
     */
    public static String formatKbSize(final Context context, final long size) {
        // Shifting left by 10 multiplies by 1024, turning kilobytes into the bytes SizeFormatter
        // expects: 3 KB becomes 3072.
        return SizeFormatter.formatSize(context, size << 10, false);
    }

    /**
     * 获取Byte的大小格式化展示
     */
    public static String formatByteSize(final Context context, final long size) {
        return SizeFormatter.formatSize(context, size, false);
    }

    /**
     * Counts of 100000000 and up are shown in 亿 units and counts of 10000 and up in 万 units;
     * smaller counts stay plain digits. f % 1 > 0 picks one decimal place only when the quotient
     * has a fraction. So 150000 gives "15万", while 123456 gives 12.3456 and then "12.3万". %.1f
     * rounds, so 19999 gives "2.0万".
     */
    @SuppressLint("DefaultLocale")
    public static String formatCount(long count) {
        String countString = count + "";
        if (count >= 100000000) {
            float f = count / 100000000f;
            if ((f % 1) > 0) {
                countString = String.format("%.1f亿", f);
            } else {
                countString = String.format("%d亿", (int) f);
            }
        } else if (count >= 10000) {
            float f = count / 10000f;
            if ((f % 1) > 0) {
                countString = String.format("%.1f万", f);
            } else {
                countString = String.format("%d万", (int) f);
            }
        }

        return countString;
    }

    /**
     * Only counts from 10000000 up to below 100000000 get 千万 units, and the quotient is truncated
     * rather than rounded: 25000000 gives 2.5, then "2千万". All other counts go to formatCount.
     */
    @SuppressLint("DefaultLocale")
    public static String formatLargeCount(long count) {
        String countString = count + "";
        if (count >= 10000000 && count < 100000000) {
            float f = count / 10000000f;
            countString = String.format("%d千万", (int) f);
        } else {
            countString = formatCount(count);
        }

        return countString;
    }

    /**
     * 获取设备系统属性
     * 
     * @return
     */
    public static String getSystemProperty(String key) {
        // An empty key gives null, while a failed lookup leaves the "" default. Callers can tell a
        // bad key apart from a missing property.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String prop = "";
        try {
            prop = SystemProperties.get(key);
        } catch (Exception e) {
        }
        return prop;
    }

    /**
     * Builds the launcher install broadcast from a string resource label, an icon resource and the
     * intent to launch. The "duplicate" extra set to false asks the launcher not to add a second
     * copy.
     */
    public static void addShortcut(Context context, int labelId, int iconId,
            Intent intent) {
        Intent aIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        aIntent.putExtra("duplicate", false);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(labelId));
        Intent.ShortcutIconResource aIconResource = Intent.ShortcutIconResource
                .fromContext(context, iconId);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, aIconResource);

        aIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(aIntent);
    }

    /**
     * The label and intent extras identify which shortcut to remove, so they should equal those
     * used when the shortcut was added.
     */
    public static void removeShortcut(Context context, int labelId,
            Intent intent) {
        String labelName = context.getString(labelId);
        Intent aIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, labelName);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(aIntent);
    }

    /**
     * Marks an audio file as ringtone, notification or alarm in the media store and makes it the
     * default for that type. It returns false when the file is missing, the type is not one of
     * those three, the update touches no row, or any step inside the try throws. A null cursor
     * fails inside the try and ends as false. The query itself sits outside the try, so exceptions
     * from it reach the caller.
     */
    public static boolean setAsRingtone(Context context, int type,
            String filePath) {
        boolean ret = false;
        File file = new File(filePath);
        if (!file.exists())
            return ret;
        ContentValues values = new ContentValues();
        // Clears the music flag so the file is not listed as music; the switch then sets exactly
        // one of the three role flags to true.
        values.put("is_music", Boolean.valueOf(false));

        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                values.put("is_ringtone", Boolean.valueOf(true));
                values.put("is_notification", Boolean.valueOf(false));
                values.put("is_alarm", Boolean.valueOf(false));
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                values.put("is_notification", Boolean.valueOf(true));
                values.put("is_ringtone", Boolean.valueOf(false));
                values.put("is_alarm", Boolean.valueOf(false));
                break;
            case RingtoneManager.TYPE_ALARM:
                values.put("is_alarm", Boolean.valueOf(true));
                values.put("is_ringtone", Boolean.valueOf(false));
                values.put("is_notification", Boolean.valueOf(false));
                break;
            default:
                return ret;
        }
        // MediaStore chooses the internal or external audio table from the file path, so lookup
        // and insert hit the volume that holds the file.
        Uri dstUri = MediaStore.Audio.Media.getContentUriForPath(filePath);

        Cursor cursor = context.getContentResolver().query(dstUri, null,
                "_data=?", new String[] {
                    filePath
                }, null);
        Uri newUri = null;
        try {
            if (cursor.moveToNext()) {
                // The row id is read before the update so the default can point at the existing
                // row's content URI instead of a new one.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                int cnt = context.getContentResolver().update(dstUri, values,
                        "_data=?", new String[] {
                            filePath
                        });
                if (cnt <= 0)
                    return false;
                newUri = ContentUris.withAppendedId(dstUri, id);
            } else {
                // A file the media store does not know yet gets a new row with its path, its file
                // name as title and a wildcard audio MIME type.
                values.put("_data", file.getAbsolutePath());
                values.put("title", file.getName());
                values.put("mime_type", "audio/*");
                newUri = context.getContentResolver().insert(dstUri, values);
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
            ret = true;
        } catch (Exception e) {
            ret = false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    public static boolean openFileWithSystem(Context context, String filePath) {
        boolean ret = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setDataAndType(uri, "*/*");
            context.startActivity(intent);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Suggests a wallpaper twice the screen width and one screen high, and only when the current
     * desired size differs. Null or recycled bitmaps and any Throwable from setBitmap yield false.
     */
    private static boolean applyWallpaper(Context context, Bitmap bitmap) {
        boolean isSuccess = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            DisplayMetrics metrics = PPApplication
                    .getDisplayMetrics2(PPApplication.getAppContext());
            final int width = metrics.widthPixels * 2;
            final int height = metrics.heightPixels;
            if (manager.getDesiredMinimumWidth() != width
                    || manager.getDesiredMinimumHeight() != height) {
                manager.suggestDesiredDimensions(width, height);
            }
            try {
                manager.setBitmap(bitmap);
                isSuccess = true;
            } catch (Throwable e) {
            }
        }
        return isSuccess;
    }

    /**
     * An OutOfMemoryError while decoding clears the image loader's memory cache and returns false.
     * A file that cannot be decoded gives a null bitmap, which applyWallpaper rejects.
     */
    public static boolean setWallpaperFromFile(Context context,
            String filePath) {
        boolean isSuccess = false;
        if (filePath != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                isSuccess = applyWallpaper(context, bitmap);
            } catch (OutOfMemoryError e) {
                DefaultImageLoader.clearMemoryCache();
            }
        }
        return isSuccess;
    }

    /**
     * Formatting with %03d and parsing back gives the same integer, e.g. 460 gives "460" and then
     * 460, and 0 gives "000" and then 0. The catch returns 0 only if formatting or parsing throws.
     */
    public static int parseMcc(Configuration config) {
        int mcc = 0;
        try {
            mcc = Integer.parseInt(String.format("%03d", config.mcc));
        } catch (Exception e) {
        }
        return mcc;
    }

    public static int parseMnc(Configuration config) {
        int mnc = 0;
        try {
            mnc = Integer.parseInt(String.format("%03d", config.mnc));
        } catch (Exception e) {
        }
        return mnc;
    }

    /**
     * Takes the text two characters past the last ")" of /proc/version, skipping the space after
     * it. "Linux version 3.4.0 (b@h) (gcc) #1 SMP PREEMPT" gives "#1 SMP PREEMPT". The field stays
     * null and is retried when no ")" exists or nothing follows it.
     */
    public static String getKernelBuild() {
        if (kernelBuild == null) {
            String procVersion = readProcVersion();
            if (!TextUtils.isEmpty(procVersion)) {
                int index = procVersion.lastIndexOf(")");
                if ((index > 0) && (index + 2 < procVersion.length())) {
                    kernelBuild = procVersion.substring(index + 2);
                }
            }
        }
        return kernelBuild;
    }

    /**
     * Splits /proc/version on single spaces and keeps the third token, e.g. "Linux version 3.4.0
     * (b@h)" gives "3.4.0". A doubled space shifts the tokens, because empty strings count as
     * entries.
     */
    public static String getKernelRelease() {
        if (kernelRelease == null) {
            String procVersion = readProcVersion();
            if (!TextUtils.isEmpty(procVersion)) {
                String[] entries = procVersion.split(" ");
                if (entries != null && entries.length > 2) {
                    kernelRelease = entries[2];
                }
            }
        }
        return kernelRelease;
    }

    /**
     * getSystemProperty returns "" rather than null when the lookup fails, so an empty result is
     * cached too and never retried.
     */
    public static String getBoardPlatform() {
        if (boardPlatform == null) {
            boardPlatform = getSystemProperty("ro.board.platform");
        }
        return boardPlatform;
    }

    /**
     * Builds the launch intent with the same component, ACTION_VIEW and CATEGORY_LAUNCHER that
     * addLauncherShortcut uses, so the uninstall broadcast describes that shortcut.
     */
    private static void removeShortcutForClass(final Context context,
            int labelId, String className) {
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(labelId));
        Intent launcherClickIntent = new Intent();
        launcherClickIntent.setClassName(context.getPackageName(), className);
        launcherClickIntent.setAction(Intent.ACTION_VIEW);
        launcherClickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherClickIntent);
        context.sendBroadcast(intent);
    }

    /**
     * Sends one removal for each of the two entry activities that may have been used as the
     * shortcut target, both under the same label.
     */
    public static void removeShortcuts(final Context context) {
        removeShortcutForClass(context, R.string.pp_shortcut_label,
                PPMainActivity.class.getName());
        removeShortcutForClass(context, R.string.pp_shortcut_label,
                "com.pp.assistant.PPWelComeActivity");
    }

    public static void removeSearchShortcut(Context context) {
        removeShortcutForClass(context, R.string.pp_shortcut_label_search,
                "com.pp.assistant.activity.PPSearchActivity");
    }

    /**
     * Set from outside this class; getChannel returns null until this has been called.
     */
    public static void setChannel(String mChannel) {
        channel = mChannel;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The first line of /proc/meminfo has the form "MemTotal:  2048000 kB". Splitting on
     * whitespace puts the kilobyte count in fields[1], and multiplying by 1024 gives bytes, here
     * 2097152000. An empty file makes readLine return null, which throws inside the try and leaves
     * 0.
     */
    public static long getTotalMemory() {
        String path = "/proc/meminfo";// 系统内存信息文件
        BufferedReader reader = null;
        long totalBytes = 0;
        try {
            FileReader fr = new FileReader(path);
            reader = new BufferedReader(fr, 8192);

            String[] fields;
            totalBytes = 0;
            String memLine = reader.readLine();
            fields = memLine.split("\\s+");
            if (fields.length >= 2) {
                totalBytes = Long.valueOf(fields[1]) * 1024;
            }
        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return totalBytes;
    }

    /**
     * 从内存文件中读取当前的内存空间大小，准确获取到内存大小
     * 
     * @return
     */
    public static long getMemTotalBytes() {
        // Parses the same MemTotal line as getTotalMemory but without the length check, so a short
        // line throws, is caught and yields 0. On an exception the reader is not closed.
        long totalSize = 0;
        BufferedReader in = null;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            in = new BufferedReader(fstream, 8192);
            String memLine = in.readLine();
            String[] ss = memLine.split("\\s+");
            totalSize = 1024L * Long.valueOf(ss[1]);
            in.close();// 及时关流
        } catch (Exception e) {

        }
        return totalSize;
    }

    /**
     * 读取/proc/cpuinfo的前两行：[0]为第一行第三列起的内容，[1]为第二行的第三列
     */
    public static String[] getCpuInfo() {
        // index starts at 2 so the loop skips the label and the colon. For "Processor : ARMv7 rev
        // 0" cpuInfo[0] becomes "ARMv7 rev 0 ", keeping a trailing space. The second line's third
        // token, e.g. "38.40" from "BogoMIPS : 38.40", goes into cpuInfo[1]. A failure part way
        // keeps what was already filled and "" for the rest.
        int index = 2;
        String[] cpuInfo = new String[index];
        cpuInfo[0] = "";
        cpuInfo[1] = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            String[] firstLine = reader.readLine().split("\\s+");
            for (; index < firstLine.length; index++) {
                cpuInfo[0] = cpuInfo[0] + firstLine[index] + " ";
            }
            String[] secondLine = reader.readLine().split("\\s+");
            cpuInfo[1] = cpuInfo[1] + secondLine[2];
            reader.close();
        } catch (Exception e) {
        }
        return cpuInfo;
    }

    /**
     * Returns the system's available memory in bytes as reported by ActivityManager.MemoryInfo,
     * queried fresh on each call.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Wi-Fi is detected from the active connection via getNetworkType2. Otherwise the telephony
     * network type is bucketed, and types not listed, including any newer than LTE, give
     * "UNKNOWN".
     */
    public static String getNetworkTypeName(Context context) {
        if (getNetworkType2(context) == 2) {
            return "wifi";
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
        }
        return "UNKNOWN";
    }

    /**
     * @return 0表示2G,1表示3G/4G，2表示wifi,99表示未知(Unknow)
     */
    public static int getNetworkClass(Context context) {
        if (NetworkUtil.isWifiConnected(context))
            return 2;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 0;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 1;
            default:
                return 99;
        }
    }

    /**
     * On mobile the APN is appended after an underscore, e.g. "3G_uninet", or "3G_UNKONW" when the
     * APN cannot be read.
     */
    public static String getNetworkTypeDetail(Context context) {
        String networkTypeString = getNetworkTypeName(context);
        boolean isWifi = NetworkUtil.isWifiConnected(context);
        if (!isWifi) {
            return networkTypeString + "_" + getApnName(context);
        } else {
            return networkTypeString;
        }
    }

    /**
     * 获取接入点名称,
     * 
     * @return 接入点名称，如"cwnet","uninet"；获取不到时返回"UNKONW"
     */
    public static String getApnName(Context context) {
        // getNetworkInfo can return null, which makes getExtraInfo throw inside the try; that case
        // and a null extra both end as "UNKONW".
        String apnName = null;
        try {
            apnName = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getExtraInfo();
        } catch (Exception e) {
        }
        if (apnName == null) {
            apnName = "UNKONW";
        }
        return apnName;
    }

    /**
     * 获取网络制式名称 NONE,GSM,CDMA,SIP
     */
    public static String getPhoneTypeName(Context context) {
        // Phone-type values outside the four cases, and any Throwable from the lookup, also give
        // "NONE".
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_NONE:
                    return "NONE";
                case TelephonyManager.PHONE_TYPE_GSM:
                    return "GSM";
                case TelephonyManager.PHONE_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.PHONE_TYPE_SIP:
                    return "SIP";
            }
        } catch (Throwable e) {
            return "NONE";
        }

        return "NONE";
    }

    /**
     * 判断当前网络连接类型
     * 
     * @return 0表示无网络，1表示移动网络，2表示wifi
     */
    public static int getNetworkType2(Context context) {
        // Connection types other than mobile and Wi-Fi, such as Ethernet, fall to the default and
        // return 0, the same code as no network.
        int lNetWorkType = 0;
        NetworkInfo activeNetworkInfo = NetworkUtil
                .getActiveNetworkInfo(context);
        if (activeNetworkInfo != null) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    lNetWorkType = 1;
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    lNetWorkType = 2;
                    break;
                }
                default:
                    break;
            }
        }
        return lNetWorkType;
    }

    /**
     * 取得运营商信息
     * 
     * @return
     */
    public static String getSimOperator2(Context context) {
        // Never returns null: failures and a null operator both become "".
        String sim_operator = null;
        try {
            sim_operator = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator();
        } catch (Exception e) {
        }

        // 如果不存在sim则赋值为如下字符串
        if (sim_operator == null) {
            sim_operator = "";
        }

        return sim_operator;
    }

    /**
     * Maps the SIM operator code to 2, 1 or 3 for the carriers named in the comments below, and 0
     * for anything else or null. There is no try here, so exceptions from the telephony call reach
     * the caller.
     */
    public static int getSimType(Context context) {
        String sim_operator = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getSimOperator();
        if (sim_operator == null)
            return 0;
        if ("46000".equals(sim_operator) || "46002".equals(sim_operator)
                || "46007".equals(sim_operator)) {
            // 中国移动
            return 2;
        }
        if ("46001".equals(sim_operator)) {
            // 中国联通
            return 1;
        }
        if ("46003".equals(sim_operator)) {
            // 中国电信
            return 3;
        }
        return 0;
    }

    /**
     * 获取网络运营商
     * 
     * @return
     */
    public static String getOperatorName(Configuration config) {
        // Joins the MCC padded to three digits with the MNC padded to two: MCC 460 with MNC 1
        // gives "46001". Returns null only if formatting throws, and "unknow" when the code
        // matches none of the listed operators.
        String mcc;
        String mnc;
        String operator;
        try {
            mcc = String.format("%03d", config.mcc);
            mnc = String.format("%02d", config.mnc);
            operator = mcc + mnc; // MCC + MNC define network operator
        } catch (Exception e) {
            return null;
        }

        String name = "unknow";

        if ("46001".equals(operator)) {
            name = "中国联通";
        } else if ("46002".equals(operator) || "46000".equals(operator)) {
            name = "中国移动";
        } else if ("46003".equals(operator)) {
            name = "中国电信";
        }

        return name;
    }

    /**
     * 获取network operator name
     * 
     * @param context
     * @return
     */
    public static String getNetworkOperatorName2(Context context) {
        // May return null, either from a failed lookup or from TelephonyManager itself; no
        // empty-string fallback is applied.
        String operator = null;
        try {
            operator = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName();
        } catch (Exception e) {
        }
        return operator;
    }

    /**
     * 检测包名是否被安装
     * 
     * @param pkgName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // Any exception, including the not-found exception for an absent package, counts as not
        // installed.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前时间
     * 
     * @return
     */
    public static String getCurrentTimeString() {
        // The formatting pattern comes from DateTimeUtil.formatDateTime, applied to the current
        // wall-clock time.
        long currentStamp = System.currentTimeMillis();
        return DateTimeUtil.formatDateTime(currentStamp);
    }

    /**
     * Maps both a SecurityException from missing permission and a null result to "", so callers
     * never see null.
     */
    public static String getSubscriberId2(Context context) {
        String ret = null;
        try {
            ret = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
        } catch (Exception e) {
        }
        if (ret == null) {
            ret = "";
        }

        return ret;
    }

    /**
     * Same null-to-empty rule as getSubscriberId2; getDeviceKey and buildDeviceFingerprint rely on
     * this to concatenate the IMEI directly.
     */
    public static String getImeiOrEmpty(Context context) {
        String ret = null;
        try {
            ret = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (ret == null) {
            ret = "";
        }

        return ret;
    }

    /**
     * NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; any failure
     * leaves the result null.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        try {
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wifiMgr ? null : wifiMgr
                    .getConnectionInfo());
            if (null != info) {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
        } catch (NoClassDefFoundError error) {
        }
        return macAddress;
    }

    /**
     * Lower-cases the brand so comparisons need no case handling; a null brand passes through
     * unchanged.
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if (brand != null) {
            brand = brand.toLowerCase();
        }
        return brand;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModelName() {
        String modelName = null;
        try {
            modelName = Build.MODEL;
        } catch (Exception e) {

        }
        return modelName;
    }

    /**
     * Renders the SDK level as decimal text, e.g. API level 19 gives "19".
     */
    public static String getSdkVersion() {
        String sdkVersion = null;
        try {
            sdkVersion = new StringBuilder().append(Build.VERSION.SDK_INT)
                    .toString();
        } catch (Exception e) {

        }
        return sdkVersion;
    }

    public static String getSerialNo() {
        String serial = null;
        try {
            serial = getSerialNumber();
        } catch (Exception e) {

        }
        return serial;
    }

    /**
     * Reads "ro.serialno" by reflection on the hidden SystemProperties class. The get method is
     * static, so the receiver passed to invoke is ignored. Any reflection failure leaves null.
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) (get.invoke(c, "ro.serialno"));

        } catch (Exception ignored) {
        }

        return serial;
    }

    /**
     * Double-checked locking under the class lock makes the first caller's package lookup the
     * value for the whole process; contexts passed later are ignored.
     */
    public static String getVersionNameCached(Context context) {
        if (versionName == null) {
            synchronized (DeviceInfo.class) {
                if (versionName == null) {
                    versionName = getVersionName(context);
                }
            }
        }
        return versionName;
    }

    /**
     * Prefixes the release string, e.g. release "4.4" gives "AndroidOS4.4".
     */
    public static String getOsVersion() {
        StringBuilder osVersion = new StringBuilder();
        osVersion.append("AndroidOS").append(Build.VERSION.RELEASE);
        return osVersion.toString();
    }

    /**
     * URL编码后的设备描述，如 (Android;N;AndroidOS4.4;型号)
     */
    public static String getEncodedUserAgent() {
        // Builds "(Android;N;AndroidOS4.4;MODEL)" and URL-encodes it as UTF-8, so parentheses
        // become %28 and %29, semicolons become %3B and spaces become "+". The result is null only
        // if UTF-8 were unsupported.
        StringBuffer buffer = new StringBuffer();
        buffer.append("(Android;");
        buffer.append("N;");
        buffer.append(getOsVersion() + ";");
        buffer.append(Build.MODEL + ")");
        String encoded = null;
        try {
            encoded = URLEncoder.encode(buffer.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    /**
     * Besides caching the width, this fills screenResolution from the same metrics, so a later
     * getScreenResolution reuses them.
     */
    public static int getCachedScreenWidth() {
        if (cachedScreenWidth != 0)
            return cachedScreenWidth;

        DisplayMetrics metrics = PPApplication
                .getDisplayMetrics2(PPApplication.getAppContext());
        // Copying through getBytes produces equal text; the value has the "width*height" form,
        // e.g. "480*800".
        screenResolution = new String(
                (metrics.widthPixels + "*" + metrics.heightPixels).getBytes());
        cachedScreenWidth = metrics.widthPixels;
        return cachedScreenWidth;
    }

    public static int getCachedScreenHeight() {
        if (cachedScreenHeight != 0)
            return cachedScreenHeight;

        // Height is cached independently of width, so the two may come from different metric reads
        // if the display changes between the first calls.
        cachedScreenHeight = PPApplication
                .getDisplayMetrics2(PPApplication.getAppContext()).heightPixels;
        return cachedScreenHeight;
    }

    /**
     * 获取屏幕分辨率,如 480*800
     */
    public static String getScreenResolution() {
        // A null metrics object gives "UNKNOWN" without caching, so the next call tries again.
        if (screenResolution == null) {
            DisplayMetrics metrics = PPApplication
                    .getDisplayMetrics2(PPApplication.getAppContext());
            if (metrics == null) {
                return "UNKNOWN";
            }

            screenResolution = new String((metrics.widthPixels + "*"
                    + metrics.heightPixels).getBytes());
        }
        return screenResolution;
    }

    /**
     * Runs "cat /proc/version" through ShellExecutor and caches only a successful, non-empty
     * output. Failures return null and are retried on every call.
     */
    private static String readProcVersion() {
        if (procVersion == null) {
            String command = ShellExecutor.buildCommand("cat", "/proc/version")
                    .toString();
            ShellResult remoteResult = ShellExecutor.execute(command);
            if (remoteResult.isSuccess()) {
                if (!TextUtils.isEmpty(remoteResult.output)) {
                    procVersion = remoteResult.output;
                }
            }
        }
        return procVersion;
    }

    /**
     * 从assets中的PageTime文件读取第一行数值
     */
    public static long getPageTime(Context context) {
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        long pageTime = 0;
        try {
            streamReader = new InputStreamReader(context.getAssets().open("PageTime"), "UTF-8");
            bufferedReader = new BufferedReader(streamReader);
            String line = bufferedReader.readLine();
            if (line != null && line.length() > 0) {
                pageTime = Integer.parseInt(line);
            }
        } catch (Throwable e) {
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return pageTime;
    }

    /**
     * Loads uuid first if it is empty, then caches its MD5 hex. Returns "" rather than null while
     * no uuid is available.
     */
    public static String getUuidHash(Context context) {
        if (TextUtils.isEmpty(uuidHash)) {
            if (TextUtils.isEmpty(uuid)) {
                uuid = getUuid(context);
            }

            if (!TextUtils.isEmpty(uuid)) {
                uuidHash = CryptoUtil.md5HexOfString(uuid);
            }
        }

        return TextUtils.isEmpty(uuidHash) ? "" : uuidHash;
    }

    /**
     * When preferences hold no "uuid", a random UUID is returned and cached only in memory. It is
     * not written back here; saveUuid is the method that persists a value.
     */
    public static String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "phone_info", Context.MODE_PRIVATE);
            String userToken = sharedPrefs.getString("uuid", UUID
                    .randomUUID().toString());
            uuid = userToken;
        }
        return uuid;
    }

    /**
     * 加密的UUID
     * 
     * @param context
     * @return
     */
    public static String getEncryptedUuid(Context context) {
        // Encrypts the current uuid through the registry's fallbackProvider; getUuid runs first,
        // so a random in-memory uuid may be what gets encrypted.
        return ServiceRegistry.getInstance().fallbackProvider
                .encrypt(DeviceInfo.getUuid(context));
    }

    /**
     * Derives the key from the MD5 hex of IMEI followed by IMSI. Both helpers return "" on
     * failure, so the concatenation never contains "null". A random UUID is used only when the MD5
     * helper yields null or an empty string. The first result is cached for the process.
     */
    public static String getDeviceKey(Context context) {
        if (deviceKey == null) {
            // 基于imei和imsi产生deviceKey
            String deviceId = DeviceInfo.getImeiOrEmpty(context);
            String imsi = DeviceInfo.getSubscriberId2(context);
            deviceKey = CryptoUtil.md5HexOfString(deviceId + imsi);
            if (deviceKey == null || "".equals(deviceKey)) {
                deviceKey = UUID.randomUUID().toString();
            }
        }
        return deviceKey;
    }

    /**
     * Retried on each call while empty, because a Throwable from the UTDevice SDK leaves the field
     * unchanged.
     */
    public static String getUtdid() {
        if (TextUtils.isEmpty(utdid)) {
            try {
                utdid = com.ut.device.UTDevice.getUtdid(PPApplication
                        .getInstance());
            } catch (Throwable e) {
            }
        }
        return utdid;
    }

    /**
     * A Throwable returns "" without touching the field, so the SDK is queried again next time. An
     * empty result is stored as "", which TextUtils.isEmpty still treats as missing, so it is also
     * re-queried.
     */
    public static String getAid() {
        if (TextUtils.isEmpty(aid)) {
            try {
                aid = com.ut.device.UTDevice.getAid(PPApplication.getInstance()
                        .getImageCache().getAppName(), PPApplication.getInstance()
                        .getImageCache().getToken(), PPApplication.getInstance());
            } catch (Throwable e) {
                return "";
            }
        }
        if (TextUtils.isEmpty(aid)) {
            aid = "";
        }
        return aid;
    }

    /**
     * Returns whatever getAid last cached, and never calls the SDK, so it stays "" until getAid
     * has succeeded.
     */
    public static String getAidCached() {
        if (aid == null) {
            return "";
        }
        return aid;
    }

    /**
     * Resolution order is the in-memory value, then the "pp_local_guid" preference, then the IMEI,
     * then the serial number, then a random UUID. A newly found value is committed synchronously
     * so later processes read the same guid.
     */
    public static String getLocalGuid() {
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        guid = SharePrefReader.getInstance().getString("pp_local_guid");
        if (TextUtils.isEmpty(guid)) {
            try {
                guid = getImei(PPApplication.getAppContext());
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(guid)) {
                try {
                    guid = getSerialNo();
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(guid)) {
                try {
                    guid = UUID.randomUUID().toString();
                } catch (Exception e) {
                }
            }
            SharePrefReader.getInstance().getEditor()
                    .putString("pp_local_guid", guid).commit();
            return guid;
        } else {
            return guid;
        }
    }

    /**
     * Skips two brand values, compared case-insensitively, before broadcasting. The launch intent
     * uses the same component, action and category that removeShortcutForClass builds, so that
     * removal can match it.
     */
    public static void addLauncherShortcut(Context context) {
        if ("letv".equalsIgnoreCase(Build.BRAND)
                || "leeco".equalsIgnoreCase(Build.BRAND)) {
            return;
        }
        Intent aIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        aIntent.putExtra("duplicate", false);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
                .getString(R.string.pp_shortcut_label));
        Intent.ShortcutIconResource aIconResource = Intent.ShortcutIconResource
                .fromContext(context, R.drawable.pp_shortcut);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, aIconResource);
        Intent mainIntent = new Intent();
        mainIntent.setClassName(context.getPackageName(),
                "com.pp.assistant.activity.PPMainActivity");
        mainIntent.setAction(Intent.ACTION_VIEW);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK with RESET_TASK_IF_NEEDED makes a tap on the shortcut open the main activity at
        // the root of a fresh or reset task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        aIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        context.sendBroadcast(aIntent);
    }

    /**
     * Loads the stored uuid into the field even when it is empty. An empty value starts uuid
     * generation from the Wi-Fi MAC address through a WifiChangeHandler listener. A MAC that is
     * already readable goes straight to the listener. Otherwise, when Wi-Fi is not enabled, the
     * radio is switched on and off and a WifiStateReceiver is registered to deliver the MAC after
     * a state change.
     */
    public static void initUuid(final Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "phone_info", Context.MODE_PRIVATE);
        String userToken = sharedPrefs.getString("uuid", "");
        uuid = userToken;
        if (TextUtils.isEmpty(userToken)) {
            WifiStateReceiver.WifiMacListener listener = new WifiChangeHandler(
                    context);
            try {
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo info = wm.getConnectionInfo();
                    if (info != null) {
                        String macStr = info.getMacAddress();
                        if (macStr == null) {
                            if (wm.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                                wm.setWifiEnabled(true);
                                wm.setWifiEnabled(false);
                                WifiStateReceiver wsr = new WifiStateReceiver(
                                        wm, listener);
                                IntentFilter mFilter = new IntentFilter();
                                // The receiver listens only for Wi-Fi state changes, which follow
                                // the enable and disable calls above, to catch the moment the MAC
                                // becomes readable.
                                mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                                context.registerReceiver(wsr, mFilter);
                            }
                        } else {
                            listener.onMacAddressAvailable(macStr);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 拼接生成uuid所用的设备信息：型号|厂商|imei|标识
     */
    static String buildDeviceFingerprint(Context context, String identifier) {
        // Produces "model|manufacturer|imei|identifier". tail is an Object so it can hold either
        // the identifier string or a Long. An empty identifier becomes 2001 plus the current
        // milliseconds as a number. In the else branch 2001L plus the UUID's high bits is also
        // summed numerically before "|" is appended, because addition runs left to right.
        Object tail = identifier;
        StringBuilder builder = new StringBuilder(Build.MODEL + "|" + Build.MANUFACTURER + "|");
        String deviceId = getImeiOrEmpty(context);
        if (deviceId != null) {
            builder.append(deviceId + "|");
        } else {
            builder.append(2001L + UUID.randomUUID().getMostSignificantBits() + "|");
        }
        if (TextUtils.isEmpty(identifier)) {
            tail = 2001L + System.currentTimeMillis();
        }
        builder.append(tail);
        return builder.toString();
    }

    /**
     * Clears every key in the "phone_info" preferences before storing the new uuid, and commits
     * synchronously so initUuid and getUuid see it at once.
     */
    static void saveUuid(Context context, String newUuid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("phone_info",
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.putString("uuid", newUuid);
        editor.commit();
    }

    /**
     * Looks up the framework's status_bar_height dimension by name and converts it to pixels.
     * Identifier 0 means the resource is missing, which leaves 0 uncached so the lookup is retried
     * next time.
     */
    public static int getStatusBarHeight(Context context) {

        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        try {
            int identifier = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(identifier);
            }
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }
}
