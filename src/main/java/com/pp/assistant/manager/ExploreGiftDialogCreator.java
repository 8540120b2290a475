package com.pp.assistant.manager;

/**
 * The dialog of a gift found by exploring (a claimable gift).
 */
final class ExploreGiftDialogCreator extends GiftDialogCreator {

    private static final long serialVersionUID = 1L;
}
