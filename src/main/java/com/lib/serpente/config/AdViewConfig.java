package com.lib.serpente.config;

/**
 * How the page that places an ad view configures it. The views keep it for their page; none of
 * them reads a setting of it yet.
 */
public class AdViewConfig {
}
