/*
 * Gson target for an account HTTP reply, where the private fields take the keys error, msg,
 * member, verificationGroups, args and userToken. After parsing, callers must call feed() before
 * reading accountResponse, which feed() rebuilds from those fields.
 */
package com.brarofen.account.facade.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.AccountVerificationGroup;

import java.util.Arrays;

public class AccountResponseData extends HttpResultData
{
	private static final String TAG = "AccountResponseData";
	public AccountResponse accountResponse;
	@SerializedName("error")
	private int error;
	@SerializedName("msg")
	private String msg;
	@SerializedName("member")
	private AccountBean member;
	@SerializedName("verificationGroups")
	private AccountVerificationGroup[] verificationGroups;
	@SerializedName("args")
	private String args;
	@SerializedName("userToken")
	private String userToken;

	/**
	 * Copies references only, so member and the verificationGroups array are shared with the new
	 * AccountResponse, and changes to either show in both.
	 */
	public void feed()
	{
		accountResponse = new AccountResponse();
		accountResponse.error = error;
		accountResponse.msg = msg;
		accountResponse.member = member;
		accountResponse.verificationGroups = verificationGroups;
		accountResponse.args = args;
		accountResponse.userToken = userToken;
	}

	/**
	 * Returns null, so this response supplies no random URL pair.
	 */
	@Override
	public ByteStringPair getRandomUrl()
	{
		return null;
	}

	@Override
	public String toString()
	{
		// Arrays.toString prints the elements, or "null" when verificationGroups is null.
		return "AccountResponseData{" +
		                "accountResponse=" + accountResponse +
		                ", error=" + error +
		                ", msg='" + msg + '\'' +
		                ", member=" + member +
		                ", verificationGroups=" + Arrays.toString
		                (verificationGroups) +
		                ", args='" + args + '\'' +
		                ", userToken='" + userToken + '\'' +
		                '}';
	}
}
