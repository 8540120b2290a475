package com.lib.http.data;

import com.lib.common.bean.ByteStringPair;

import java.util.List;

/**
 * A successful response. A batch response holds one item per child request in dataList.
 */
public class HttpResultData extends HttpBaseData {

    public List<HttpBaseData> dataList;

    public List<HttpBaseData> getDataList() {
        return dataList;
    }

    /**
     * Whether the result holds nothing to show. A plain result is not empty; a batch result is
     * empty when it came back without child results. Each data class says what empty means for it.
     */
    public boolean isEmpty() {
        return dataList != null && dataList.isEmpty();
    }

    /**
     * The url and its name that a statistics record picks from the result, or null; data classes
     * that hold apps pick one of them.
     */
    public ByteStringPair getRandomUrl() {
        return null;
    }
}
