package com.lib.http.data;

import java.util.List;

/**
 * A successful response. A batch response holds one item per child request in dataList.
 */
public class HttpResultData extends HttpBaseData {

    public List<HttpBaseData> dataList;

    public List<HttpBaseData> getDataList() {
        return dataList;
    }
}
