/*
 * Dialog button callbacks tied to one PPAppMoreItemStateView, passed in at construction, so that a
 * button press can start that view's video through its static playVideo.
 */
package com.pp.assistant.view.state.item;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class MoreDialogListener extends DialogButtonListener
{
  private static final long serialVersionUID = -2824752062463580121L;
  /**
   * Kept so the right-button handler knows which row's video to play.
   */
  final PPAppMoreItemStateView view;

  MoreDialogListener(PPAppMoreItemStateView view)
  {
    this.view = view;
  }

  @Override
  public final void onRightBtnClicked(CustomDialog dialog, View v)
  {
    // Right button plays the video and then dismisses. Left button only dismisses.
    PPAppMoreItemStateView.playVideo(this.view);
    dialog.dismiss();
  }

  @Override
  public final void onLeftBtnClicked(CustomDialog dialog, View v)
  {
    dialog.dismiss();
  }
}
