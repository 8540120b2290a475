package com.pp.assistant.bean.resource.app;

/**
 * An app of a cloud backup that can be installed again.
 */
public class RecoverAppBean extends PPAppBean {
    private static final long serialVersionUID = -6920146946316751521L;
}
