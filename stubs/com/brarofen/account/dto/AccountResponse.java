package com.brarofen.account.dto;

/**
 * Stand-in for the account SDK's reply: error 0 means success, msg explains a failure.
 */
public class AccountResponse {
    public int error;
    public String msg;
    public AccountBean member;
    public AccountVerificationGroup[] verificationGroups;
    public String args;
    public String userToken;

    @Override
    public String toString() {
        return "AccountResponse{error=" + error + ", msg='" + msg + "', member=" + member + ", userToken='"
                + userToken + "'}";
    }
}
