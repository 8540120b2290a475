package com.pp.assistant.view.loading;

import com.lib.common.notify.ThemeManager;

/**
 * Theme attribute that keeps a reference to its loading view. It adds no behaviour to
 * ThemeManager.Attr.
 */
final class DefaultLoadingCallback extends ThemeManager.Attr {

    final PPRotateLoadingView loadingView;

    DefaultLoadingCallback(PPRotateLoadingView defaultloadingview, ThemeManager.AttrType type,
            int i) {
        super(type, i);
        loadingView = defaultloadingview;
    }
}
