/*
 * Favourite request or state for one resource: the app id and resource type identify it, and
 * status and action codes carry the current state and the requested change.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class CollectionBean extends AjsDefaultBean {
    /** app_id app id */
    @SerializedName("key_app_id")
    public int appId;
    /** 资源类型 */
    @SerializedName("key_res_type")
    public int resType;
    /** 收藏状态 */
    @SerializedName("key_collection_status")
    public int collectionStatus;
    /** 收藏动作 */
    @SerializedName("key_collection_action")
    public int collectionAction;

}
