package com.pp.assistant.z;

/**
 * The address of the app's API and web server. The system property "pp.server.url" points it
 * elsewhere (e.g. at a server on this machine); the default host is a placeholder.
 */
public final class ServerConfig {

    public static final String BASE_URL = System.getProperty("pp.server.url", "http://api.appstore.example");
}
