/*
 * Serializable record of a shown cleanup notification, holding its type code, priority and long
 * showTime from the same-named JSON keys.
 */
package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CleanNotifRecordBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = 8242693862909308954L;

    public CleanNotifRecordBean() {
    }

    @SerializedName("type")
    public int type;
    @SerializedName("priority")
    public int priority;
    @SerializedName("showTime")
    public long showTime;

    @Override
    public String toString() {
        return "CleanNotifRecordBean{" +
                "type=" + type +
                ", priority=" + priority +
                ", showTime=" + showTime +
                '}';
    }
}
