/*
 * Carries a token together with an array of AccountVerification entries, which Gson maps to the
 * JSON fields "token" and "verifications". equals and hashCode compare the array by its element
 * contents through Arrays, not by reference. As a result, two groups with equal tokens and
 * element-wise equal arrays are treated as equal. The getter and setter hand over the array
 * itself, so changes made through either one affect this object.
 */
package com.brarofen.account.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class AccountVerificationGroup implements Serializable {

  public AccountVerificationGroup(String token, AccountVerification[] verifications) {
    this.token = token;
    this.verifications = verifications;
  }

  /**
   * Leaves the token null; equals and hashCode accept a null token.
   */
  public AccountVerificationGroup(AccountVerification[] verifications) {
    this.verifications = verifications;
  }

  /**
   * Leaves both fields null, so a deserializer such as Gson can create an empty instance and fill
   * it afterwards.
   */
  public AccountVerificationGroup(){}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AccountVerificationGroup that = (AccountVerificationGroup) o;

    if (token != null ? !token.equals(that.token) : that.token != null) return false;
    if (!Arrays.equals(verifications, that.verifications)) return false;

    return true;
  }

  public String getToken() {
    return token;
  }

  public AccountVerification[] getVerifications() {
    return verifications;
  }

  @Override
  public int hashCode() {
    // Computed as 31 * arrayHash + tokenHash, where a null field contributes 0; it uses the same
    // fields as equals, which keeps the two consistent.
    int result = verifications != null ? Arrays.hashCode(verifications) : 0;
    result = 31 * result + (token != null ? token.hashCode() : 0);
    return result;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setVerifications(AccountVerification[] verifications) {
    this.verifications = verifications;
  }

  /**
   * Returns 0 for a null array, so callers can test the count without checking for null first.
   */
  public int size() {
    return verifications != null ? verifications.length : 0;
  }

  @Override
  public String toString() {
    return "AccountVerificationGroup{" +
        "verifications=" + Arrays.toString(verifications) +
        ", token='" + token + '\'' +
        '}';
  }

  @SerializedName("token") private String token;
  @SerializedName("verifications") private AccountVerification[] verifications;

}
