/*
 * Declares the operations a host activity offers its callers: finishing itself with or without a
 * result code, starting activities by class, intent, target bean or a default page title,
 * forwarding clicks and long clicks with a bundle, reporting fragment visibility, and running
 * frame and animation effects.
 */
package com.pp.assistant.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pp.assistant.bean.resource.TargetBean;
import com.pp.assistant.fragment.base.BaseFragment;

public interface ActivityHost {
    void finish();

    void finishSelf();

    void finishSelf(int resultCode);

    Window getWindow();

    boolean isStartFromOther();

    void onClick(View view, Bundle bundle);

    void onFragmentShow(BaseFragment fragment, int state);

    boolean onLongClick(View view, Bundle bundle);

    void showFrameView(int visibility, int flag);

    void startActivity(Class<? extends PPBaseActivity> activity, int requestCode, Bundle bundle);

    void startActivity(Class<? extends PPBaseActivity> activity, Bundle bundle);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityWithTargetBean(TargetBean targetBean);

    void startAnimation(Object target, View... views);

    void startDefaultActivity(int titleResId, Bundle bundle);

    void startDownloadIconAnim(View view, long duration);

}
