/*
 * Title bar whose background, icons and title drawable fade from transparent to opaque as
 * setTitleAlpha is called with values from 0 to 255. The constructor inflates the layout, mutates
 * the gear and title drawables so alpha changes stay on these instances, and starts fully
 * transparent. Crossing alpha 125 swaps the back icon and title text color once in each direction,
 * tracked by dark.
 */
package com.pp.assistant.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.common.tool.BitmapUtil;
import com.lib.common.tool.DisplayUtil;
import com.lib.widgets.textview.IconTextView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.y.SystemBarManager;

public class PPTitleView extends RelativeLayout {


  private Context context;

  private int tintColor;

  private View backgroundView;

  private ImageView leftIcon;
  private IconTextView titleText;
  private ImageView rightIcon;

  private Drawable iconDrawable;
  private Drawable titleDrawable;
  /**
   * 41% of the screen width minus 12dp. For example, with a width of 1080px and 12dp equal to
   * 36px, (1080 - 36) * 0.41 gives 428px.
   */
  public int titleWidth;

  public SystemBarManager systemBarManager;

  private boolean dark;

  public PPTitleView(Context context) {
    this(context, null);
  }

  public PPTitleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PPTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    titleWidth =
        (int) (0.41 * (PPApplication.getScreenWidth(PPApplication.getAppContext()) - DisplayUtil.dpToPx(12.0)));
    LayoutInflater.from(getContext()).inflate(R.layout.pp_unit_custom_title, this);
    leftIcon = (ImageView) findViewById(R.id.pp_iv_back);
    rightIcon = (ImageView) findViewById(R.id.pp_iv_setting);
    titleText = (IconTextView) findViewById(R.id.pp_tv_icon_title);
    backgroundView = findViewById(R.id.pp_ll_title_bar);
    tintColor = getResources().getColor(R.color.pp_white);
    iconDrawable = getResources().getDrawable(R.drawable.pp_card_icon_gear).mutate();
    rightIcon.setImageDrawable(iconDrawable);
    Drawable[] drawables = titleText.getCompoundDrawables();
    if (drawables[0] != null) {
      titleDrawable = drawables[0].mutate();
      titleText.setCompoundDrawables(titleDrawable, null, null, null);
    }
    // Called last, after the drawables exist; at alpha 0 it casts the context to PPBaseActivity.
    setTitleAlpha(0);
  }

  public void setSystemBarManager(SystemBarManager systemBarManager) {
    this.systemBarManager = systemBarManager;
  }

  public void setText(String text) {
    titleText.setText(text);
  }

  public void setTitleAlpha(int alpha) {
    // Clamped to 0..255. Only the two end values change the status bar mode, so values in between
    // keep the last mode set.
    alpha = Math.max(0, Math.min(alpha, 255));
    if (alpha == 0) {
      ((PPBaseActivity) context).setStatusBarDarkMode(1);
    } else if (alpha == 255) {
      ((PPBaseActivity) context).setStatusBarDarkMode(0);
    }
    // Keeps the tint's red, green and blue and replaces only its alpha.
    int color = Color.argb(alpha, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor));
    backgroundView.setBackgroundColor(color);
    iconDrawable.setAlpha(alpha);
    if (titleDrawable != null) {
      titleDrawable.setAlpha(alpha);
    }
    // Exactly 125 changes nothing, and the dark flag avoids reloading the icon on every call. For
    // example, 130 switches to the dark back icon once, and 100 switches back.
    if (alpha > 125 && !dark) {
      dark = true;
      BitmapUtil.setImageResourceSafe(leftIcon, R.drawable.pp_title_back_dark);
      titleText.setTextColor(getResources().getColor(R.color.pp_orange));
    } else if (alpha < 125 && dark) {
      dark = false;
      BitmapUtil.setImageResourceSafe(leftIcon, R.drawable.pp_title_back_light);
      titleText.setTextColor(getResources().getColor(R.color.pp_font_white));
    }
  }
}
