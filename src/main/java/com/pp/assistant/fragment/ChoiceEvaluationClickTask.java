package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.home.evaluation.bean.EvaluationBean;

/** The review tapped on the choice page: opened and logged by EvaluationClickTask. */
final class ChoiceEvaluationClickTask extends EvaluationClickTask {

    ChoiceEvaluationClickTask(ChoiceFragment fragment, EvaluationBean evaluationBean, View view) {
        super(fragment, evaluationBean, view);
    }
}
