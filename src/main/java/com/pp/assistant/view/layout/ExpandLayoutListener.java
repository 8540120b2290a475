/*
 * Sets a PPTextExpandView's minimum height once, after a global layout, so that when collapsed it
 * shows at most maxLine lines. It reads the view's package-visible containers and maxLine, then
 * adds padding, the header's height and margins, and line heights. When both containers are found,
 * the lines come from the TextViews in the line container; otherwise every direct child of the
 * view is cast to TextView.
 */
package com.pp.assistant.view.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final PPTextExpandView view;

  public ExpandLayoutListener(PPTextExpandView view) {
    this.view = view;
  }

  @Override public void onGlobalLayout() {
    int minHeight = 0;
    // Removed at once so that only the first layout is measured.
    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if (view.headerContainer != null && view.lineContainer != null) {
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) view.headerContainer.getLayoutParams();
      minHeight = view.getPaddingTop()
          + view.getPaddingBottom()
          + view.headerContainer.getMeasuredHeight()
          + params.topMargin
          + params.bottomMargin;
      boolean overflow = false;
      int lineHeight = 0;
      int lineCount = 0;
      for (int i = 0; i < view.lineContainer.getChildCount(); i++) {
        TextView tv = (TextView) view.lineContainer.getChildAt(i);
        lineHeight = tv.getLineHeight();
        int tvLineCount = tv.getLineCount();
        // The check uses >, so a TextView that ends exactly at maxLine is added whole with no
        // overflow. With maxLine 3 and TextViews of 2 and 2 lines, the loop breaks at the second
        // one with lineCount 2.
        if (lineCount + tvLineCount > view.maxLine) {
          overflow = true;
          break;
        } else {
          lineCount += tvLineCount;
          minHeight += tvLineCount * lineHeight;
        }
      }
      if (overflow) {
        // The remaining lines use the last lineHeight read; in that example one more line is
        // added, for 2 + 1 = 3 lines in all.
        int remain = view.maxLine - lineCount;
        minHeight += remain * lineHeight;
      } else {
        int childCount = view.getChildCount();
        int padding = view.getPaddingTop() + view.getPaddingBottom();
        minHeight = padding;
        for (int i = 0; i < childCount; i++) {
          View child = view.getChildAt(i);
          if (child.getVisibility() == View.VISIBLE) {
            params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            minHeight += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
          }
        }
        // All the text fits, so the height of every visible child counts instead, capped at eight
        // times the last TextView's line height.
        if (minHeight > lineHeight * 8) {
          minHeight = lineHeight * 8;
        }
      }
    } else {
      minHeight = view.getPaddingTop() + view.getPaddingBottom();
      int lineCount = 0;
      for (int i = 0; i < view.getChildCount(); i++) {
        TextView tv = (TextView) view.getChildAt(i);
        int lineHeight = tv.getLineHeight();
        int tvLineCount = tv.getLineCount();
        if (lineCount + tvLineCount >= view.maxLine) {
          int remain = view.maxLine - lineCount;
          minHeight += remain * lineHeight;
          break;
        } else {
          lineCount += tvLineCount;
          minHeight += tvLineCount * lineHeight;
        }
      }
    }
    view.setMinHeight(minHeight);
  }
}
