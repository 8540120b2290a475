package com.lib.downloader.config;

import com.lib.common.bean.PageUrlBean;
import com.lib.common.tool.config.CloudConfig;

public interface DownloadHost {
    /**
     * Resolved once, when the interface is initialised, so later config changes are not seen.
     */
    String HTTPS_HOST = resolveHttpsHost();

    // Uses the configured HTTPS host, falling back to the built-in default
    static String resolveHttpsHost() {
        PageUrlBean bean = CloudConfig.getPageUrls();
        String host;
        // Only null falls back. An empty configured host is used as is.
        if (bean.PP_HTTPS_HOST != null) {
            host = bean.PP_HTTPS_HOST;
        } else {
            host = "https://secure-cdn.example";
        }
        return host;
    }
}
