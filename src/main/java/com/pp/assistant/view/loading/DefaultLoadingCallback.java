package com.pp.assistant.view.loading;

import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;

/**
 * Theme attribute that keeps a reference to its loading view. It adds no behaviour to
 * ThemeAttr.
 */
final class DefaultLoadingCallback extends ThemeAttr {

    final PPRotateLoadingView loadingView;

    DefaultLoadingCallback(PPRotateLoadingView defaultloadingview, ThemeAttrType type,
            int i) {
        super(type, i);
        loadingView = defaultloadingview;
    }
}
