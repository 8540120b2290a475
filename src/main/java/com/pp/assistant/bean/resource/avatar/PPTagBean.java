package com.pp.assistant.bean.resource.avatar;

import com.lib.common.bean.BaseBean;

/**
 * A tag of an avatar set.
 */
public class PPTagBean extends BaseBean {
}
