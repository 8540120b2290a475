package com.pp.assistant.bean.category;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;

/**
 * Category with a resource count, filled from the JSON key resourceCount, and an icon URL.
 */
public class CategoryBean extends BaseCategoryBean {

    private static final long serialVersionUID = -7130048162515829381L;

    @SerializedName("resourceCount")
    public int count;

    public String iconUrl;

    /**
     * Wraps iconUrl in a ByteStringPair tagged with byte 2, or returns null when iconUrl is null.
     */
    public ByteStringPair getRandomUrl(){
        ByteStringPair pair=null;
        if(iconUrl!=null) pair=new ByteStringPair((byte)2,iconUrl);
        return pair;
    }
}
