/*
 * Turns a record into its buildBody() text followed by a newline; toLogString is final, so
 * subclasses change only buildBody.
 */
package com.lib.statistics.bean;

import com.lib.common.bean.BaseBean;
import com.lib.statistics.config.LogSerializable;

public abstract class BaseStatics extends BaseBean implements LogSerializable {
    private static final String NEW_LINE = "\n";

    public abstract StringBuilder buildBody();

    @Override
    public final String toLogString() {
        return buildBody().append(NEW_LINE).toString();
    }
}
