package com.lib.common.tool.config;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.PageUrlBean;
import com.lib.common.sharedata.ShareDataManager;

/**
 * Settings the server sends (saved through ShareDataManager): the page URLs and the HTTP-DNS
 * switch, host mapping, domains, zones and IP groups. HTTP-DNS stays off until the server turns it
 * on.
 */
public final class CloudConfig {
    public static final String HOST_MAPPING = "key_http_dns_host_mapping";

    private static final String KEY_PAGE_URLS = "key_page_url_config";

    private CloudConfig() {
    }

    public static String getString(String key) {
        return ShareDataManager.getInstance().getString(key, null);
    }

    public static String getDomains() {
        return getString("key_http_dns_domains");
    }

    public static String getZones() {
        return getString("key_http_dns_zones");
    }

    public static String getIpGroups() {
        return getString("key_http_dns_ip_groups");
    }

    public static boolean isHttpDnsEnabled() {
        return ShareDataManager.getInstance().getBoolean("key_http_dns_enable", false);
    }

    /**
     * Never null: with nothing saved, every URL of the bean is null and callers use their built-in
     * ones.
     */
    public static PageUrlBean getPageUrls() {
        PageUrlBean bean = ShareDataManager.getInstance().getObject(KEY_PAGE_URLS, new TypeToken<PageUrlBean>() {
        }, null);
        return bean == null ? new PageUrlBean() : bean;
    }
}
