package com.pp.assistant.fragment;

/**
 * The gifts of a game opened from another app's link (ExternalRouterActivity, "gift_detail"),
 * with the extras of the link; the gift dialog treats claims from here as external.
 */
public class ExternalGameGiftFragment extends GameGiftListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "external_gift";
    }
}
