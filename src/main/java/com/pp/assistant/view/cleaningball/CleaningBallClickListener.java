/*
 * Handles taps on the cleaning ball. Only while the ball reports status 2, the waiting status, it
 * writes a click log for the speed-up target and then asks the view to start finishing. Taps in
 * any other status do nothing.
 */
package com.pp.assistant.view.cleaningball;

import android.view.View;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class CleaningBallClickListener implements View.OnClickListener {

    final PPCleaningBallView ballView;

    CleaningBallClickListener(PPCleaningBallView ballView) {
        this.ballView = ballView;
    }

    @Override
    public final void onClick(View v) {
        switch (ballView.getStatus()) {
            case 2:/*是等待的时候*/{
                ClickLog log = new ClickLog();
                log.module = "game_file";
                log.page = "game_file";
                log.clickTarget = "click_speed_up";
                AppStatisticsManager.write(log);
                ballView.startFinishing();
                break;
            }
            default:
                break;
        }
    }
}
