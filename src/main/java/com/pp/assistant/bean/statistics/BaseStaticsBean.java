package com.pp.assistant.bean.statistics;

import com.lib.common.bean.BaseBean;

/**
 * Root of the beans that the statistics server sends back.
 */
public class BaseStaticsBean extends BaseBean {
}
