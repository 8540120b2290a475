package com.pp.assistant.video.binder;

import android.view.View;
import android.view.ViewGroup;

import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

import pp.lib.videobox.core.VideoBinder;

/**
 * Shows the player of a feed item in the item's view: the view itself when it can hold the
 * player, else the view's parent.
 */
public class InfoFlowVideoBinder implements VideoBinder {

    private final PPInfoFlowBean bean;
    private final View itemView;

    public InfoFlowVideoBinder(PPInfoFlowBean bean, View itemView) {
        this.bean = bean;
        this.itemView = itemView;
    }

    public PPInfoFlowBean getBean() {
        return bean;
    }

    @Override
    public ViewGroup getContainer() {
        if (itemView instanceof ViewGroup) {
            return (ViewGroup) itemView;
        }
        return itemView.getParent() instanceof ViewGroup ? (ViewGroup) itemView.getParent() : null;
    }
}
