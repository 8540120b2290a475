/*
 * Gathers Android build properties, kernel version text and platform names, and sends them as
 * "rootPv" events through WaLogger. collectAsync hands the work to TaskExecutor through
 * DeviceCollectTask, which calls reportAppInfo and then reportDeviceInfo. Each build property is
 * looked up in the text of /system/build.prop first and falls back to android.os.SystemProperties
 * through reflection. buildAppInfo feeds both reportAppInfo and getDeviceHash, so the "ahash"
 * value and the cached device hash are computed from the same kind of DeviceInfo string.
 */
package com.lib.common.tool;

import android.os.Build;
import android.text.TextUtils;

import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BuildProperties;
import com.lib.common.bean.DeviceInfo;
import com.lib.d.stat.WaEvents;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfoCollector {

    /**
     * Hash of the DeviceInfo string, with -1 meaning not yet computed; it is guarded by the class
     * lock in getDeviceHash. If the real hash happens to be -1, it is recomputed on every call.
     */
    private static int cachedHash = -1;

    /**
     * Calls the static SystemProperties.get(String) through reflection; an empty result and any
     * failure, such as the class or method being unavailable, both yield "", so callers only need
     * the isEmpty check.
     */
    private static String getSystemProperty(String name) {
        String value;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[] {
                String.class
            });
            // Method.invoke ignores the receiver argument for a static method, so the Class object
            // passed here is not used.
            value = (String) method.invoke(clazz, new Object[] {
                name
            });
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        } catch (Throwable e) {
            value = "";
        }
        return value;
    }

    /**
     * Returns the text between key plus splitter and the next line separator, and the lazy group
     * keeps the match to one line; for "ro.build.id=ABC\nro.x=1\n" with key "ro.build.id", "=" and
     * "\n" the result is "ABC". A property on the last line with no trailing separator does not
     * match, and any exception, for example from null content, gives "".
     */
    private static String findPropertyValue(String key, String buildStr, String splitter, String lineSeparator) {
        try {
            Pattern pattern = Pattern.compile(key + splitter + "(.*?)" + lineSeparator);
            Matcher matcher = pattern.matcher(buildStr);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Returns at once; the reports run on a TaskExecutor thread inside DeviceCollectTask, which
     * checks the stored switch first.
     */
    public static void collectAsync() {
        TaskExecutor.getInstance().execute(new DeviceCollectTask());
    }

    /**
     * Reads the build.prop text once and reuses it for every lookup; each property falls back to
     * SystemProperties only when the file gives no value. Any Exception aborts the whole report
     * silently, so nothing is logged if, for example, building the event fails.
     */
    public static void reportDeviceInfo() {
        try {
            final String buidFilePath = "/system/build.prop";
            final String propVersionPath = "/proc/version";
            final String buildStr = FileUtils2.readFileContent(buidFilePath);
            // This separator is the terminator every lookup matches, so it must be the one
            // build.prop uses; on Android it is "\n".
            final String lineSeparator = System.getProperty("line.separator");
            
            String buildId = findPropertyValue("ro.build.id", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(buildId)) {
                buildId = getSystemProperty("ro.build.id");
            }
            
            String displayId = findPropertyValue("ro.build.display.id", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(displayId)) {
                displayId = getSystemProperty("ro.build.display.id");
            }

            String model = findPropertyValue("ro.product.model", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(model)) {
                model = getSystemProperty("ro.product.model");
            }
            
            String versionRelease = findPropertyValue("ro.build.version.release", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(versionRelease)) {
                versionRelease = getSystemProperty("ro.build.version.release");
            }
            
            String sdkVersion = findPropertyValue("ro.build.version.sdk", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(sdkVersion)) {
                sdkVersion = getSystemProperty("ro.build.version.sdk");
            }

            String manufacturer = findPropertyValue("ro.product.manufacturer", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = getSystemProperty("ro.product.manufacturer");
            }

            String brand = findPropertyValue("ro.product.brand", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(brand)) {
                brand = getSystemProperty("ro.product.brand");
            }
            
            String product = findPropertyValue("ro.product.name", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(product)) {
                product = getSystemProperty("ro.product.name");
            }
            
            String cpuABI = findPropertyValue("ro.product.cpu.abi", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(cpuABI)) {
                cpuABI = getSystemProperty("ro.product.cpu.abi");
            }
            
            String fingerPrint = findPropertyValue("ro.build.fingerprint", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(fingerPrint)) {
                fingerPrint = getSystemProperty("ro.build.fingerprint");
            }
            
            String cpuABI2 = findPropertyValue("ro.product.cpu.abi2", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(cpuABI2)) {
                cpuABI2 = getSystemProperty("ro.product.cpu.abi2");
            }
            
            String device = findPropertyValue("ro.product.device", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(device)) {
                device = getSystemProperty("ro.product.device");
            }
            
            String board = findPropertyValue("ro.product.board", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(board)) {
                board = getSystemProperty("ro.product.board");
            }
            
            String codeName = findPropertyValue("ro.build.version.codename", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(codeName)) {
                codeName = getSystemProperty("ro.build.version.codename");
            }
            
            String baseband = findPropertyValue("gsm.version.baseband", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(baseband)) {
                baseband = getSystemProperty("gsm.version.baseband");
            }
            
            String serialno = findPropertyValue("ro.serialno", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(serialno)) {
                serialno = getSystemProperty("ro.serialno");
            }
            
            String realModel = findPropertyValue("ro.product.real_model", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(realModel)) {
                realModel = getSystemProperty("ro.product.real_model");
            }
            
            String boardPlatform = findPropertyValue("ro.board.platform", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(boardPlatform)) {
                boardPlatform = getSystemProperty("ro.board.platform");
            }
            
            String hardware = findPropertyValue("ro.hardware", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(hardware)) {
                hardware = getSystemProperty("ro.hardware");
            }
            
            // /proc/version is read separately, and both the raw text and its convertDateString
            // form are passed to BuildProperties.
            String versionStr = FileUtils2.readFileContent(propVersionPath);
            String version = FileUtils2.convertDateString(versionStr);

            String hiddenVer = findPropertyValue("ro.build.hidden_ver", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(hiddenVer)) {
                hiddenVer = getSystemProperty("ro.build.hidden_ver");
            }

            String mediatekPlatform = findPropertyValue("ro.mediatek.platform", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(mediatekPlatform)) {
                mediatekPlatform = getSystemProperty("ro.mediatek.platform");
            }
            
            String brandReplace = findPropertyValue("ro.product.brand.replace", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(brandReplace)) {
                brandReplace = getSystemProperty("ro.product.brand.replace");
            }
            
            String modelReplace = findPropertyValue("ro.product.model.replace", buildStr, "=", lineSeparator);
            if (TextUtils.isEmpty(modelReplace)) {
                modelReplace = getSystemProperty("ro.product.model.replace");
            }
            
            // Arguments are positional, so their order must follow the BuildProperties
            // constructor; versionStr sits after fingerPrint and version after hardware.
            BuildProperties info = new BuildProperties(buildId, displayId, model, versionRelease, sdkVersion,
                    manufacturer, brand, product, cpuABI, cpuABI2, device, board, codeName,
                    fingerPrint, versionStr, baseband, serialno, realModel, boardPlatform, hardware, version, hiddenVer, mediatekPlatform,
                    brandReplace, modelReplace);
            
            // Each short key is the name under which the log records one BuildProperties field.
            WaLogEntry event = WaEvents.createEvent("rootPv");
            event.put("ev_ac", "rDevice");
            event.put("rbhv", info.buildHiddenVer);
            event.put("rmp", info.mediatekPlatform);
            event.put("rpbr", info.productBrandReplace);
            event.put("rpmr", info.productModelReplace);
            event.put("rbi", info.buildId);
            event.put("rbdi", info.buildDisplayId);
            event.put("rpm", info.productModel);
            event.put("rbvr", info.buildVersionRelease);
            event.put("rbvs", info.buildVersionSdk);
            event.put("rpmf", info.productManufacturer);
            event.put("rpb", info.productBrand);
            event.put("rpn", info.productName);
            event.put("rpca", info.productCpuAbi);
            event.put("rbf", info.buildFingerprint);
            event.put("rpca2", info.productCpuAbi2);
            event.put("rpd", info.productDevice);
            event.put("rpbd", info.productBoard);
            event.put("rbvc", info.buildVersionCodename);
            event.put("gvb", info.gsmVersionBaseband);
            event.put("rs", info.serialNo);
            event.put("rprm", info.productRealModel);
            event.put("rbpm", info.boardPlatform);
            event.put("rh", info.hardware);
            event.put("lvd", info.linuxVersionDate);
            event.put("lv", info.linuxVersion);
            // The hash is the decimal String.hashCode of the whole BuildProperties string, or "-1"
            // when that string is empty, so identical property sets give identical hashes.
            final String hash;
            final String infoStr = info.toString();
            if (!TextUtils.isEmpty(infoStr)) {
                hash = String.valueOf(infoStr.hashCode());
            } else {
                hash = "-1";
            }
            event.put("hash", hash);
            
            // Logged under category "corePv" with false and no extra arguments, the same call
            // reportAppInfo makes.
            WaLogger.log("corePv", false, event, new String[0]);
        } catch (Exception e) {
        }
    }
    
    /**
     * Unlike reportDeviceInfo this has no try/catch, so a failure in buildAppInfo or in logging
     * reaches the caller; DeviceCollectTask catches it.
     */
    public static void reportAppInfo() {
        DeviceInfo info = buildAppInfo();
        
        WaLogEntry event = WaEvents.createEvent("rootPv");
        event.put("ev_ac", "raDevice");
        event.put("rpb", info.brand);
        event.put("rpd", info.device);
        event.put("rpm", info.model);
        event.put("rbvr", info.release);
        event.put("rbdi", info.display);
        event.put("rbpm", info.platform);
        event.put("lvd", info.fullVersion);
        final String hash;
        final String infoStr = info.toString();
        // Uses the same hashing rule as reportDeviceInfo, stored under "ahash"; getDeviceHash
        // computes the same kind of hash as an int.
        if (!TextUtils.isEmpty(infoStr)) {
            hash = String.valueOf(infoStr.hashCode());
        } else {
            hash = "-1";
        }
        event.put("ahash", hash);
        
        WaLogger.log("corePv", false, event, new String[0]);
    }
    
    /**
     * Builds the hash lazily under the class lock, so concurrent callers compute it once; if
     * buildAppInfo or toString throws, -1 is returned and the next call tries again.
     */
    public static int getDeviceHash() {
        synchronized (DeviceInfoCollector.class) {
            if (cachedHash == -1) {
                try {
                    DeviceInfo info = buildAppInfo();
                    String deviceInfoStr = info.toString();
                    cachedHash = deviceInfoStr.hashCode();
                } catch (Throwable e) {
                    
                }
            }
            
            return cachedHash;
        }
    }
    
    /**
     * Returns the same convertDateString form of /proc/version that reportDeviceInfo logs.
     */
    public static String getKernelVersion(){
        final String versionStr = FileUtils2.readFileContent("/proc/version");
        return FileUtils2.convertDateString(versionStr);
    }
    
    /**
     * Uses the public Build fields rather than build.prop; release, model and the platform fall
     * back to "unknow", while brand, device and display are passed as they are.
     */
    private static DeviceInfo buildAppInfo() {
        // Release here is the raw joined /proc/version text from the shell, or null if the command
        // could not be started.
        String release = readKernelVersion();
        String androidSDK = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(androidSDK)) {
            androidSDK = "unknow";
        }
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model))
            model = "unknow";
        String brand = Build.BRAND;
        String product = Build.DEVICE;
        String rom = Build.DISPLAY;
        // The platform name is the first non-empty value of ro.mediatek.platform, ro.mtk.hardware,
        // ro.board.platform and ro.hardware, tried in that order.
        String baseBand = getSystemProperty("ro.mediatek.platform");
        if (TextUtils.isEmpty(baseBand)) {
            baseBand = getSystemProperty("ro.mtk.hardware");
            if (TextUtils.isEmpty(baseBand)) {
                baseBand = getSystemProperty("ro.board.platform");
                if (TextUtils.isEmpty(baseBand)) {
                    baseBand = getSystemProperty("ro.hardware");
                }
            }
        }

        // Trimming after the fallback chain means a value made only of spaces also becomes
        // "unknow".
        String trimBaseBand = "";
        if (!(TextUtils.isEmpty(baseBand))) {
            trimBaseBand = baseBand.trim();
        }
        if (TextUtils.isEmpty(trimBaseBand)) {
            trimBaseBand = "unknow";
        }
        
        trimBaseBand = trimBaseBand.trim();
        
        return new DeviceInfo(brand, product, model, androidSDK, rom, trimBaseBand, release);
    }
    
    /**
     * Runs "cat /proc/version" as a child process and joins its output lines with no separator
     * between them; a read error midway keeps what was read so far.
     */
    private static String readKernelVersion() {
        String version = null;
        StringBuilder releaseStr = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // If the process cannot be started, the IOException is swallowed and null is returned,
            // not an empty string.
            process = Runtime.getRuntime().exec("cat /proc/version");
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 8 * 1024);

            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    releaseStr.append(line);
                }
            } catch (IOException e) {
            }

            version = releaseStr.toString();
            if (!"".equals(version)) {
                int begin = version.indexOf("version ")
                        + "version ".length();
                String str = version.substring(begin);
                str.substring(0, str.indexOf(" "));
            }

        } catch (IOException e) {
        } finally {
            // The reader is closed and the process destroyed in every case, including when exec
            // itself failed and both are still null.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();

                } catch (Exception e) {
                }
            }
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
        return version;
    }
}
