/*
 * Gson model for an on/off switch plus a list of items, each naming brand, version and API-level
 * filters, an action, flags and string extras for itself and for a parent. Most JSON keys are
 * short codes pinned by SerializedName, so the annotation strings, not the field names, must match
 * the payload.
 */
package com.lib.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class HijackBean
{

    @SerializedName("iSwitch")
    public boolean iSwitch = false;

    @SerializedName("jackList")
    public List<HijackItem> jackList;


    public static class HijackItem
    {

        /**
         * Has no SerializedName, so Gson reads this from a key named enabled.
         */
        public boolean enabled;

        @SerializedName("bd")
        public String brand;

        @SerializedName("vde")
        public boolean versionDetailEnabled;

        @SerializedName("vd")
        public int version;

        @SerializedName("al")
        public int apiLevel;

        @SerializedName("id")
        public int id;

        @SerializedName("ex")
        public Map<String, String> stringExtra;

        @SerializedName("at")
        public String action;

        /**
         * Stays -1 when the key is absent, since Gson builds this static nested class through its
         * no-argument constructor and keeps initializer values.
         */
        @SerializedName("flg")
        public int flag = -1;

        @SerializedName("pex")
        public Map<String, String> parentStringExtra;

        @SerializedName("pat")
        public String parentAction;

        @SerializedName("pflg")
        public int parentFlag = -1;

        @SerializedName("pin")
        public String parentIntentName;

        /**
         * Leaves out enabled, versionDetailEnabled and version.
         */
        @Override
        public final String toString()
        {
            return "Item{" +
                    "brand='" + this.brand + '\'' +
                    ", apiLevel=" + this.apiLevel +
                    ", id=" + this.id +
                    ", stringExtra=" + this.stringExtra +
                    ", action='" + this.action + '\'' +
                    ", flag=" + this.flag +
                    ", parentStringExtra=" + this.parentStringExtra +
                    ", parentAction='" + this.parentAction + '\'' +
                    ", parentFlag=" + this.parentFlag +
                    ", parentIntentName='" + this.parentIntentName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString()
    {
        // jackList prints through each item's toString, or as null when the key was missing.
        return "HijackBean{" +
                "iSwitch=" + this.iSwitch +
                ", jackList=" + this.jackList +
                '}';
    }
}
