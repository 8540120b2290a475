/*
 * Reply about unread FAQ messages, giving a new-message flag, a state read from "state" and the
 * unread count. It offers no random URL.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;

/** faqs未读消息返回数据
 */
public class FAQSMsgData extends HttpResultData {

    public boolean hasNewMsg;

    @SerializedName("state")
    public int msgState;

    //FAQS未读消息的总数
    public int count;

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }
}
