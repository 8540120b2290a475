/*
 * Caches the debug switch from AppLaunchHelper once, when the class initializes.
 */
package com.lib.common;

import com.pp.assistant.event.AppLaunchHelper;

public final class DebugFlags {
    public static final boolean isDebug;

    static {
        isDebug = AppLaunchHelper.isDebugEnabled();
    }
}
