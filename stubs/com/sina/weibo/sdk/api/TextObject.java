package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text of a post (the SDK is not on any registry): the text in g.
 */
public class TextObject extends BaseMediaObject {

    public String g;
}
