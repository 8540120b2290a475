package com.pp.assistant.bean.Notif;

import com.google.gson.annotations.SerializedName;

/**
 * Adds limitDilogSize, read from the same-named JSON key, to the base notification config.
 */
public class NotifUSConfigBean extends NotifBaseConfigBean{
    @SerializedName("limitDilogSize")
    public long limitDilogSize;
}
