package com.pp.assistant.data;

import com.lib.http.data.HttpResultData;

/**
 * The reply to a request group: one result per child request, in dataList.
 */
public class MultiData extends HttpResultData {
}
