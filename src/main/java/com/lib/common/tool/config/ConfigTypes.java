package com.lib.common.tool.config;

/**
 * The groups of server settings the client asks for (command 82): general settings, page URLs
 * and HTTP-DNS.
 */
public final class ConfigTypes {
    public static final String[] TYPES = { "common", "page_url", "http_dns" };

    private ConfigTypes() {
    }
}
