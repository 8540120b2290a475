/*
 * List of game gift beans read from "content". The list starts as an empty ArrayList, so it is
 * non-null when the JSON has no content key.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

import java.util.ArrayList;
import java.util.List;

public class GameTaoGiftListData extends BaseBean {
    @SerializedName("content")
    public List<PPGameGiftBean> listData = new ArrayList<>();
}
