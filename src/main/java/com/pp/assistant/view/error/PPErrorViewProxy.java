/*
 * Stands in a layout as a stub and inflates the real error view only when it is first needed.
 * Settings passed to setErrorButton are kept here and handed over at inflation, or forwarded at
 * once if the view already exists. showError, getButton, getCurrentPPErrorView and the view
 * getters inflate on demand. showLoading, hideError and getErrorCode never inflate: before the
 * first error they do nothing or report -1.
 */
package com.pp.assistant.view.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.R;
import com.pp.assistant.view.base.ErrorView;
import com.pp.assistant.view.base.PPViewStub;

/**
 * 错误视图代理
 */
public class PPErrorViewProxy extends PPViewStub implements ErrorView {

    /**
     * Null until initErrorView runs; once set it is reused and never inflated again.
     */
    private ErrorView errorView;

    private int viewType;
    private View.OnClickListener clickListener;
    private ErrorView.ErrorStyler errorConfig;

    public PPErrorViewProxy(Context context) {
        super(context);
    }

    public PPErrorViewProxy(Context context, int layoutResID) {
        super(context, layoutResID);
    }

    public PPErrorViewProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPErrorViewProxy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initErrorView() {
        // The inflated layout must hold an ErrorView with id error_layout. The settings stored so
        // far are handed over here.
        this.errorView = (ErrorView) inflate().findViewById(R.id.error_layout);
        this.errorView.setOnClickListener(this.clickListener);
        this.errorView.setErrorButton(this.viewType, this.errorConfig, this.clickListener);
        this.errorView.setProxy(this);
    }

    /**
     * Before the first inflation there is no panel to hide, so nothing happens.
     */
    @Override
    public final void showLoading() {
        if (errorView != null) {
            errorView.showLoading();
        }
    }

    @Override
    public final void showError(int error) {
        // The first error triggers inflation, which applies any button settings stored earlier.
        if (errorView == null) {
            initErrorView();
        }
        errorView.showError(error);
    }

    @Override
    public final void setErrorButton(int viewType, ErrorView.ErrorStyler errorConfig, View.OnClickListener clickListener) {
        // Stored for inflation, and forwarded at once if the view is already inflated.
        this.viewType = viewType;
        this.errorConfig = errorConfig;
        this.clickListener = clickListener;
        if (errorView != null) {
            errorView.setOnClickListener(clickListener);
            errorView.setErrorButton(viewType, errorConfig, clickListener);
        }
    }

    @Override
    public final void hideError() {
        if (errorView != null) {
            errorView.hideError();
        }
    }

    @Override
    public View getButton() {
        if (errorView == null) {
            initErrorView();
        }
        return errorView.getButton();
    }

    /**
     * Forces inflation so callers always get a real view.
     */
    public ErrorView getCurrentPPErrorView() {
        if (errorView == null) {
            initErrorView();
        }
        return errorView;
    }

    @Override
    public int getErrorCode() {
        // -1 matches the initial code of the default view, so callers see the same value before
        // and after inflation.
        return errorView != null ? errorView.getErrorCode() : -1;
    }

    @Override
    public View getImageView() {
        if (errorView == null) {
            initErrorView();
        }
        return errorView.getImageView();
    }

    @Override
    public View getTextView() {
        if (errorView == null) {
            initErrorView();
        }
        return errorView.getTextView();
    }

    @Override
    public View getTopLineView() {
        if (errorView == null) {
            initErrorView();
        }
        return errorView.getTopLineView();
    }

    /*
     * 代理模式，不需实现
     */
    @Override
    public void setProxy(ErrorView proxy) {

    }
}
