/*
 * Update app list response that also carries a ticket string and a long read from "delay".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

public class UpdateTicketData extends ListData<UpdateAppBean> {

	@SerializedName("ticket")
	public String ticket;

    @SerializedName("delay")
    public long delayMillis;

	@Override
	public boolean isEmpty() {
		// Returns false whatever the list holds, so this result never counts as empty.
		return false;
	}
}
