/*
 * Runnable that switches a gift state view to one of five display states, chosen by an action code
 * fixed at construction, so the switch can be posted and run later.
 */
package com.pp.assistant.view.state;

final class GameGiftActionRunnable implements Runnable {
    final int action;
    final PPGameGiftStateView view;

    GameGiftActionRunnable(PPGameGiftStateView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void run() {
        // Code 0 is not started, 1 joined, 2 receive, 3 sold out and 4 ended. Any other value,
        // such as -1 or 5, leaves the view unchanged.
        switch (this.action) {
            case 0 :
                this.view.showNotStartedState();
                return;
            case 1 :
                this.view.showJoinedState();
                return;
            case 2 :
                this.view.showReceiveState();
                return;
            case 3 :
                this.view.showSoldOutState();
                return;
            case 4 :
                this.view.showEndedState();
                return;
            default :
                return;
        }
    }
}
