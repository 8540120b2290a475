package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.AppAdsData;
import com.pp.assistant.data.CategoryAdsData;

import java.lang.reflect.Type;

/**
 * Commands 155, 164, 192: the ads of the home and category pages; other ids read a plain result.
 */
final class Request155 extends JsonRequest {

    Request155(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        switch (mCommandId) {
            case 164:
                return AppAdsData.class;
            case 192:
                return CategoryAdsData.class;
            default:
                return super.getResultType();
        }
    }
}
