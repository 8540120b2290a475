/*
 * Runnable that starts the footer's animator and then notifies the footer through
 * onAnimatorStarted, in that order.
 */
package com.pp.assistant.view.listview.footer;

final class FlingStartTask implements Runnable {
    final ListFooter owner;


    FlingStartTask(ListFooter listFooter) {
        owner = listFooter;
    }

    @Override
    public final void run() {
        owner.animator.start();
        owner.onAnimatorStarted();
    }
}
