package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's media base (the SDK is not on any registry): title in d,
 * description in e.
 */
public abstract class BaseMediaObject {

    public String d;

    public String e;
}
