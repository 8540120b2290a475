package com.pp.assistant.ajs.bean;

/**
 * A request a page asks the app to send for it.
 */
public final class AsyncRequestBean extends AjsDefaultBean {
    private static final long serialVersionUID = 1L;
}
