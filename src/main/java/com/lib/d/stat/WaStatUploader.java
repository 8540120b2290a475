/*
 * Supplies the hooks that a com.wa.base.wa.a.a statistics logger relies on: it POSTs payloads with
 * retries, persists and reloads them through files, scrambles them, and reports network state,
 * storage directory, device id and collect URLs. Upload results are logged as "wa"/"waUpload"
 * action events under the "monitor" category. a() configures WaLogger for each name in
 * NameIndexTable.table. The one piece of instance state is a StatByteCallback created on first
 * use; the file read and write hooks share it.
 */
package com.lib.d.stat;

import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.Scrambler;
import com.lib.common.tool.error.ErrorCodes;
import com.lib.statistics.config.ByteCallback;
import com.lib.mapping.NameIndexTable;
import com.pp.assistant.PPApplication;
import com.pp.assistant.stat.StatByteCallback;
import com.pp.assistant.z.ServerConfig;
import com.wa.base.wa.a.a$b;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;
import com.wa.base.wa.component.WaStatService;
import com.wa.base.wa.config.e;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class WaStatUploader extends com.wa.base.wa.a.a {

    private static int counter = 0;
    private ByteCallback cache;
    private String uploadUrl;

    /**
     * The "wuem" message is added only when it is non-empty, so code-only reports carry just
     * "wuc".
     */
    private static void reportUploadError(final String statusCode, final String errorMsg) {

        WaLogEntry entry = WaEvents.createActionEvent("wa", "waUpload");
        entry.put("wuc", statusCode);
        if (!TextUtils.isEmpty(errorMsg)) {
            entry.put("wuem", errorMsg);
        }
        WaLogger.commit("monitor", entry);
    }

    /**
     * Does not throw ordinary exceptions. An Exception is stored in rsp.a, and a
     * NoClassDefFoundError is wrapped in an IllegalArgumentException. The status goes into rsp.b,
     * the payload length into rsp.d, and the body into rsp.c only on status 200.
     */
    private static a$b httpPost(final String url, final byte[] data) {

        a$b rsp = new a$b();
        HttpURLConnection conn = null;
        DataInputStream dis = null;
        ByteArrayOutputStream baos = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection)u.openConnection();

            if (conn != null) {

                conn.setRequestMethod("POST");
                // Both the connect and read timeouts are 60 seconds.
                conn.setConnectTimeout(60 * 1000);
                conn.setReadTimeout(60 * 1000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");

                // 请求正文
                OutputStream outStream = conn.getOutputStream();
                outStream.write(data);
                outStream.flush();
                outStream.close();

                // 获取HTTP的相应代码
                int resp = conn.getResponseCode();
                // These fields are set only after a response code arrives, so a failure before
                // this point leaves them at whatever a$b starts with.
                rsp.d = data.length;
                rsp.b = resp;

                if (resp == 200) {

                    dis = new DataInputStream(conn.getInputStream());
                    baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    while (true) {
                        // Copies the body in 8192-byte chunks until read returns -1.
                        int r = dis.read(buf, 0, 8192);
                        if (r == -1) {
                            break;
                        }
                        baos.write(buf, 0, r);
                    }
                    dis.close();
                    rsp.c = baos.toByteArray();
                }
            }
        } catch (Exception e) {
            rsp.a = e;
        } catch (NoClassDefFoundError e) {
            rsp.a = new IllegalArgumentException(e);
        } finally {
            // Close errors during cleanup are swallowed, so they cannot replace the error already
            // stored in rsp.a.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return rsp;
    }

    /**
     * Creates the StatByteCallback on first use; later file reads and writes reuse the same
     * instance.
     */
    private ByteCallback getCache() {
        if (cache == null) {
            cache = new StatByteCallback();
        }
        return cache;
    }

    // Posts the data up to five times until the server answers with 200.
    @Override
    public final a$b a(String url, byte[] data) {

        // resultRsp always holds the latest attempt, and the loop runs at least once, so resultRsp
        // is non-null after it.
        int retryCount = 0;
        a$b resultRsp = null;
        while (retryCount < 5) {

            a$b rsp = httpPost(url, data);
            resultRsp = rsp;
            // After a 200 the loop always breaks, even if parsing the body fails, so a 200 is
            // never retried.
            if (rsp.b == 200) {
                // 解析内容
                try {
                    // The body is expected to look like "retcode=500`retmsg=x". Splitting on the
                    // backtick and stripping the prefixes gives statusCode "500" and errorMsg "x".
                    // A body without exactly one backtick produces no report.
                    String strValue = new String(rsp.c, "UTF-8");
                    String[] tokens = strValue.split("`");
                    if (tokens != null && tokens.length == 2) {
                        final String statusCode = tokens[0].replace("retcode=", "");
                        final String errorMsg = tokens[1].replace("retmsg=", "");
                        if ("500".equals(statusCode) || "400".equals(statusCode)) {
                            // errorMsg is looked up in ErrorCodes' map. If no mapped code is
                            // found, "-1" is reported with the whole body as the message.
                            String convertedCode = (String) ErrorCodes.getCodeMap().get(errorMsg);
                            if (!TextUtils.isEmpty(convertedCode)) {
                                reportUploadError(convertedCode, null);
                            } else {
                                reportUploadError("-1", strValue);
                            }
                        } else {
                            WaLogEntry entry = WaEvents.createActionEvent("wa", "waUpload");
                            entry.put("wuc", statusCode);
                            // "wurt" is added only when the 200 came on a retry. For example,
                            // success on the third attempt reports "2".
                            if (retryCount > 0) {
                                entry.put("wurt", String.valueOf(retryCount));
                            }
                            WaLogger.commit("monitor", entry);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            retryCount++;
        }
        // A final non-200 status is reported as its decimal string; for example, 503 becomes
        // "503".
        if (resultRsp.b != 200) {

            reportUploadError(new StringBuilder().append(resultRsp.b).toString(), null);
        }
        return resultRsp;
    }

    @Override
    public final void a() {
        PPApplication.getApplication();
        // Applies the stored settings and calls e.i() before the per-category loop installs a
        // config for each entry.
        WaLogger.setSettings(PPApplication.getImageCache().getWaSettings());
        e.i();
        for (Map.Entry<String, Integer> entry : NameIndexTable.table.entrySet()) {
            // Each config is built from the name's integer index. "othwf" also sets flag l, and
            // "proCore" takes the core upload policy, while every other name takes the general
            // policy.
            com.wa.base.wa.config.b config = new com.wa.base.wa.config.b(entry.getValue());
            if ("othwf".equals(entry.getKey())) {
                config.l = true;
            }
            if ("proCore".equals(entry.getKey())) {
                PPApplication.getApplication();
                config.f = PPApplication.getImageCache().getCoreUploadPolicy();
            } else {
                PPApplication.getApplication();
                config.f = PPApplication.getImageCache().getUploadPolicy();
            }
            WaLogger.setConfig(entry.getKey(), config);
        }

        // The first array lists 15 keys and the second lists 4. GiftRoleMapToken receives this
        // uploader as its parameter provider.
        WaLogger.setParamKeys(new String[] {
                "productid", "aid", "ver", "rom", "model", "sn", "imei", "imsi", "uuid", "cc",
                "isp", "amap", "guid", "udid", "utdid"
        }, new String[] {
                "tm", "net", "ch", "mac"
        });

        WaLogger.setParamProvider(new GiftRoleMapToken(this));

        // Disabling is applied only when a non-empty config string is stored.
        String disableConfig = ShareDataManager.getInstance().getString("key_wa_disable_config", "");
        if (!TextUtils.isEmpty(disableConfig)) {
            WaLogger.setDisabled(disableConfig);
        }
    }

    @Override
    public final boolean a(byte[] data, File file) {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(file);
            // The payload goes through the cache's beforeWrite before the whole array is written.
            // The stream is closed in finally, and close errors are ignored.
            getCache().beforeWrite(data);
            fs.write(data);
            return true;
        } catch (Exception e) {
            return true;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final byte[] a(File file) {
        int size = 0;
        byte[] value = null;
        FileInputStream fi = null;
        try {
            // The file length is cast to int. If opening or reading fails, value is null, and is
            // still passed to afterRead and returned.
            size = (int)file.length();
            // The buffer is sized before the file is opened, so a zero-length file yields an empty
            // array.
            value = new byte[size];
            fi = new FileInputStream(file);
            fi.read(value);
        } catch (Exception ex) {
            value = null;
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException ignored) {
                }
            }
        }
        getCache().afterRead(value);
        return value;
    }

    @Override
    public final byte[] a(byte[] data) {
        // Returns an empty array whatever the input; b(byte[]) below behaves the same way.
        return new byte[0];
    }

    @Override
    public final String b() {
        return "m9";
    }

    @Override
    public final byte[] b(byte[] data) {
        return new byte[0];
    }

    @Override
    public final boolean c() {
        // Reflects Wi-Fi connectivity at call time; d() reports mobile connectivity the same way.
        return NetworkUtil.isWifiConnected(PPApplication.getAppContext());
    }

    // Returns the input unchanged when scrambling fails.
    @Override
    public final byte[] c(byte[] data) {
        try {
            // Catching Throwable makes Errors fall back to the input as well, not just exceptions.
            return Scrambler.encrypt(data);
        } catch (Throwable e) {

            return data;
        }
    }

    @Override
    public final boolean d() {
        return NetworkUtil.isMobileConnected(PPApplication.getAppContext());
    }

    @Override
    public final String e() {
        // The payload directory is "wastat" under the app's files directory.
        return PPApplication.getAppContext().getFilesDir() + File.separator + "wastat";
    }

    @Override
    public final String f() {
        String deviceInfoStr = null;
        try {
            // Returns the UTF-8 URL-encoded UUID. If looking it up or encoding it throws, it
            // returns DeviceInfo.getAid() unencoded instead.
            deviceInfoStr = URLEncoder.encode(DeviceInfo.getUuid(PPApplication.getAppContext()), "utf-8");
        } catch (Exception ex) {
            deviceInfoStr = DeviceInfo.getAid();
        }
        return deviceInfoStr;
    }

    @Override
    public final String[] g() {
        // Both entries are the same collect URL built on ServerConfig.BASE_URL.
        return new String[] {
                ServerConfig.BASE_URL + "/collect?uc_param_str=", ServerConfig.BASE_URL + "/collect?uc_param_str="
        };
    }

    @Override
    public final HashMap<String, String> h() {
        // Returns null; i() below returns null as well.
        return null;
    }

    @Override
    public final Class<? extends WaStatService> i() {
        return null;
    }
}
