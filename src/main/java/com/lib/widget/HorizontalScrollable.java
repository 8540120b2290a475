package com.lib.widget;

/**
 * Marks a view that scrolls horizontally, so code handling touches can tell it apart.
 */
public interface HorizontalScrollable {
}
