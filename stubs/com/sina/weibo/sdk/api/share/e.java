package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

/**
 * Stand-in for the Weibo SDK's request to post a message of several parts (shrunk name "e"; the
 * SDK is not on any registry): the message in b.
 */
public class e {

    public h b;
}
