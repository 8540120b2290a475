/*
 * Carries a tapped review and its fragment to run later. run opens the review's URL and title in
 * CommonWebActivity, then writes a click log that the fragment builds for "evaluation", filled
 * with the review's id and title.
 */
package com.pp.assistant.fragment;

import android.view.View;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.fragment.base.ActivityLauncher;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.home.evaluation.bean.EvaluationBean;

/** A review tapped on a home page (ChoiceEvaluationClickTask and GameHomeEvaluationClickTask name it there). */
class EvaluationClickTask implements Runnable {
    final BaseFragment fragment;
    final EvaluationBean evaluationBean;
    final View view;

    EvaluationClickTask(BaseFragment fragment, EvaluationBean evaluationBean, View view) {
        this.fragment = fragment;
        this.evaluationBean = evaluationBean;
        this.view = view;
    }

    @Override
    public final void run() {
        // Opens the review's page and logs the tap.
        if (fragment.getActivity() == null || evaluationBean.url == null) {
            // If the fragment has lost its activity, or the review has no URL, nothing is opened
            // and no click is logged.
            return;
        }
        ActivityLauncher.startWebActivity(fragment.getActivity(), CommonWebActivity.class,
                evaluationBean.url, evaluationBean.title);
        ClickLog clickLog = fragment.newClickLog("evaluation");
        clickLog.resType = "evaluation";
        // resId is numeric on the bean, so it is turned into a string for the log.
        clickLog.resId = String.valueOf(evaluationBean.resId);
        clickLog.resName = evaluationBean.title;
        AppStatisticsManager.write(clickLog);
    }
}
