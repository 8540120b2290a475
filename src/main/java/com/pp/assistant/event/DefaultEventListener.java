package com.pp.assistant.event;

/**
 * The app's own answers to the settings the libraries ask for: its channel file, its name and
 * token for the device id, and its channel ids (the primary one is the default channel, the
 * secondary one the preinstalled channel that a stored channel file never replaces).
 */
final class DefaultEventListener implements AppEventListener {

    static final String DEFAULT_CHANNEL = "PP_0";
    static final String PRESET_CHANNEL = "PP_PRESET";
    static final String BETA_CHANNEL = "PP_BETA";

    @Override
    public String getChannelFileName() {
        return "pp_channel.ini";
    }

    @Override
    public String getDefaultChannelId() {
        return DEFAULT_CHANNEL;
    }

    @Override
    public String getAppName() {
        return "pp_assistant";
    }

    @Override
    public String getToken() {
        return "pp_assistant_token";
    }

    @Override
    public String getPrimaryUrl() {
        return DEFAULT_CHANNEL;
    }

    @Override
    public String getSecondaryUrl() {
        return PRESET_CHANNEL;
    }

    @Override
    public String getTertiaryUrl() {
        return BETA_CHANNEL;
    }

    @Override
    public int getWaSettings() {
        return 50;
    }

    /** General statistics wait for Wi-Fi. */
    @Override
    public int getUploadPolicy() {
        return com.wa.base.wa.config.b.UPLOAD_WIFI_ONLY;
    }

    /** The core statistics go on any connection. */
    @Override
    public int getCoreUploadPolicy() {
        return com.wa.base.wa.config.b.UPLOAD_ANY_NETWORK;
    }
}
