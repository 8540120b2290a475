package com.pp.assistant.view.listview.footer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of a list: a spinner while the next page loads, else a hint (no more items, or
 * loading failed, tap to retry). The content fades in when loading starts.
 */
public class ListFooter extends LinearLayout {

    final ObjectAnimator animator;

    private final ProgressBar progressView;
    private final TextView hintView;

    public ListFooter(Context context) {
        this(context, null);
    }

    public ListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xFF999999);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        animator = ObjectAnimator.ofFloat(progressView, "alpha", 0f, 1f);
        animator.setDuration(300);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    /**
     * Shows the spinner in place of the hint and fades it in.
     */
    public void showLoading() {
        hintView.setVisibility(View.GONE);
        post(new FlingStartTask(this));
    }

    /**
     * Shows the hint in place of the spinner.
     */
    public void showHint() {
        animator.cancel();
        progressView.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
    }

    final void onAnimatorStarted() {
        progressView.setVisibility(View.VISIBLE);
    }
}
