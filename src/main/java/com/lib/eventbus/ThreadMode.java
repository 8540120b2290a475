package com.lib.eventbus;

/**
 * Thread modes of event handler methods.
 */
public enum ThreadMode {
    POSTING,

    MAIN,

    BACKGROUND,

    ASYNC
}
