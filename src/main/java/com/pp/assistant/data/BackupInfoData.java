/*
 * Holds the time and sign of a backup as parsed from the reply. No random URL is offered, so
 * getRandomUrl always returns null.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

public class BackupInfoData extends HttpResultData {

    @SerializedName("backupTime")
    public long backupTime;
    @SerializedName("backupSign")
    public String backupSign;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

}
