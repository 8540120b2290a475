/*
 * Declares a view that shows either a loading state or an error identified by an int code, and
 * exposes its button, image, text and top-line views for callers to adjust. ErrorStyler returns
 * icon and message values per error mode and text color type, and adjusts the button and icon
 * layout.
 */
package com.pp.assistant.view.base;

import android.view.View;

public interface ErrorView {

    public interface ErrorStyler {
        public void alterErrorBtn(int errorMode, View v, int errorType);

        public int getErrorIcon(int errorMode, int textColorType);

        public int getErrorMsg(int errorMode, int textColorType);

        public void getErrorViewIconParams(int errorMode, int margin, View v);
    }

    public void hideError();

    public View getButton();

    public int getErrorCode();

    public View getImageView();

    public View getTextView();

    public View getTopLineView();

    public void setErrorButton(int errorCode, ErrorStyler proxy, View.OnClickListener refreshListener);

    public void setOnClickListener(View.OnClickListener listener);

    public void setProxy(ErrorView proxy);

    public void showError(int errorCode);

    public void showLoading();

}
