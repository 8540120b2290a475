/*
 * Asks HTTP DNS servers to resolve the host of a URL string or a RequestInfo, so that the shared
 * resolver's ipCache gets filled. It does nothing when the host is empty or already cached.
 * Otherwise it picks the server IP list for the device's SIM type and tries each server in order
 * until one request succeeds. Every failure, including a malformed URL, is swallowed, so the task
 * ends silently.
 */
package com.lib.http;

import android.text.TextUtils;

import com.lib.d.stat.WaEvents;
import com.lib.common.collect.SimpleQueue;
import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;
import com.wa.base.wa.WaLogger;

import java.net.URL;
import java.util.List;

public final class DnsResolveTask implements Runnable {

    /**
     * Either a URL String or a RequestInfo; any other type leaves the URL null and the task does
     * nothing.
     */
    final Object target;

    final HttpDnsResolver resolver;

    public DnsResolveTask(HttpDnsResolver resolver, Object target) {
        this.resolver = resolver;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            String url = null;
            if (target instanceof String) {
                url = (String) target;
            } else if (target instanceof RequestInfo) {
                url = ((RequestInfo) target).url;
            }
            if (!TextUtils.isEmpty(url)) {
                URL u = new URL(url);
                String host = u.getHost();
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                // get ip from resolver cache
                String hostIp = resolver.ipCache.get(host);

                // has cache
                if (!TextUtils.isEmpty(hostIp)) {
                    return;
                }

                String params = resolver.buildRequestParams(host);
                int simType = DeviceInfo.getSimType(PPApplication.getAppContext());

                SimpleQueue<String> ipQueue = new SimpleQueue<String>();

                // SIM type 0 falls back to group 3. For example, a simType of 2 uses the
                // two-address group that loadIpGroups stored under key 2.
                List<String> ips = simType != 0 ? resolver.ipGroups.get(simType) : resolver.ipGroups
                        .get(3);
                if (ips == null || ips.isEmpty()) {
                    return;
                }
                for (int i = 0; i < ips.size(); i++) {
                    String ip = ips.get(i);
                    if (TextUtils.isEmpty(ip))
                        continue;
                    ipQueue.add(ip);
                }

                // Servers are tried in list order; an exception or a false result from sendRequest
                // moves on to the next one.
                while (ipQueue.size() > 0) {
                    try {
                        String ip = ipQueue.remove();

                        String requestUrl = "http://" + ip + ":8080/httpdns/request";
                        long startTime = System.currentTimeMillis();

                        boolean isResolverSuccess = resolver.sendRequest(requestUrl, params);
                        if (isResolverSuccess) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            WaLogger.log("monitor", WaEvents
                                    .createActionEvent("httpDns", "dnsReqSucc")
                                    .put("url", requestUrl)
                                    .put("cti", String.valueOf(elapsed))
                            );
                            // Success means the reply parsed with a 200 status, so the remaining
                            // servers are skipped.
                            ipQueue.clear();
                            return;
                        }
                    } catch (Exception e) {
                    }

                }

            }
        } catch (Exception e) {
        }
    }

}
