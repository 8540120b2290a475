package com.uc.base.aerie.log;

/**
 * Stand-in for the Aerie module framework's logger type (the maker's framework, on no registry).
 */
public interface Logger {
    void d(String msg);

    void e(String msg);

    void e(String msg, Throwable tr);

    void e(StringBuffer sb, Throwable tr);

    void i(String msg);

    void v(String msg);

    void w(String msg);

    void w(String msg, Throwable tr);

    void w(StringBuffer sb, Throwable tr);

    void wtf(String msg);

    void wtf(String msg, Throwable t);
}
