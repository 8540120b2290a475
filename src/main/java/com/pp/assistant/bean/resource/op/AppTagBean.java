package com.pp.assistant.bean.resource.op;

import com.lib.common.bean.BaseBean;

/**
 * A tag shown with an app.
 */
public class AppTagBean extends BaseBean {

    /**
     * The tag's text; the video tag's name marks an app with a video to play.
     */
    public String name;
}
