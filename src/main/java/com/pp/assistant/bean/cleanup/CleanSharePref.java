package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

/**
 * Three long values named as times, stored under the short JSON keys notif, box and ignore.
 * toString lists them under their field names.
 */
public class CleanSharePref {
    @SerializedName("notif")
    public long notifTime;
    @SerializedName("box")
    public long boxTime;
    @SerializedName("ignore")
    public long boxIgnoreTime;

    @Override
    public String toString() {
        return "CleanSharePref{" +
                "notifTime=" + notifTime +
                ", boxTime=" + boxTime +
                ", boxIgnoreTime=" + boxIgnoreTime +
                '}';
    }
}
