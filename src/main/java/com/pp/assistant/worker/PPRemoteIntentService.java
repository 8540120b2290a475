package com.pp.assistant.worker;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.common.receiver.NetWorkReceiver;
import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.activity.ScreenLockActivity;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.config.UpdateNotifHelper;
import com.pp.assistant.data.PushData;
import com.pp.assistant.util.NotificationUtil;

/**
 * Background jobs started with the extra key_remote_id: 1 sends the pending statistics, 4 handles
 * the push channel. A push message, when one is handed over, is the JSON of PushData under the
 * extra push_msg, and is shown as a notification; one with lock screen data also shows on the lock
 * screen (ScreenLockActivity) once the screen goes off.
 */
public class PPRemoteIntentService extends IntentService {

    public static final int REMOTE_SEND_STAT = 1;
    public static final int REMOTE_PUSH = 4;

    public PPRemoteIntentService() {
        super("PPRemoteIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra("key_remote_id", 0)) {
            case REMOTE_SEND_STAT:
                AppStatisticsManager.sendPending();
                break;
            case REMOTE_PUSH:
                String message = intent.getStringExtra("push_msg");
                if (!TextUtils.isEmpty(message)) {
                    showPush(this, message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses a push message and posts its notification: a tap opens the page of the message, a
     * dismissal goes to PPNotifDelService. Returns false for a message without a push bean.
     */
    static boolean showPush(Context context, String message) {
        PushData data;
        try {
            data = new Gson().fromJson(message, PushData.class);
        } catch (RuntimeException e) {
            return false;
        }
        if (data == null || data.pushBean == null) {
            return false;
        }
        PPPushBean bean = data.pushBean;
        int notifId = bean.notifId != 0 ? bean.notifId : bean.resId;
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifId, bean.buildIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationUtil.showNotification(context, bean.title, bean.content, notifId,
                context.getApplicationInfo().icon, bean.ticker, null, contentIntent,
                UpdateNotifHelper.createPushPendingIntent(context, notifId, bean), true, false);
        PPPushBean.logEvent(bean, bean.type, "show_message");
        if (bean.isLockScreenNotif()) {
            ScreenLockActivity.showOnScreenOff(context, bean);
        }
        return true;
    }

    /**
     * A listener that has this service send the pending statistics whenever a network connects.
     */
    public static NetWorkReceiver.NetWorkListener networkListener(final Context context) {
        final Context appContext = context.getApplicationContext();
        return new NetWorkReceiver.NetWorkListener() {
            @Override
            public void onNetWorkStateChange(int oldType, int newType) {
            }

            @Override
            public void onNetWorkStateConnected(int type) {
                Intent intent = new Intent(appContext, PPRemoteIntentService.class);
                intent.putExtra("key_remote_id", REMOTE_SEND_STAT);
                try {
                    appContext.startService(intent);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNetWorkStateDisConnected() {
            }
        };
    }
}
