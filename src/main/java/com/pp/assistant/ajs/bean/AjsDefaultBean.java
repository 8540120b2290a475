package com.pp.assistant.ajs.bean;

import java.io.Serializable;

/**
 * Base of the data that a page and the app exchange in a JsMessage.
 */
public class AjsDefaultBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
