/*
 * Groups restorable apps into software, games and game packages, read from the JSON keys "0", "1"
 * and "8". toString prints all three lists.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.search.RestoreAppBean;

import java.util.List;

public class DRestoreData extends HeaderData {

    @SerializedName("0")
    public List<RestoreAppBean> softs;

    @SerializedName("1")
    public List<RestoreAppBean> games;

    @SerializedName("8")
    public List<RestoreAppBean> gamePackages;

    @Override
    public String toString() {
        return "PPDRestoreData [softs=" + softs + ", games=" + games + ", gamePackages=" + gamePackages + "]";
    }

}
