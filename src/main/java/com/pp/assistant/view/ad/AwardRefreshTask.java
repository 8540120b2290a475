package com.pp.assistant.view.ad;

/**
 * Calls isInListView on the held view and keeps a strong reference to it.
 */
final class AwardRefreshTask implements Runnable
{
    final PPAdAwardView awardView;

    AwardRefreshTask(PPAdAwardView awardAd)
    {
        awardView = awardAd;
    }

    @Override
    public final void run()
    {
        awardView.isInListView();
    }
}
