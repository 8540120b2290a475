/*
 * Detects the device maker and ROM (MIUI, EMUI, Oppo and others) and checks floating window, usage
 * stats, usage access and accessibility permissions. Maker checks compare Build.MANUFACTURER or
 * read system properties, and EMUI detection reads /system/build.prop. The MIUI and EMUI answers,
 * the usage access resolve result and the floating window mask are cached in static fields after
 * their first computation. Only isMiui fills the MIUI version flags, so the other MIUI queries
 * call it first while its cache is empty.
 */
package com.lib.common.tool;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Debug;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.pp.assistant.PPApplication;
import com.pp.assistant.accessibility.AccessibilityState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 封装机型的判断.
 * 
 */
public final class RomUtils {

    /**
     * Whether a usage access settings activity resolves; null until hasUsageAccessPermission first
     * runs on API 23 or later.
     */
    private static Boolean usageAccessCached;

    /**
     * Null until isMiui runs, then fixed for the life of the class; the version flags below are
     * written only during that same first run.
     */
    private static Boolean miuiCached = null;

    private static boolean miuiV6 = false;

    private static boolean miuiV7 = false;

    private static boolean miuiV8 = false;

    private static boolean miuiV9 = false;

    private static boolean miuiCodeAtLeast4 = false;

    private static Boolean emuiCached = null;

    /**
     * -1 means not yet computed; below KitKat, hasFloatingWindowPermission fills it with a bit
     * mask on first use.
     */
    private static int floatingWindowFlag = -1;

    /**
     * Reads the userAccept column for this package from the MIUI permission manager provider. It
     * returns -1 when no row matches or the query throws, and the cursor is closed in every case.
     */
    private static int queryMiuiFloatingPermission() {
        Uri uri = Uri.withAppendedPath(Uri.parse("content://com.lbe.security.miui.permmgr"),
                "active");
        Cursor cursor = null;
        String pkgName = "pkgName";
        String currName = null;
        int userAcceptIndex = -1;
        try {
            cursor = PPApplication
                    .getInstance()
                    .getContentResolver()
                    .query(uri,
                            new String[]{
                                    pkgName, "userAccept", "userPrompt", "userReject"
                            }, "pkgName = ?",
                            new String[]{
                                    PPApplication.getInstance().getPackageName()
                            }, null);
            if (null != cursor && cursor.moveToFirst()) {
                currName = cursor.getString(0);
                userAcceptIndex = cursor.getInt(1);
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return userAcceptIndex;
    }

    /**
     * Uses reflection to call the named AppOpsManager method with the signature (int, int,
     * String). It passes op 24, the second argument (here a uid) and the package name. Any
     * reflection failure returns a boxed -1, which never equals MODE_ALLOWED (0).
     */
    private static Object invokeAppOpsMethod(AppOpsManager clazz, String methodName, int accessibilityServiceInfo,
                                            String value) {
        Class<?> c = clazz.getClass();
        try {
            Class[] argClasses = new Class[]{
                    int.class, int.class, String.class
            };
            Method method = c.getDeclaredMethod(methodName, argClasses);

            // 24: op code of the system alert window
            Object[] argValues = new Object[]{
                    24, accessibilityServiceInfo, value
            };

            return method.invoke(clazz, argValues);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Where the field does not exist the result is 0, so OR-ing it into the mask adds no bit.
     */
    private static int getFloatingWindowFlagValue() {
        int value = 0;
        try {
            Field field = ApplicationInfo.class.getField("FLAG_SHOW_FLOATING_WINDOW");
            value = (Integer) field.get(null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
        return value;
    }

    /**
     * Below KitKat this returns false without checking. From KitKat on, it is true only when the
     * reflected checkOp returns MODE_ALLOWED; any failure, including an unknown package name,
     * gives false.
     */
    private static boolean isAppOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager)
                    context.getSystemService(Context.APP_OPS_SERVICE);
            int result;
            try {
                result = (Integer) invokeAppOpsMethod(appOpsManager, "checkOp", Binder.getCallingUid(),
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
            } catch (Exception e) {
                return false;
            }
            return result == AppOpsManager.MODE_ALLOWED;
        }
        return false;
    }

    /**
     * The first call scans build.prop line by line and stops at the first line that starts with
     * either EMUI key. A read error or no match caches false, so later calls return without
     * opening the file again.
     */
    public static boolean isEmui() {
        if (null != emuiCached) {
            return emuiCached;
        }
        String line = null;
        File file = new File("/system/build.prop");
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                if (line.startsWith("ro.build.hw_emui_api_level")) {
                    emuiCached = true;
                    return true;
                }
                if (line.startsWith("ro.build.version.emui")) {
                    emuiCached = true;
                    return true;
                }
            }
        } catch (Exception jnfe) {

        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (Exception ignore) {
                }
            }
        }
        emuiCached = false;
        return false;
    }

    public static boolean isEmui3() {
        String systemProp = SystemProperties.get("ro.build.version.emui");
        // Compared ignoring case but otherwise exactly, so "emotionui_3.0" matches and
        // "EmotionUI_3.1" does not.
        if (!TextUtils.isEmpty(systemProp) && "EmotionUI_3.0".equalsIgnoreCase(systemProp)) {
            return true;
        }
        return false;
    }

    public static boolean isEmui2() {
        String sysProp = SystemProperties.get("ro.build.version.emui");
        if (!TextUtils.isEmpty(sysProp) && "EmotionUI_2.3".equalsIgnoreCase(sysProp)) {
            return true;
        }
        return false;
    }

    /**
     * Determine whether is nexus devices.
     * 
     * @return True with nexus devices.
     */
    public static boolean isNexus() {
        // Matches any model name that contains "nexus" in any case, such as "Nexus 5X".
        return Build.MODEL.toLowerCase().contains("nexus");
    }

    public static String getLocalIpAddress() {
        try {
            // Walks every interface and returns the first address that is neither loopback nor
            // link-local. That address may be IPv4 or IPv6, depending on enumeration order. Null
            // comes back when no address qualifies or enumeration throws SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        boolean result = false;
        AccessibilityState.update();
        // When AccessibilityState says to use the system setting, the answer comes from
        // Settings.Secure for the named service; otherwise the state's own enabled field is
        // returned.
        if (AccessibilityState.useSystemSetting()) {
            result = isAccessibilityServiceEnabled(context,
                    "wdj.accessibility/pp.accessibility.PPAccessibilityService");
        } else {
            result = AccessibilityState.enabled;
        }
        return result;
    }

    /**
     * True only if the global accessibility switch is 1 and the service name appears in the
     * colon-separated list of enabled services, compared ignoring case. A missing setting leaves
     * the switch at 0, which gives false.
     */
    private static boolean isAccessibilityServiceEnabled(Context context, String accessibilityService) {
        boolean service = false;
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        } catch (NullPointerException e) {
        }

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (!TextUtils.isEmpty(settingValue)) {
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
                        ':');
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String serviceName = splitter.next();
                    if (serviceName.equalsIgnoreCase(accessibilityService)) {
                        service = true;
                        return service;
                    }
                }
            }
        }
        return service;
    }

    /**
     * isHuawei, isLetv, isLeMobile, isSamsung, isMeizu, isSmartisan, isGionee and isOnePlus match
     * the maker case-sensitively; isVivo, isNubia, isOppo and isBbk ignore case.
     */
    public static boolean isHuawei() {
        return "HUAWEI".equals(Build.MANUFACTURER);
    }

    public static boolean isLetv() {
        return "Letv".equals(Build.MANUFACTURER);
    }

    public static boolean isLeMobile() {
        return "LeMobile".equals(Build.MANUFACTURER);
    }

    public static boolean isSamsung() {
        return "samsung".equals(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Computed once. A non-empty ro.miui.ui.version.name marks the device as MIUI and sets the
     * matching V6 to V9 flag and the code flag. Otherwise the device counts as MIUI only if the
     * com.miui.cloudservice package is installed, and on that path the version flags stay false.
     */
    public static boolean isMiui() {
        if (null == miuiCached) {
            String miuiVersionName = SystemProperties
                    .get("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(miuiVersionName)) {
                String miuiVersionCode = SystemProperties
                        .get("ro.miui.ui.version.code");
                if (!TextUtils.isEmpty(miuiVersionCode)) {
                    // A version code of "5" sets the flag and "3" leaves it false; an empty code
                    // also leaves it false.
                    miuiCodeAtLeast4 = Integer.parseInt(miuiVersionCode) >= 4;
                }
                if ("V6".equals(miuiVersionName)) {
                    miuiV6 = true;
                } else if ("V7".equals(miuiVersionName)) {
                    miuiV7 = true;
                } else if ("V8".equals(miuiVersionName)) {
                    miuiV8 = true;
                } else if ("V9".equals(miuiVersionName)) {
                    miuiV9 = true;
                }
                miuiCached = true;
            } else {
                miuiCached = false;
            }
            if (miuiCached == false) {
                try {
                    PackageInfo pi = PPApplication.getInstance().getPackageManager().getPackageInfo("com.miui.cloudservice", PackageManager.GET_CONFIGURATIONS);
                    miuiCached = pi != null;
                } catch (PackageManager.NameNotFoundException e) {
                    miuiCached = false;
                }
            }
        }
        return miuiCached;
    }

    /**
     * Calls isMiui first if the cache is empty, because miuiV9 is written only there.
     */
    public static boolean isMiuiV9() {
        if (null == miuiCached) {
            isMiui();
        }
        return miuiV9;
    }

    /**
     * Any device that isMiui() reports as MIUI passes. When isMiui() reports false, miuiV6 is
     * false too, because that flag is set only on the path that caches true.
     */
    public static boolean isMiuiV6OrLater() {
        if (!isMiui()) {
            if (null == miuiCached) {
                isMiui();
            }
            if (!miuiV6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the cache the same way as isMiuiV9 before reading the code flag.
     */
    public static boolean isMiuiCodeAtLeast4() {
        if (null == miuiCached) {
            isMiui();
        }
        return miuiCodeAtLeast4;
    }

    public static boolean isNubia() {
        return "nubia".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".equals(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "Oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBbk() {
        return "BBK".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSmartisan() {
        return "smartisan".equals(Build.MANUFACTURER);
    }

    public static boolean isGionee() {
        return "GIONEE".equals(Build.MANUFACTURER);
    }

    public static boolean isOnePlus() {
        return "OnePlus".equals(Build.MANUFACTURER);
    }

    /**
     * From KitKat on, the answer is the reflected app op check for this app. Below KitKat, a MIUI
     * V6 device tests bit 25 of the provider's userAccept value. Other devices test the app's
     * ApplicationInfo flags against bit 25 combined with the reflected FLAG_SHOW_FLOATING_WINDOW,
     * and any matching bit counts as permitted.
     */
    public static boolean hasFloatingWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isAppOpAllowed(PPApplication.getAppContext());
        } else {
            PackageManager pm = PPApplication.getInstance().getPackageManager();
            // miuiV6 is set only by isMiui, so this branch is taken only if isMiui has already run
            // on a V6 device; otherwise the flags path below is used.
            if (miuiV6) {
                if (floatingWindowFlag == -1) {
                    floatingWindowFlag = 1 << 25;
                }
                int state = queryMiuiFloatingPermission();
                if ((state & floatingWindowFlag) == 0) {
                    return false;
                }
            } else {
                if (floatingWindowFlag == -1) {
                    floatingWindowFlag = 1 << 25;
                    floatingWindowFlag |= getFloatingWindowFlagValue();
                }
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(PPApplication
                            .getInstance().getPackageName(), PackageManager.GET_META_DATA);
                    if ((applicationInfo.flags & floatingWindowFlag) == 0) {
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If this app's own info cannot be looked up, the answer is no permission.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否为多核手机（4核及以上）
     *
     * @return 是多核则返回true，反之为false
     */
    public static boolean hasMultiCore() {
        // Also requires API 14 or later, not just four or more available processors.
        boolean isMultiCoreHardware = Runtime.getRuntime().availableProcessors() >= 4;
        boolean isMultiCore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && isMultiCoreHardware;
        return isMultiCore;
    }

    public static boolean isLowMemory() {
        Debug.MemoryInfo debugMemoryInfo = new android.os.Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);

        // maxMemory is in bytes, so shifting right by 10 gives kilobytes, the same unit as
        // getTotalPss. Memory counts as low when less than half the heap limit is free or less
        // than 15*1024 KB remains. For example, a limit of 262144 KB with 150000 KB PSS leaves
        // 112144 KB, a ratio of about 0.43, so it is low.
        long totalMB = Runtime.getRuntime().maxMemory() >> 10;
        long availMB = totalMB - debugMemoryInfo.getTotalPss();
        return ((float) (availMB * 1.0f / totalMB) < 0.5f) || (availMB < 15 * 1024);
    }

    /**
     * Below Lollipop this returns true without checking. From Lollipop on, checkOpNoThrow decides,
     * and failing to find this app's own package is also treated as allowed.
     */
    public static boolean hasUsageStatsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = PPApplication.getAppContext();
            AppOpsManager appOps;
            int mode;
            try {
                appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
        return true;
    }

    /**
     * On API 23 and later, this is true only when some activity handles the usage access settings
     * intent and the maker is not vivo. The resolve result is cached after the first query. On API
     * 22 and below it returns false.
     */
    public static boolean hasUsageAccessPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean canResolveUsageAccess = false;
            if (null == usageAccessCached) {
                Context context = PPApplication.getAppContext();
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                canResolveUsageAccess = !CollectionUtils
                        .isEmpty(pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY));
                usageAccessCached = canResolveUsageAccess;
            } else {
                canResolveUsageAccess = usageAccessCached;
            }
            if (canResolveUsageAccess) {
                if (isVivo() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True for API levels 19 through 22 inclusive.
     */
    public static boolean isKitKatTo22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * True only on Oppo devices whose ro.build.version.opporom is exactly "V3.0.0" or "V3.0".
     */
    public static boolean isOppoV3() {
        if (isOppo()) {
            String sysProp = SystemProperties.get("ro.build.version.opporom");
            if ("V3.0.0".equals(sysProp) || "V3.0".equals(sysProp)) {
                return true;
            }
        }
        return false;
    }

}
