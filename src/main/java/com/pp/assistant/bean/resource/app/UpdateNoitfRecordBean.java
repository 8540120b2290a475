package com.pp.assistant.bean.resource.app;

import java.io.Serializable;

/**
 * An update notice shown for a package: when, which notice and of which type, and the weights it
 * was chosen by.
 */
public class UpdateNoitfRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String packageName;
    public long showTime;
    public int noitfId;
    public int noitfType;
    public int recWeight;
    public int mAppUsage;
}
