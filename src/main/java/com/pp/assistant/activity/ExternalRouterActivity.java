/*
 * Routes an external INVOKE intent to the matching screen. The "pd" extra picks the target; any
 * non-empty pd also reports the invocation through AppLaunchHelper. The routing check passes only
 * for "gift_detail" with extras, which starts ExternalGameGiftActivity. Any intent with a
 * non-empty action closes this activity two seconds later.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.event.AppLaunchHelper;

public class ExternalRouterActivity extends PPBaseActivity {
    private final String tag = ExternalRouterActivity.class.getSimpleName();

    private void handleIntent3(Intent intent) {
        if (intent != null) {
            String actionStr = intent.getAction();
            if (!TextUtils.isEmpty(actionStr)) {
                if ("com.wdj.intent.action.INVOKE".equals(actionStr)) {
                    try {
                        String pd = intent.getStringExtra("pd");
                        if (!TextUtils.isEmpty(pd)) {
                            AppLaunchHelper.onExternalInvoke();
                            // Taken together, these tests pass only when pd is "gift_detail".
                            if (!pd.equals("free_flow_update") && !pd.equals("pc_connect")
                                    && !pd.equals("load_plugin_activity") && !pd.equals("one_key_compete")
                                    && pd.equals("gift_detail")) {
                                Bundle bundle = intent.getExtras();
                                if (bundle != null) {
                                    Intent giftIntent = new Intent(this, ExternalGameGiftActivity.class);
                                    giftIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    giftIntent.putExtras(bundle);
                                    // Passes fragment id 54 along with the original extras, in a
                                    // new task, and the start is posted rather than run inline.
                                    giftIntent.putExtra("key_fg_id", 54);
                                    PPApplication.post(new StartActivityTask(this, giftIntent));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Runs for every non-empty action, matched or not; a null intent or an empty
                // action leaves the activity open.
                PPApplication.postDelayed(new FinishActivityTask(this), 2000L);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent3(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent3(intent);
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }
}
