package com.pp.assistant.bean.resource.app;

import java.util.Date;

/**
 * When update notices may be shown: whether one notice per app is allowed, and the hours of the
 * day (startDate to endDate, hour and minute) they may show in.
 */
public class UpdateNoitfConfigBean {
    public boolean isSignle;
    public Date startDate;
    public Date endDate;
}
