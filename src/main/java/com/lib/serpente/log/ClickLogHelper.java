/*
 * Copies a resource bean's position fields into a ClickLog before it is written. fill sets six
 * fields, using valueOf so that a null field becomes an empty string. Only for an app bean does it
 * also copy the cp model.
 */
package com.lib.serpente.log;

import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * Copies a resource bean's card position and recommendation fields into a click log.
 */
public final class ClickLogHelper {

    public static void fill(ClickLog log, BaseRemoteResBean bean) {
        // A null log or bean returns before any field is set, so no field is cleared.
        if (log == null || bean == null) {
            return;
        }
        log.cardId = valueOf(bean.cardId);
        log.cardType = valueOf(bean.cardType);
        log.cardGroup = valueOf(bean.cardGroupPos);
        log.ctrPos = valueOf(bean.cardPos);
        log.index = valueOf(bean.itemIdx);
        log.recModel = valueOf(bean.logSourceType);
        if (bean instanceof PPAppBean) {
            log.cpModel = ((PPAppBean) bean).getCpModel();
        }
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
