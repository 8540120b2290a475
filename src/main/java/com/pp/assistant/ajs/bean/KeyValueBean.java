/*
 * Key-value store request or reply: valueType says which of intValue and stringValue holds the
 * value, and success defaults to 1, so a reply counts as successful unless set otherwise.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class KeyValueBean extends AjsDefaultBean {
    /** 保存数据的key */
    @SerializedName("key")
    public String key;
    /** 保存数据的类型 */
    @SerializedName("valueType")
    public int valueType;
    /** 保存数据key对应的int类型值 */
    @SerializedName("intValue")
    public int intValue;
    /** 保存数据key对应的String类型值 */
    @SerializedName("stringValue")
    public String stringValue;
    /** success 表明是否执行成功，默认为成功*/
    @SerializedName("success")
    public int success = 1;
}
