package com.pp.assistant.bean.resource.app;

/**
 * An app of the rising ranking; its row shows the recommend text.
 */
public class RasingRankAppBean extends ListAppBean {

    private static final long serialVersionUID = 1L;
}
