package com.pp.assistant.advert;

/**
 * Holds the app's one AdSpaceConfig.
 */
public final class AdSpaceRegistry {
    public static final AdSpaceConfig INSTANCE = new AdSpaceConfig();

    private AdSpaceRegistry() {
    }
}
