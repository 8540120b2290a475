/*
 * Header-based response holding a register code and three ISP strings, each read from the JSON key
 * of the same name, with a toString that prints all four.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

public class UCAccountRegisterCodeData extends HeaderData {

	@SerializedName("registerCode")
	public String registerCode;

	@SerializedName("cmccIsp")
    public String cmccIsp;
    
	@SerializedName("unicomIsp")
    public String unicomIsp;
    
	@SerializedName("telecomIsp")
    public String telecomIsp;

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// StringBuilder.append writes null fields as "null", so toString does not throw when any
		// value is missing.
		builder.append("registerCode：").append(registerCode).append(" cmccIsp:").append(cmccIsp);
		builder.append(" unicomIsp:").append(unicomIsp).append(" telecomIsp:").append(telecomIsp);
		return builder.toString();
	}
}
