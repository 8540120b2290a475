package com.pp.assistant.view.search;

import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;

/**
 * Carries the target view and a start and end index for its theme attribute; it holds no logic.
 */
final class DefaultWordLoadTask extends ThemeAttr {

    final PPDefaultWordEditText editText;
    final int startIndex;
    final int endIndex;

    DefaultWordLoadTask(PPDefaultWordEditText view, ThemeAttrType type, int mode, int startIndex, int endIndex) {
        super(type, mode);
        this.editText = view;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
