package com.pp.assistant.ajs.bean;

/**
 * The data of a page's query about download tasks.
 */
public final class TaskQueryBean extends AjsDefaultBean {
    private static final long serialVersionUID = 1L;
}
