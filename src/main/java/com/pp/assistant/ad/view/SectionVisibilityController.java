package com.pp.assistant.ad.view;

/**
 * A section of a list page that shows or hides its top (title) and bottom (divider) parts, as its
 * neighbours in the list ask.
 */
public interface SectionVisibilityController {

    void setTopVisible(boolean show);

    void setBottomVisible(boolean show);
}
