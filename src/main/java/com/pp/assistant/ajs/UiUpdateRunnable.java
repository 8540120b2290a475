/*
 * Sets the title a page gave on the handler's activity.
 */
package com.pp.assistant.ajs;

import android.app.Activity;

import com.pp.assistant.ajs.bean.TitleUrlBean;

/**
 * A page gave its window a new title.
 */
final class UiUpdateRunnable implements Runnable {
    final JsCommandHandler handler;
    final TitleUrlBean bean;

    UiUpdateRunnable(JsCommandHandler handler, TitleUrlBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // A missing bean, a null title or a host that is not an Activity leaves the title
        // unchanged; an empty title is still applied.
        if (bean != null && bean.title != null && handler.activity instanceof Activity) {
            ((Activity) handler.activity).setTitle(bean.title);
        }
    }
}
