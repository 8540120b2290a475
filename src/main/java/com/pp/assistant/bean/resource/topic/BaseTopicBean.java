package com.pp.assistant.bean.resource.topic;

import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * Root of the topic beans.
 */
public abstract class BaseTopicBean extends BaseRemoteResBean {
    private static final long serialVersionUID = 1L;
}
