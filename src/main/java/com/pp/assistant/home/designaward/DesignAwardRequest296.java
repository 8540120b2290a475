package com.pp.assistant.home.designaward;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dispatch.JsonRequest;
import com.pp.assistant.home.designaward.bean.DesignAwardBean;

import java.lang.reflect.Type;

/**
 * Command 296: the apps that won the design award, a page at a time.
 */
public final class DesignAwardRequest296 extends JsonRequest {

    public DesignAwardRequest296(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ListData<DesignAwardBean>>() {
        }.getType();
    }
}
