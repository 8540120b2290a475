/*
 * Describes one game role of a user: its id, level, name, owner ucid and two integer status
 * fields, isGot and auditState, on top of the inherited remote app fields.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.BaseRemoteAppBean;

public class GameRole extends BaseRemoteAppBean{
    @SerializedName("roleId")
    public String roleId;
    @SerializedName("roleLevel")
    public int roleLevel;
    @SerializedName("roleName")
    public String roleName;
    @SerializedName("ucid")
    public int ucid;
    @SerializedName("isGot")
    public int isGot;
    @SerializedName("auditState")
    public int auditState;

    /**
     * Returns roleName as a CharSequence; a missing name comes back as null.
     */
    public final CharSequence getRoleName() {
        return roleName;
    }
}
