/*
 * Body of the guide's hideRunnable: plays exitAnimation on the arrow and exitSlowAnimation on the
 * cursor; the cursor's set carries the dismiss listener, so its end removes the whole guide.
 */
package com.pp.assistant.view.download;

final class GuideStartRunnable implements Runnable {
    final PPDownloadGuideViewEx guideView;

    GuideStartRunnable(PPDownloadGuideViewEx guideViewex) {
        guideView = guideViewex;
    }

    @Override
    public final void run() {
        //开始执行退出动画
        guideView.guideArrowView.startAnimation(guideView.exitAnimation);
        guideView.guideCursorView.startAnimation(guideView.exitSlowAnimation);
    }
}
