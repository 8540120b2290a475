package com.pp.assistant.registry;

/**
 * The codecs of the app's server traffic and of its channel file, shared by the HTTP tasks,
 * DeviceInfo and ChannelUtil.
 */
public final class ServiceRegistry {

    private static volatile ServiceRegistry instance;

    /**
     * Tried first on an octet-stream reply; also encrypts the ids sent to the server.
     */
    public final FallbackProvider fallbackProvider = new FallbackProvider();
    public final PrimaryProvider primaryProvider = new PrimaryProvider();
    /**
     * Reads the channel file of this build, which is kept as plain "channelId=..." text.
     */
    public final Codec codec = new Codec();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * The line that the channel file stores for a channel text; codec.decode reads it back.
     */
    public String resolve(String text) {
        return text;
    }

    public static final class Codec {

        /**
         * The stored line without the spaces around it.
         */
        public String decode(String text) {
            return text == null ? null : text.trim();
        }
    }
}
