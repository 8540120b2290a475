package com.pp.assistant.advert;

/**
 * The ad space settings of the app's pages, held by AdSpaceRegistry.
 */
public class AdSpaceConfig {
}
