package com.pp.assistant.view.state;

import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;

/**
 * A ThemeAttr that also keeps a reference to the state view it was created for.
 */
final class BaseStateTask extends ThemeAttr {
    final PPBaseStateView view;

    BaseStateTask(PPBaseStateView view, ThemeAttrType type, int mode) {
        super(type, mode);
        this.view = view;
    }
}
