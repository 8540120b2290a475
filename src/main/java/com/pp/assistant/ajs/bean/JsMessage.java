/*
 * Envelope for every call in either direction: the method id picks the handler and the payload
 * type V, and the callback fields let a reply reach the page function that asked. Gson fills data
 * with the right type only when decoding uses a full parameterised Type, as JsBridge does; with
 * the raw class the payload becomes a map.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JS数据基类
 *
 */
public final class JsMessage<V> implements Serializable {
    /**
     * Kept fixed so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 7651183357323840386L;
    /** 方法ID */
    @SerializedName("key_method_id")
    public int methodId;
    /** 回调方法 */
    @SerializedName("key_callback_method")
    public String callbackMethod;
    /** PP 获取业务方 JS 数据回调自己的 ID */
    @SerializedName("key_js_callback")
    public int callbackId;
    /** 请求的实体数据 */
    @SerializedName("key_data")
    public V data;

    /** 第三方请求必填字段 */
    @SerializedName("key_tpdata")
    public String tpData;
    
    @SerializedName("status")
    public int status;
}
