package com.pp.assistant.ajs.bean;

/**
 * A web page to open in the app's browser page, with its title.
 */
public final class CommonWebExtraBean extends AjsDefaultBean {
    private static final long serialVersionUID = 1L;

    public String url;
    public String title;
}
