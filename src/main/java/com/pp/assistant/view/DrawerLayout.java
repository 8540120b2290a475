package com.pp.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pp.assistant.R;

/**
 * A layout with a content view and a drawer view (the attributes contentView and dragView) that
 * slides in from the left by at most dragMaxWidth. It starts closed: before its first frame is
 * drawn the drawer is put out of sight, and that frame is skipped.
 */
public class DrawerLayout extends FrameLayout {

    private final int dragMaxWidth;
    private final int dragViewId;
    private final int contentViewId;
    private View dragView;
    private View contentView;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawerLayout);
        dragMaxWidth = array.getDimensionPixelSize(R.styleable.DrawerLayout_dragMaxWidth, 0);
        dragViewId = array.getResourceId(R.styleable.DrawerLayout_dragView, 0);
        contentViewId = array.getResourceId(R.styleable.DrawerLayout_contentView, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = findViewById(dragViewId);
        contentView = findViewById(contentViewId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(new PreDrawDrawerListener(this));
    }

    /** Puts the drawer out of sight, the content in its place. */
    final void closeDrawer() {
        if (dragView != null) {
            int width = dragMaxWidth > 0 ? dragMaxWidth : dragView.getWidth();
            dragView.setTranslationX(-width);
        }
        if (contentView != null) {
            contentView.setTranslationX(0);
        }
        invalidate();
    }
}
