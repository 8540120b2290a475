package com.brarofen.account.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stand-in for the account SDK's member record, filled by Gson from an account reply.
 */
public class AccountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("uid")
    public long uid;
    @SerializedName("nick")
    public String nick;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("telephone")
    public String telephone;

    @Override
    public String toString() {
        return "AccountBean{uid=" + uid + ", nick='" + nick + "', avatar='" + avatar + "', telephone='" + telephone + "'}";
    }
}
