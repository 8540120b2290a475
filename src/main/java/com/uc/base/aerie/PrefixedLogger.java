/*
 * Adds a "[tag]\t" prefix to each message and passes it to one static delegate logger shared by
 * every instance. `FrameworkContext` sets the delegate from its config. While no delegate is set,
 * every level except `wtf` drops its message, and `wtf` falls back to Android's `Log` with the
 * prefix as the tag.
 */
package com.uc.base.aerie;

import android.util.Log;

import com.uc.base.aerie.log.Logger;

public class PrefixedLogger implements Logger {
    final private static String SEPARATOR = "]\t";    
    /**
     * Static, so one `setDelegate` call redirects every instance, including loggers created before
     * it, such as static `LOG` fields.
     */
    private static Logger delegate = null;    
    private String tagPrefix = "";
    
    PrefixedLogger(String customTag) {
        // For the tag "FrameworkContext" the prefix is "[FrameworkContext]\t", so "Init" is logged
        // as "[FrameworkContext]\tInit".
        tagPrefix = "[" + customTag + SEPARATOR;
    }
    
    /**
     * Passing null turns off logging at every level except `wtf`, which then goes to Android's
     * `Log`.
     */
    public static void setDelegate(Logger logger) {
        delegate = logger;
    }
    
    @Override
    public void d(String msg) {
        if(delegate != null) {
            delegate.d(tagPrefix.concat(msg));
        }
    }
    
    @Override
    public void e(String msg) {
        if(delegate != null) {
            delegate.e(tagPrefix.concat(msg));
        }
    }
    
    @Override
    public void e(String msg, Throwable tr) {
        if(delegate != null) {
            delegate.e(tagPrefix.concat(msg), tr);
        }
    }
    
    @Override
    public void e(StringBuffer sb, Throwable tr) {
        if(delegate != null) {
            delegate.e(tagPrefix.concat(sb.toString()), tr);
        }
    }

    
    @Override
    public void i(String msg) {
        if(delegate != null) {
            delegate.i(tagPrefix.concat(msg));
        }
    }
    
    
    @Override
    public void v(String msg) {
        if(delegate != null) {
            delegate.v(tagPrefix.concat(msg));
        }
    }
    
    @Override
    public void w(String msg) {
        if(delegate != null) {
            delegate.w(tagPrefix.concat(msg));
        }
    }
    
    @Override
    public void w(String msg, Throwable tr) {
        if(delegate != null) {
            delegate.w(tagPrefix.concat(msg), tr);
        }
    }
    
    @Override
    public void w(StringBuffer sb, Throwable tr) {
        if(delegate != null) {
            delegate.w(tagPrefix.concat(sb.toString()), tr);
        }
    }
    
    @Override
    public void wtf(String msg) {
        if(delegate != null) {
            delegate.wtf(tagPrefix.concat(msg));
        } else {
            // With no delegate, the prefix becomes the `Log` tag and the message is written
            // without the prefix.
            Log.wtf(tagPrefix, msg);
        }
    }
    
    @Override
    public void wtf(String msg, Throwable t) {
        if(delegate != null) {
            delegate.wtf(tagPrefix.concat(msg), t);
        }else {
            Log.wtf(tagPrefix, msg, t);
        }
    }
}
