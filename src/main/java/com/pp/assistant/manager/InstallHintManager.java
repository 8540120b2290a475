/*
 * Reminds the user, at most once per day, about downloaded apps still waiting to be installed,
 * either by opening InstallHintActivity or by posting a status-bar notification together with a
 * heads-up banner. checkInstallHint reads the last-shown time from preferences and ends early when
 * less than a day has passed. Otherwise it asks TaskStore for the task list and passes the reply
 * to InstallHintTaskCallback along with this manager, the type, the host and the listener. Both
 * show methods read the shared public pendingTasks list, do nothing when it is empty, and report
 * whether they showed anything. Pressing the home key runs a check with type 2.
 */
package com.pp.assistant.manager;

import com.pp.assistant.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.receiver.HomeKeyReceiver;
import com.lib.common.tool.CollectionUtils;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.InstallHintActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.util.NotificationStyleBuilder;
import com.pp.assistant.util.NotificationUtil;
import com.pp.assistant.view.headsup.HeadsUpManager;
import com.pp.assistant.view.headsup.HeadsUpNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装提示管理器
 */
public class InstallHintManager implements HomeKeyReceiver.HomeKeyListener {

    /**
     * Created lazily by getInstance, which locks on the class only while the field is still null.
     */
    private static InstallHintManager instance = null;
    /**
     * Never filled within this class, but read by both show methods: the whole list feeds the
     * notification style, and at most its first four entries supply the banner icons.
     */
    public List<RPPDTaskInfo> pendingTasks = new ArrayList<RPPDTaskInfo>();
    public boolean hintShown = false;

    private InstallHintManager() {}
    

    /**
     * Writes an EventLog under the notification module and the install_notification page with the
     * given target. It is called once after the notification is posted and once after the banner
     * is shown.
     */
    private static void logNotificationClick(String clickTarget){
        EventLog log = new EventLog();
        log.module = "notification";
        log.page = "install_notification";
        log.clickTarget = clickTarget;
        AppStatisticsManager.write(log);
    }

    /**
     * Package-private. Starts InstallHintActivity through the host only when tasks are pending;
     * with an empty list nothing starts and the method returns false.
     */
    boolean showInstallHintActivity(ActivityHost activityHost) {
        boolean shown = false;
        if (!CollectionUtils.isEmpty(pendingTasks)) {
            activityHost.startActivity(InstallHintActivity.class, 0, null);
            shown = true;
        }
        return shown;
    }
    
    /**
     * The null test outside the lock skips synchronization once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static InstallHintManager getInstance() {
        if(instance == null) {
            synchronized (InstallHintManager.class) {
                if(instance == null) {
                    instance = new InstallHintManager();
                }
            }
        }
        return instance;
    }

    // 同时发送通知栏消息和顶部横幅提示
    boolean showInstallNotification() {
        // Builds two PendingIntents to LibActivity with different request codes, 19 for the banner
        // and 20 for the notification, so the two are kept as separate PendingIntents. Only the
        // notification intent is marked with key_from_notif and the notification id.
        boolean shown = false;
        if (!CollectionUtils.isEmpty(pendingTasks)) {
            Context context = PPApplication.getAppContext();
            Intent bannerIntent = new Intent(context, LibActivity.class);
            bannerIntent.putExtra("key_curr_frame_index", 0);
            bannerIntent.putExtra("key_start_from_launch", true);
            PendingIntent bannerPendingIntent = PendingIntent.getActivity(context, 19, bannerIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            View view = PPApplication.getAppInflater(context).inflate(R.layout.pp_notif_install_hint, null);
            ((ImageView) view.findViewById(R.id.app_icon_frame)).setImageResource(R.drawable.install_hint_icon);
            ((TextView) view.findViewById(R.id.app_name)).setText(R.string.install_hint_title);
            ViewGroup iconGroup = (ViewGroup) view.findViewById(R.id.app_extra);
            int size;
            // Caps the banner at four icons: six pending tasks fill four slots and two tasks fill
            // two. The app_extra group must have at least that many ImageView children, because
            // each slot is cast and made visible by index.
            if (pendingTasks.size() < 4) {
                size = pendingTasks.size();
            } else {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                ImageView icon = (ImageView) iconGroup.getChildAt(i);
                icon.setVisibility(0);
                DefaultImageLoader.getInstance().displayImage(pendingTasks.get(i).getIconUrl(), icon, new IconImageOption());
            }
            ((TextView) view.findViewById(R.id.hint_message)).setText(R.string.install_now);
            String title = PPApplication.getAppResources(context).getString(R.string.install_hint_title);
            String content = PPApplication.getAppResources(context).getString(R.string.install_now);
            Intent notifIntent = new Intent(context, LibActivity.class);
            notifIntent.putExtra("key_from_notif", true);
            notifIntent.putExtra("key_curr_frame_index", 0);
            // The id -18 is used for the notification itself, for its delete intent, and for this
            // extra, so all three refer to the same notification.
            notifIntent.putExtra("key_noti_id", -18);
            PendingIntent notifPendingIntent = PendingIntent.getActivity(context, 20, notifIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            NotificationUtil.showNotification(context, title, "", -18, R.drawable.install_hint_icon, title,
                    NotificationStyleBuilder.build(pendingTasks, title, content), notifPendingIntent,
                    NotificationUtil.createDeleteIntent(-18, -1), true, false);
            logNotificationClick("show_message");
            HeadsUpNotification.Builder builder = new HeadsUpNotification.Builder();
            builder.contentView = view;
            builder.contentIntent = bannerPendingIntent;
            // The banner stays on screen for 4000 ms, that is, four seconds.
            builder.duration = 4000L;
            // The listener gets this manager so banner events can reach the shared state.
            builder.listener = new InstallHintBannerListener(this);
            HeadsUpManager.getInstance(PPApplication.getAppContext()).show(builder.build());
            logNotificationClick("show_banner_message");
            shown = true;
        }
        return shown;
    }

    /**
     * Records a banner click as a ClickLog on the same module and page as the display events, so
     * shows and clicks can be compared.
     */
    static void logBannerClick() {
        ClickLog log = new ClickLog();
        log.module = "notification";
        log.page = "install_notification";
        log.clickTarget = "click_banner";
        AppStatisticsManager.write(log);
    }

    @Override
    public void onRecentAppsPressed() {
        
    }

    @Override
    public void onHomeKeyPressed() {
        // A home-key check has no host and no listener, so nothing is told when the daily limit
        // stops it.
        checkInstallHint(2, null, null);
    }
    
    /**
     * The once-a-day gate compares the current time with the stored time against 86400000 ms (24 ×
     * 60 × 60 × 1000). For example, a value stored 23 hours ago stops the check and the listener
     * gets false, while one stored 25 hours ago lets it go on. When no time has been stored the
     * default 0 makes the difference huge, so the first check always goes on. Past the gate the
     * work is asynchronous, and this method returns before the task list arrives.
     */
    public final void checkInstallHint(int type, final ActivityHost activityHost, final LoadingManager.OnLoadListener callback) {
        //判断是否要显示
        boolean shouldShow = false;
        //一天只显示一次
        final long lastShown = SettingsManager.getInstance().getPrefs().getLong("last_show_install_hint_time", 0);
        if (System.currentTimeMillis() - lastShown >= 86400000L) {
            shouldShow = true;
        }
        if (!shouldShow) {
            if (callback != null) {
                callback.onLoadFinished(false);
            }
            return;
        }

        TaskStore.getInstance().requestTaskList(0, 0, new InstallHintTaskCallback(this, type, activityHost, callback));
    }
    
}
