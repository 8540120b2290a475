package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.home.evaluation.bean.EvaluationBean;

/** The review tapped on the game home page: opened and logged by EvaluationClickTask. */
final class GameHomeEvaluationClickTask extends EvaluationClickTask {

    GameHomeEvaluationClickTask(GameHomeFragment fragment, EvaluationBean evaluationBean, View view) {
        super(fragment, evaluationBean, view);
    }
}
