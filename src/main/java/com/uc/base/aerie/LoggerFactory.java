/*
 * Gives each tag a `PrefixedLogger` that writes through the shared delegate.
 */
package com.uc.base.aerie;

import com.uc.base.aerie.log.Logger;

public class LoggerFactory {
    public static Logger createLogger(String tag) {
        return new PrefixedLogger(tag);
    }
}
