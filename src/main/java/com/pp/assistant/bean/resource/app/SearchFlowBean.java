package com.pp.assistant.bean.resource.app;

import java.io.Serializable;

/**
 * The subscription block that a search result app carries.
 */
public class SearchFlowBean implements Serializable {
    private static final long serialVersionUID = 3385201625716066711L;
}
