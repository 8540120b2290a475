package com.pp.assistant.view.state.item;

import com.pp.assistant.R;
import android.view.View;

import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;

/**
 * Wi-Fi plays the video at once, mobile data asks first through a dialog, and no connection only shows a
 * toast.
 */
final class OnMoreClickListener
  implements View.OnClickListener
{
  final PPAppMoreItemStateView view;

  OnMoreClickListener(PPAppMoreItemStateView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    if (NetworkUtil.isWifiConnected(this.view.getContext())) {
      PPAppMoreItemStateView.playVideo(this.view);
    }
    else if (NetworkUtil.isMobileConnected(this.view.getContext())) {
      this.view.showVideoConfirmDialog();
    }
    else ToastUtil.showToast(R.string.video_no_network);
  }
}
