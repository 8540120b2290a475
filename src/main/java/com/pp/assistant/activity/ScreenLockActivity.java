/*
 * Shows a push message over the lock screen. showOnScreenOff registers a one-shot
 * ScreenStateReceiver listener that removes itself and starts this activity at the next
 * screen-off, or at once if the screen is already off. The activity adds keyguard window flags
 * before the base onCreate runs, and hands new intents to the fragment that is showing.
 */
package com.pp.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lib.common.receiver.ScreenStateReceiver;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.fragment.ScreenLockFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class ScreenLockActivity extends PPBaseFragmentActivity {

    /**
     * A push message for the lock screen shows here once the screen goes off (ScreenStateReceiver),
     * over the keyguard; when the screen is off already, it shows at once.
     */
    public static void showOnScreenOff(Context context, final PPPushBean pushBean) {
        // The listener and the started activity use the application context rather than the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        ScreenStateReceiver.ScreenStateListener listener = new ScreenStateReceiver.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                // Removing itself first makes the listener fire for a single screen-off only.
                ScreenStateReceiver.removeListener(appContext, this);
                show(appContext, pushBean);
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onUserPresent() {
            }
        };
        // the receiver reads the screen's state when the first listener comes
        ScreenStateReceiver.addListener(appContext, listener);
        // When the screen is already off, the direct call removes the listener and shows the push
        // at once, so a later screen-off does not show it again.
        if (!ScreenStateReceiver.isScreenOn()) {
            listener.onScreenOff();
        }
    }

    static void show(Context context, PPPushBean pushBean) {
        Intent intent = new Intent(context, ScreenLockActivity.class);
        intent.putExtra("pushBean", pushBean);
        // NEW_TASK allows starting from the application context. SINGLE_TOP sends a second push to
        // onNewIntent of an instance already on top instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window flags are added before the base onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new push intent on to the fragment currently shown.
        BaseFragment currentFrag = getCurrentShowFragment();
        if (currentFrag != null) {
            currentFrag.onNewIntent(intent);
        }
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        return new ScreenLockFragment();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }
}
