package com.pp.assistant.bean.resource.op;

import com.lib.common.bean.BaseBean;

/**
 * A tag shown with an app.
 */
public class AppTagBean extends BaseBean {
}
