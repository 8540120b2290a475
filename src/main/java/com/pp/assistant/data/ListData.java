/*
 * Base for paged lists read from "content", with paging fields such as next offset, totals and a
 * last-page flag. Emptiness and random URLs both come from the content list.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ByteStringPair;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表结构中不同窗口的抽象数据结构
 *
 */
public class ListData<V extends BaseBean> extends HttpResultData {



    /**
     * -2 marks an offset that is not known yet. The nextOffset field and every slot made by
     * initListOffsets start with it.
     */
    public static final int LIST_OFFSET_INVALIDATE_VALUE = -2;
    public int totalCount;

    @SerializedName("nextOffset")
    public int offset = -2;

    public int itemCount;
    public int totalPage;

    public boolean isLast;

    @SerializedName("positionNo")
    public int relPosition;

    @SerializedName("spacePos")
    public String spacePos;

    @SerializedName("content")
    public List<V> listData;

    public int mListCountWithoutStick;

    public List<Integer> mListOffsets;
    public boolean isHaveRecommendSet;
    //requestId
    public String rid = "";

    public ListData() {
        // Gson calls this constructor, so a list without positionNo keeps -1.
        relPosition = -1;
    }

    @Override
    public boolean isEmpty() {
        return listData == null || listData.size() == 0;
    }

    public final void initListOffsets(int size){
        // The list is rebuilt only when it is absent or has another size; a same-size list keeps
        // its values. For size 3 it becomes [-2, -2, -2].
        if (mListOffsets == null || mListOffsets.size() != size) {
            mListOffsets = new ArrayList<>(size);
            for (int i = size - 1; i >= 0; i--) {
                mListOffsets.add(LIST_OFFSET_INVALIDATE_VALUE);
            }
        }
    }

    public final void setFirstOffset(int offset) {
        // initListOffsets must first run with a size of at least 1; otherwise the list is null or
        // has no index 0.
        mListOffsets.set(0, offset);
    }


    @Override
    public String toString() {
        return "ListData [totalCount=" + totalCount + ", itemCount=" + itemCount +
                ", isLast=" + isLast + ", listData=" + listData +",offset=" + offset+"]";
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return RandomUtil.getRandomUrl(listData);
    }
}
