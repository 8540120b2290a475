package com.brarofen.account.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stand-in for one way the account SDK can verify a member (its type, such as "telephone", and the
 * masked value), filled by Gson.
 */
public class AccountVerification implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountVerification)) {
            return false;
        }
        AccountVerification that = (AccountVerification) o;
        return (type == null ? that.type == null : type.equals(that.type))
                && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        return 31 * (type == null ? 0 : type.hashCode()) + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "AccountVerification{type='" + type + "', value='" + value + "'}";
    }
}
