package com.pp.assistant.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pp.assistant.bean.resource.op.DetailBgBean;

/**
 * Colours the parts of a page that has a background of its own (DetailBgBean): their backgrounds
 * take its colour and their texts turn white to stay readable on it.
 */
public class BgController {
    private final int bgColor;

    public BgController(DetailBgBean bg) {
        bgColor = Color.parseColor(bg.color);
    }

    public void applyBackground(View view) {
        if (view != null) {
            view.setBackgroundColor(bgColor);
        }
    }

    public void applyTextColor(TextView view) {
        if (view != null) {
            view.setTextColor(Color.WHITE);
        }
    }
}
