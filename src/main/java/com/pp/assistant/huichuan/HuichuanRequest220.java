package com.pp.assistant.huichuan;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Command 220, the HuiChuan ad request. It goes to the app's API server like the other commands;
 * the answer is read as a plain result.
 */
public final class HuichuanRequest220 extends JsonRequest {

    public HuichuanRequest220(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
