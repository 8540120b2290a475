package com.pp.assistant.bean.resource;

import com.lib.common.bean.BaseBean;

/**
 * Root of the resource beans. It adds nothing to BaseBean's parcel fields, so subclasses call
 * super.readFromParcel and super.writeToParcel in the same order as BaseBean.
 */
public abstract class BaseResBean extends BaseBean {

    /**
     * A short text about the resource for a list row; none unless a subclass gives one.
     */
    public CharSequence getSummary() {
        return null;
    }
}
