package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's post of several parts (shrunk name "h"; the SDK is not on any
 * registry): text in a, picture in b.
 */
public class h {

    public TextObject a;

    public ImageObject b;
}
