/*
 * Rewrites request URLs so that their host becomes a configured replacement host, and keeps the
 * tables used for that. At construction it loads four things from cloud config: a key-to-host
 * table into dnsCache, domain and zone lists, and per-SIM-type server IP groups. DnsResolveTask
 * then calls buildRequestParams and sendRequest, and the parsed reply fills ipCache with
 * host-to-IP entries. resolveUrl looks up the key after "/api/" in dnsCache and swaps the mapped
 * host into the URL. When HTTP DNS is enabled and ipCache knows that host, it returns a
 * RequestInfo carrying the address instead of a plain string.
 */
package com.lib.http;

import android.text.TextUtils;

import com.lib.d.stat.WaEvents;
import com.lib.common.collect.IntSparseArray;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.config.CloudConfig;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.wa.base.wa.WaLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDnsResolver {

    /**
     * Seed entries for domainList; cloud-configured domains are appended after them, skipping
     * duplicates.
     */
    private static final String[] defaultDomains = new String[] {
            "dl.appstore.example", "dl.cdn.browser.example", "dl.down.browser.example", "android-artworks.appstore.example",
            "android-devices.appstore.example", "android-rings.appstore.example", "android-screenimgs.appstore.example",
            "android-wallpapers.appstore.example", "serverfile.cdn.browser.example",
    };

    /**
     * Seed entries for zoneList, extended the same way by loadZones.
     */
    private static final String[] baseDomains = new String[] {
            "appstore.example", "browser.example"
    };

    /**
     * Fallback HTTP DNS server addresses. loadIpGroups splits them two per group under SIM types
     * 1, 2 and 3, before any cloud override is applied.
     */
    private static final String[] bootstrapIps = new String[] {
            "203.0.113.1", "203.0.113.2",
            "203.0.113.3", "203.0.113.4",
            "203.0.113.5", "203.0.113.6"
    };

    private static volatile HttpDnsResolver instance;

    /**
     * Double-checked lazy singleton; the volatile field publishes the fully built resolver to
     * other threads. The first call does the constructor's cloud-config parsing on the calling
     * thread.
     */
    public static HttpDnsResolver getInstance() {
        if (instance == null) {
            synchronized (HttpDnsResolver.class) {
                if (instance == null) {
                    instance = new HttpDnsResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the key taken from an /api/ URL path, or a prefix wildcard such as "a.b.*", to the host
     * that replaces the URL's host.
     */
    private Map<String, String> dnsCache;
    /**
     * Maps a host to the IP returned by an HTTP DNS server. parseResponse writes it;
     * DnsResolveTask reads it to skip hosts already resolved, and replaceHost reads it too.
     */
    Map<String, String> ipCache;

    private List<String> domainList;

    private List<String> zoneList;

    /**
     * Server IP lists keyed by SIM type; DnsResolveTask reads key 3 when the SIM type is 0.
     */
    IntSparseArray<List<String>> ipGroups;

    @SuppressWarnings("unchecked")
    private HttpDnsResolver() {
        System.currentTimeMillis();
        dnsCache = new ConcurrentHashMap<String, String>();
        ipCache = new ConcurrentHashMap<String, String>();
        domainList = new ArrayList<String>();
        zoneList = new ArrayList<String>();
        ipGroups = new IntSparseArray<List<String>>();
        // The loaders run once, in this order. Nothing in this class reloads them, so later
        // cloud-config changes do not reach this instance. The separator fields are instance
        // initializers, which run before this body, so they are already set here.
        loadHostCache();
        loadDomains();
        loadZones();
        loadIpGroups();
    }

    /**
     * Parses HOST_MAPPING as backtick-separated "key=value" items. For example, "x=h1`y.*=h2" maps
     * x to h1 and y.* to h2. Items without exactly two parts around '=' are skipped, and a later
     * duplicate key overwrites the earlier one.
     */
    private void loadHostCache() {
        String cacheStr = CloudConfig.getString(CloudConfig.HOST_MAPPING);
        if (TextUtils.isEmpty(cacheStr)) {
            return;
        }
        String[] items = cacheStr.split(itemSeparator);
        if (items == null || items.length <= 0) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (TextUtils.isEmpty(item))
                continue;
            String[] tmp = item.split(keyValueSeparator);
            if (tmp.length != 2)
                continue;

            String key = tmp[0];
            String value = tmp[1];
            dnsCache.put(key, value);
        }
    }

    /**
     * Cloud domains are joined by "&&". Empty entries and ones already present are ignored, so the
     * list holds the seeds first, then new cloud entries in their given order.
     */
    private void loadDomains() {
        domainList.addAll(Arrays.asList(defaultDomains));
        String cloudListStr = CloudConfig.getDomains();
        if (TextUtils.isEmpty(cloudListStr)) {
            return;
        }
        String[] cloudDomains = cloudListStr.split("&&");
        if (cloudDomains == null || cloudDomains.length <= 0) {
            return;
        }
        for (int i = 0; i < cloudDomains.length; i++) {
            String key = cloudDomains[i];
            if (TextUtils.isEmpty(key))
                continue;
            if (!domainList.contains(key)) {
                domainList.add(key);
            }
        }
    }

    /**
     * Same merge as loadDomains, applied to zones.
     */
    private void loadZones() {
        zoneList.addAll(Arrays.asList(baseDomains));
        String cloudZoneListStr = CloudConfig.getZones();
        if (TextUtils.isEmpty(cloudZoneListStr)) {
            return;
        }
        String[] cloudZones = cloudZoneListStr.split("&&");
        if (cloudZones == null || cloudZones.length <= 0) {
            return;
        }
        for (int i = 0; i < cloudZones.length; i++) {
            String key = cloudZones[i];
            if (TextUtils.isEmpty(key))
                continue;
            if (!zoneList.contains(key)) {
                zoneList.add(key);
            }
        }
    }

    /**
     * Cloud IP groups use items of the form "simType=ip1_ip2". A listed SIM type replaces that
     * group's addresses; for example, "1=a_b`3=c" leaves group 2 at its defaults. A non-numeric
     * type throws, and only that item is skipped.
     */
    private void loadIpGroups() {
        List<String> initialIps = new ArrayList<String>();
        initialIps.add(bootstrapIps[0]);
        initialIps.add(bootstrapIps[1]);
        ipGroups.put(1, initialIps);

        initialIps = new ArrayList<String>();
        initialIps.add(bootstrapIps[2]);
        initialIps.add(bootstrapIps[3]);
        ipGroups.put(2, initialIps);

        initialIps = new ArrayList<String>();
        initialIps.add(bootstrapIps[4]);
        initialIps.add(bootstrapIps[5]);
        ipGroups.put(3, initialIps);

        String ipStr = CloudConfig.getIpGroups();
        if (TextUtils.isEmpty(ipStr)) {
            return;
        }
        String[] items = ipStr.split(itemSeparator);
        if (items == null || items.length <= 0) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (TextUtils.isEmpty(item))
                continue;
            String[] tmp = item.split(keyValueSeparator);
            if (tmp == null || tmp.length != 2)
                continue;
            try {
                int simType = Integer.parseInt(tmp[0]);
                List<String> ips = ipGroups.get(simType);
                if (ips == null) {
                    ips = new ArrayList<String>();
                }
                // Clearing before refilling drops the built-in addresses for that group instead of
                // appending to them. If every listed address is empty, the group ends up empty,
                // and DnsResolveTask then returns early.
                ips.clear();
                String[] strArr = tmp[1].split(hostIpSeparator);
                if (strArr != null) {
                    for (String ip : strArr) {
                        if (!TextUtils.isEmpty(ip)) {
                            ips.add(ip);
                        }
                    }
                }
                ipGroups.put(simType, ips);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns an empty string for empty input. It returns the URL unchanged when there is no
     * "/api/" or no host, or when any exception occurs, such as a malformed URL. Otherwise it
     * returns replaceHost's result: a String, or a RequestInfo when a resolved IP is known.
     */
    public final Object resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL u = new URL(url);
            String host = u.getHost();
            int index = url.indexOf("/api/");
            if (index < 0) {
                return url;
            }
            if (TextUtils.isEmpty(host)) {
                return url;
            }

            int maxIndex = url.lastIndexOf("?");
            String key = maxIndex < 0 ? url.substring(index + 5) : url.substring(index + 5,
                    maxIndex);
            String[] strings = key.split("\\.");
            if (strings == null || strings.length <= 0) {
                return url;
            }
            // A key without a dot is looked up as is. With no entry, the host is replaced by
            // itself, which still lets replaceHost attach a resolved IP.
            if (strings.length == 1) {
                String ip = dnsCache.get(key);
                if (TextUtils.isEmpty(ip)) {
                    return replaceHost(url, host, host);
                } else {
                    return replaceHost(url, host, ip);
                }
            } else {
                // 依次尝试完整的 key 和由长到短的 "前缀.*" 通配 key
                List<String> keys = new ArrayList<String>();
                keys.add(key);

                String group = "";
                // Each prefix is inserted at index 1, so longer prefixes end up first. For "a.b.c"
                // the lookup order is "a.b.c", "a.b.*", "a.*", and the first non-empty value wins.
                for (int i = 0; i < strings.length - 1; i++) {
                    group += strings[i] + '.';
                    keys.add(1, group + "*");
                }
                String ip = "";
                for (int i = 0; i < keys.size(); i++) {
                    String s = keys.get(i);
                    ip = dnsCache.get(s);
                    if (!TextUtils.isEmpty(ip)) {
                        break;
                    }
                }

                if (TextUtils.isEmpty(ip)) {
                    return replaceHost(url, host, host);
                } else {
                    return replaceHost(url, host, ip);
                }
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Turns a dotted four-part address into four bytes and wraps it with the URL in a RequestInfo;
     * anything else returns the URL string. Each part is cast to a byte, so 203 is stored as -53,
     * which has the same bit pattern. A non-numeric part throws and also yields the plain URL.
     */
    private static Object parseResolvedHost(String url, String resolvedHost) {
        Object result = url;
        try {
            byte[] stripedHosts2_s = new byte[4];
            String resolvedHostIp = resolvedHost;
            String[] tmpHost = resolvedHostIp.split("\\.");
            if (tmpHost != null && tmpHost.length == 4) {
                boolean isValidIp = true;
                for (int i = 0; i < tmpHost.length; i++) {
                    if (TextUtils.isEmpty(tmpHost[i])) {
                        isValidIp = false;
                        break;
                    }
                    stripedHosts2_s[i] = (byte) Integer.parseInt(tmpHost[i]);
                }
                if (isValidIp) {
                    result = new RequestInfo(url, stripedHosts2_s);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Replaces only the first literal occurrence of host; quoting keeps dots from acting as regex
     * wildcards and keeps '$' in ip literal. When HTTP DNS is enabled and ipCache has an address
     * for the new host, the result becomes a RequestInfo.
     */
    private Object replaceHost(String url, String host, String ip) {
        Object result = url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(ip));
        if (CloudConfig.isHttpDnsEnabled()) {
            String urlIp = ipCache.get(ip);
            if (!TextUtils.isEmpty(urlIp)) {
                result = parseResolvedHost((String) result, urlIp);
            }
        }
        return result;
    }

    /**
     * Logs reqDNSErr when request is "request_error_httpdns", and reqDNS for any other value.
     */
    public static void reportDnsRequest(String request, String ip, String remotePath) {
        String eventId = "request_error_httpdns".equals(request) ? "reqDNSErr" : "reqDNS";
        WaLogger.log("monitor", WaEvents
                .createActionEvent("httpDns", eventId)
                .put("ip", ip)
                .put("aurl", remotePath)
        );
    }

    private static void reportParseError(String url, String content) {
        WaLogger.log("monitor", WaEvents
                .createActionEvent("httpDns", "dnsParseErr")
                .put("url", url)
                .put("repd", content)
        );
    }

    /**
     * Expects a UTF-8 body of backtick-separated items whose first item is "200". Each later item
     * "host_ip_x" with exactly three parts stores host→ip in ipCache. Items with an empty or
     * "empty" IP are reported and skipped, and items with another part count are skipped silently.
     * Returns true once the status is 200, even if no entry was stored.
     */
    private boolean parseResponse(byte[] response, String ip) {
        if (response == null) {
            return false;
        }
        try {
            String retString = new String(response, "UTF-8");
            try {
                if (TextUtils.isEmpty(retString)) {
                    reportParseError(ip, retString);
                    return false;
                }
                String[] rets = retString.split(itemSeparator);
                if (rets == null || rets.length < 2) {
                    reportParseError(ip, retString);
                    return false;
                }
                String resultCode = rets[0];
                if (!"200".equals(resultCode)) {
                    reportParseError(ip, retString);
                    return false;
                }
                for (int i = 1; i < rets.length; i++) {
                    String s = rets[i];
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    String[] strings = s.split(hostIpSeparator);
                    if (strings != null && strings.length == 3) {
                        String key = strings[0];
                        String value = strings[1];
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || "empty".equals(value)) {
                            reportParseError(ip, retString);
                            continue;
                        }
                        ipCache.put(key, value);
                    }
                }
            } catch (Exception e) {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        return true;
    }

    /**
     * Separators shared by the cloud-config formats, the request body and the response.
     * String.split treats them as regexes, and none of these three characters is special there.
     */
    private String itemSeparator = "`";
    private String keyValueSeparator = "=";
    private String hostIpSeparator = "_";

    final String buildRequestParams(String host) {
        StringBuilder builder = new StringBuilder();
        builder.append("001").append(itemSeparator);
        builder.append('d').append(keyValueSeparator).append(host);

        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                builder.append(hostIpSeparator).append(ip);
            } else {
                builder.append(hostIpSeparator).append("114.114.114.114");
            }
        } catch (Exception e1) {
        }

        String apnName = DeviceInfo.getApnName(PPApplication.getAppContext());
        if (!TextUtils.isEmpty(apnName)) {
            builder.append(itemSeparator).append('a').append(keyValueSeparator).append(apnName);
        }
        // net.dns2 is read only when net.dns1 is empty.
        String dns = DeviceInfo.getSystemProperty("net.dns1");
        if (TextUtils.isEmpty(dns)) {
            dns = DeviceInfo.getSystemProperty("net.dns2");
        }
        if (!TextUtils.isEmpty(dns)) {
            builder.append(itemSeparator).append('s').append(keyValueSeparator).append(dns);
        }
        String version = PackageUtils.getVersionName(PPApplication.getAppContext());
        if (!TextUtils.isEmpty(version)) {
            builder.append(itemSeparator).append('v').append(keyValueSeparator).append("pp-v" + version);
        }
        return builder.toString();
    }

    /**
     * hostIp receives the full request URL from DnsResolveTask. The method POSTs params with
     * 10-second connect and read timeouts, reads the whole body on HTTP 200 and hands it to
     * parseResponse. Other codes are logged and return false, as do exceptions. The finally block
     * closes the streams and disconnects in every case.
     */
    final boolean sendRequest(String hostIp, String params) {
        boolean success = false;
        HttpURLConnection httpURLConnection = null;
        OutputStream os = null;
        DataInputStream ins = null;
        try {
            URL u = new URL(hostIp);
            URLConnection con = u.openConnection();
            if (con == null) {
                return false;
            }

            // connection
            httpURLConnection = (HttpURLConnection) con;
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            os = httpURLConnection.getOutputStream();
            os.write(params.getBytes());
            os.flush();
            os.close();

            httpURLConnection.connect();

            int httpCode = httpURLConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == httpCode) {
                ins = new DataInputStream(httpURLConnection.getInputStream());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int byteRead;
                while ((byteRead = ins.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, byteRead);
                }
                ins.close();
                byte[] info = baos.toByteArray();
                success = parseResponse(info, hostIp);
            } else {
                WaLogger.log("monitor", WaEvents
                        .createActionEvent("httpDns", "dnsReqErr")
                        .put("eco", String.valueOf(httpCode))
                        .put("reqd", params)
                        .put("url", hostIp)
                );
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(os);
            closeQuietly(ins);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return success;
    }

    /**
     * Ignores IOException on close, so cleanup in a finally block cannot replace the caller's
     * return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
