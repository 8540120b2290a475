package com.pp.assistant.bean.resource.app;

/**
 * The two ad label images, read from the stored JSON {"adLabelUri": ..., "adSolidLabelUri": ...}.
 */
public class ADLabelUriBean {
    public String adLabelUri;
    public String adSolidLabelUri;
}
