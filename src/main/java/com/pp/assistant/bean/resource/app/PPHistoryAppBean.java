package com.pp.assistant.bean.resource.app;

/**
 * An earlier version of an app, listed on its detail page.
 */
public class PPHistoryAppBean extends PPAppBean {
    private static final long serialVersionUID = 4460207460785432893L;
}
