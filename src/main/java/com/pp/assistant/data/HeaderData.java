package com.pp.assistant.data;

import com.lib.http.data.HttpResultData;

/**
 * A reply whose data stands in the subclass's own fields rather than in a list.
 */
public class HeaderData extends HttpResultData {
}
