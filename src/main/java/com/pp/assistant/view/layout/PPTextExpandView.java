/*
 * Subclass of PPExpandView that holds maxLine and, once inflated, the header and line containers
 * found by id. ExpandLayoutListener reads these package-visible fields to compute the collapsed
 * height.
 */
package com.pp.assistant.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lib.widgets.relativelayout.PPExpandView;
import com.pp.assistant.R;

public class PPTextExpandView extends PPExpandView {

  protected int maxLine;
  ViewGroup headerContainer;
  ViewGroup lineContainer;

  public PPTextExpandView(Context context) {
    super(context);
  }

  public PPTextExpandView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    // Either lookup may return null, in which case the listener treats the direct children as
    // TextViews.
    headerContainer = (ViewGroup) findViewById(R.id.pp_view_text_views_container);
    lineContainer = (ViewGroup) findViewById(R.id.pp_view_text_views_mask_container);
    super.onFinishInflate();
  }

  public void setMaxLine(int lines) {
    maxLine = lines;
  }
}
