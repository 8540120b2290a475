/*
 * Describes one app permission read from JSON, ordered and compared by its rank value.
 */
package com.pp.assistant.bean.resource;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class AppPermissionBean extends BaseBean {

    @SerializedName("rank")
    public int bit;

    @SerializedName("msg")
    public String permission;

    public int type;

    public int permissionLevel;

    public static final int TYPE_PRIVACY = 1;

    public static final int TYPE_NORMAL = 2;

    public static final int LEVEL_THIRD = 1;

    public static final int LEVEL_SYSTEM = 2;

    /**
     * Sorts ascending by bit, so 3 against 5 gives -2; any other bean type always compares as
     * greater.
     */
    public int compareTo(BaseBean other) {
        if ((other instanceof AppPermissionBean)) {
            return this.bit - ((AppPermissionBean) other).bit;
        }
        return 1;
    }

    /**
     * Equality uses bit alone and ignores the permission text.
     */
    public boolean equals(Object o) {
        return ((o instanceof AppPermissionBean)) && (this.bit == ((AppPermissionBean) o).bit);
    }
}
