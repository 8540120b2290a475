package com.pp.assistant.bean.resource.ninegame;

import com.lib.common.bean.BaseBean;

/**
 * One set of the game portal.
 */
public class NineGamePortalSetBean extends BaseBean {
}
