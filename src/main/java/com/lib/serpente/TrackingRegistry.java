package com.lib.serpente;

import com.lib.serpente.log.DefaultViewLogMapper;

/**
 * Holds the mapper that turns a tagged item view into its log (set in PPApplication).
 */
public final class TrackingRegistry {

    public static DefaultViewLogMapper mapper;
}
