/*
 * A RelativeLayout error panel that shows an icon, a message and a retry button for an error code,
 * taking the message, icon and button style for each code from an ErrorStyler. onFinishInflate
 * looks up the child views, so it must run before anything else touches them. setErrorButton
 * stores the caller type and styler and puts the listener on the button. showError then makes the
 * panel visible and restyles it only when the code changes. showLoading and hideError both just
 * hide the panel, and detaching drops the styler and listener and hides the linked proxy.
 */
package com.pp.assistant.view.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.tool.BitmapUtil;
import com.pp.assistant.R;
import com.pp.assistant.view.base.ErrorView;

/**
 * 默认错误视图
 */
public class PPDefaultErrorView extends RelativeLayout implements ErrorView {

    /** 调用方类型 */
    protected int viewType;
    /** 当前错误码 */
    protected int errorCode = -1;
    /** 重试按钮 */
    protected View button;
    /** 错误图标 */
    private View imageView;
    /** 错误提示 */
    private TextView textView;
    /** 重试按钮点击事件 */
    private OnClickListener clickListener;
    /** 错误视图设置类 */
    private ErrorView.ErrorStyler errorConfig;
    /** 顶部分割线 */
    private View topLineView;
    /** PPErrorViewProxy引用 */
    private ErrorView proxy;

    public PPDefaultErrorView(Context context) {
        super(context);
    }

    public PPDefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void showLoading() {
    	if(getVisibility()!=View.GONE){
    		setVisibility(View.GONE);
    	}
    }

    @Override
    public final void showError(int error) {
    	if(getVisibility()!=View.VISIBLE){
    		setVisibility(View.VISIBLE);
    	}
    	if(imageView!=null){
    		imageView.setVisibility(View.GONE);
    	}
    	
        // Restyling happens only for a new code with a styler present; showError(3) twice restyles
        // once. errorCode is recorded only inside this branch, so with no styler it stays at -1
        // and every later call tries again.
        if (errorCode != error && errorConfig != null) {
            final int msgId = errorConfig.getErrorMsg(viewType, error);
            final int normalIconId = errorConfig.getErrorIcon(viewType, error);
            // 配置错误页信息
            errorConfig.getErrorViewIconParams(viewType, error, imageView);
            errorCode = error;

            // 设置错误提示
            if (msgId == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(msgId);
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
            }

            // 设置错误图片
            if (normalIconId != 0) {
                if (imageView instanceof ImageView) {// 如果是ImageView就设置imageResource，否则设背景
                    BitmapUtil.setImageResourceSafe((ImageView) imageView, normalIconId);
                } else {
                    BitmapUtil.setBackgroundResourceSafe(imageView, normalIconId);
                }
            }

            // 配置按钮信息
            errorConfig.alterErrorBtn(viewType, button, error);
        }

    }

    @Override
    public final void setErrorButton(int viewType, ErrorView.ErrorStyler errorConfig, OnClickListener clickListener) {
        this.viewType = viewType;
        this.errorConfig = errorConfig;
        this.clickListener = clickListener;
        this.button.setOnClickListener(this.clickListener);
    }

    @Override
    public final void hideError() {
    	if(getVisibility()!=View.GONE){
    		setVisibility(View.GONE);
    	}
    }

    @Override
    public View getButton() {
        return button;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public View getImageView() {
        return imageView;
    }

    @Override
    public View getTextView() {
        return textView;
    }

    @Override
    public View getTopLineView() {
        return topLineView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clickListener = null;
        errorConfig = null;
        if (proxy != null) {
            proxy.hideError();
            proxy = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        button = findViewById(R.id.errorButton);
        imageView = findViewById(R.id.errorImage);
        imageView.setVisibility(GONE);
        textView = (TextView) findViewById(R.id.errorTextView);
        topLineView = findViewById(R.id.topLineView);
    }

    @Override
    public void setProxy(ErrorView proxy) {
        this.proxy = proxy;
    }

}
