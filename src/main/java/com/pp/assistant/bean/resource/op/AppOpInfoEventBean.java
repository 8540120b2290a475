package com.pp.assistant.bean.resource.op;

import com.lib.common.bean.BaseBean;

/**
 * The event (activity) an app takes part in: its id and the tag text shown on the app's row.
 */
public class AppOpInfoEventBean extends BaseBean {
    public int eventId;
    public String desTag;
}
