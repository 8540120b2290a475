package com.pp.assistant.bean.resource.app;

import com.lib.common.bean.BaseBean;

/**
 * The extra data of a large card sent with a ranking.
 */
public class CardGrandViewExDataBean extends BaseBean {
}
