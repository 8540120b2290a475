package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's token (the SDK is not on any registry): the access token in c
 * and its expiry; valid while a token is set and not expired.
 */
public class QQToken {

    public String c;

    public long expiresAt;

    /**
     * Whether the session is valid.
     */
    public boolean a() {
        return c != null && System.currentTimeMillis() < expiresAt;
    }
}
