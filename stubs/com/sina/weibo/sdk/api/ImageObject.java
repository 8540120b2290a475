package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's picture of a post (the SDK is not on any registry): the image
 * file's path in h.
 */
public class ImageObject extends BaseMediaObject {

    public String h;
}
