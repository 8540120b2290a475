package com.pp.assistant.bean.resource.op;

import com.lib.common.bean.BaseBean;

/**
 * The ad of the floating window.
 */
public class PPFloatWinAdBean extends BaseBean {
}
