package com.pp.assistant.bean.resource.ad;

/**
 * An ad whose "exData" holds a recommend set or another payload of type V.
 */
public class AdExDataBean<V> extends BaseAdExDataBean<V> {
    private static final long serialVersionUID = 1907766458135930671L;
}
