package com.pp.assistant.manager;

/**
 * The dialog of a gift just claimed for an app.
 */
final class GetGiftDialogCreator extends GiftDialogCreator {

    private static final long serialVersionUID = 1L;
}
