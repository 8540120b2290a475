package com.pp.assistant.bean.resource.flash;

import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * A splash image: its URL and, once downloaded, its local path (null until then).
 */
public class PPFlashBean extends BaseRemoteResBean {
    private static final long serialVersionUID = 2797064420369738214L;

    public String imageUrl;
    public String path;
}
