package com.pp.assistant.ajs.bean;

/**
 * The data of a page's query that carries none.
 */
public final class EmptyQueryBean extends AjsDefaultBean {
    private static final long serialVersionUID = 1L;
}
