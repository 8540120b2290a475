package com.pp.assistant.bean.resource.op;

import com.lib.common.bean.BaseBean;

/**
 * The standard extra data of a recommended app set.
 */
public class StandarExDataBean extends BaseBean {
}
