package com.pp.assistant.view.rating;

/**
 * Sets each star bar's width to its share of the container's width.
 */
final class BarWidthUpdater implements Runnable {

    final PPAppDetailRatingView view;

    BarWidthUpdater(PPAppDetailRatingView pPAppDetailRatingView) {
        super();
        view = pPAppDetailRatingView;
    }

    /**
     * 按百分比设置各星级条的宽度，尚未测量出宽度时稍后重试
     */
    @Override
    public final void run() {
        // A container with no handler is not attached, so nothing is set and no retry is queued.
        if (view.ratingContainer.getHandler() != null) {
            long l1 = view.ratingContainer.getMeasuredWidth();
            if (l1 == 0L) {
                // Width 0 means layout has not run yet. It retries every 10 ms until a width is
                // known.
                view.ratingContainer.postDelayed(this, 10L);
            } else {
                android.view.ViewGroup.LayoutParams layoutparams = view.fiveStarBar.getLayoutParams();
                // Example: width 300 and 34% give 102 px. fiveStarBar takes the five-star percent,
                // stored in oneStarPercent.
                layoutparams.width = (int) ((float) l1 * (view.oneStarPercent / 100F));
                android.view.ViewGroup.LayoutParams layoutparams1 = view.fourStarBar.getLayoutParams();
                layoutparams1.width = (int) ((float) l1 * (view.fourStarPercent / 100F));
                android.view.ViewGroup.LayoutParams layoutparams2 = view.threeStarBar.getLayoutParams();
                layoutparams2.width = (int) ((float) l1 * (view.threeStarPercent / 100F));
                android.view.ViewGroup.LayoutParams layoutparams3 = view.twoStarBar.getLayoutParams();
                layoutparams3.width = (int) ((float) l1 * (view.twoStarPercent / 100F));
                android.view.ViewGroup.LayoutParams layoutparams4 = view.oneStarBar.getLayoutParams();
                layoutparams4.width = (int) ((float) l1 * (view.oneStarPercentValue / 100F));
                // Setting the layout params makes the bars lay out again with their new widths.
                view.fiveStarBar.setLayoutParams(layoutparams);
                view.fourStarBar.setLayoutParams(layoutparams1);
                view.threeStarBar.setLayoutParams(layoutparams2);
                view.twoStarBar.setLayoutParams(layoutparams3);
                view.oneStarBar.setLayoutParams(layoutparams4);
            }
        }
    }
}
