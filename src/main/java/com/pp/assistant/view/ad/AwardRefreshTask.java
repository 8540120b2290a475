package com.pp.assistant.view.ad;

/**
 * Runs one countdown tick of the held view and keeps a strong reference to it.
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
        PPAdAwardView.tickCountdown(awardView);
    }
}
