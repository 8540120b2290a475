package com.pp.assistant.bean.resource.ad;

import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * Root of the ad beans: an ad is a server resource, with its id, name and card positions.
 */
public abstract class BaseAdBean extends BaseRemoteResBean {
    private static final long serialVersionUID = 6017950231655337380L;
}
