/*
 * Runnable posted on the rating bars' container that sizes each of the five star bars to its
 * percentage of the container's measured width. It reads the percent fields and bar views of the
 * rating view, so it must run after updateRating has set those fields. If the container has no
 * width yet, the runnable reposts itself.
 */
package com.pp.assistant.view.rating;

final class BarWidthUpdater implements Runnable {

    final PPAppDetailRatingView view;

    BarWidthUpdater(PPAppDetailRatingView ratingView) {
        super();
        view = ratingView;
    }

    /**
     * 按百分比设置各星级条的宽度，尚未测量出宽度时稍后重试
     */
    @Override
    public final void run() {
        // A null handler means the container is not attached to a window; the update is then
        // dropped and not retried.
        if (view.ratingContainer.getHandler() != null) {
            long containerWidth = view.ratingContainer.getMeasuredWidth();
            if (containerWidth == 0L) {
                // A width of 0 means no layout pass has happened yet; the task reposts itself
                // every 10 ms until a width appears.
                view.ratingContainer.postDelayed(this, 10L);
            } else {
                android.view.ViewGroup.LayoutParams fiveStarParams = view.fiveStarBar.getLayoutParams();
                // Example: width 300 and 34% give 102 px.
                fiveStarParams.width = (int) ((float) containerWidth * (view.fiveStarPercent / 100F));
                android.view.ViewGroup.LayoutParams fourStarParams = view.fourStarBar.getLayoutParams();
                fourStarParams.width = (int) ((float) containerWidth * (view.fourStarPercent / 100F));
                android.view.ViewGroup.LayoutParams threeStarParams = view.threeStarBar.getLayoutParams();
                threeStarParams.width = (int) ((float) containerWidth * (view.threeStarPercent / 100F));
                android.view.ViewGroup.LayoutParams twoStarParams = view.twoStarBar.getLayoutParams();
                twoStarParams.width = (int) ((float) containerWidth * (view.twoStarPercent / 100F));
                android.view.ViewGroup.LayoutParams oneStarParams = view.oneStarBar.getLayoutParams();
                oneStarParams.width = (int) ((float) containerWidth * (view.oneStarPercent / 100F));
                // setLayoutParams is called again so that the new widths request a layout. The
                // float product is truncated, so 299.7 becomes 299.
                view.fiveStarBar.setLayoutParams(fiveStarParams);
                view.fourStarBar.setLayoutParams(fourStarParams);
                view.threeStarBar.setLayoutParams(threeStarParams);
                view.twoStarBar.setLayoutParams(twoStarParams);
                view.oneStarBar.setLayoutParams(oneStarParams);
            }
        }
    }
}
