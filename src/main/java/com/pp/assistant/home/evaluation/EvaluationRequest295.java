/*
 * Sends the review list command through JsonRequest and has it parse the answer as a ListData of
 * EvaluationBean.
 */
package com.pp.assistant.home.evaluation;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dispatch.JsonRequest;
import com.pp.assistant.home.evaluation.bean.EvaluationBean;

import java.lang.reflect.Type;

/**
 * Command 295: the editors' reviews of apps, a page at an offset.
 */
public final class EvaluationRequest295 extends JsonRequest {

    public EvaluationRequest295(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic item type, which erasure would
        // otherwise lose.
        return new TypeToken<ListData<EvaluationBean>>() {
        }.getType();
    }
}
