package com.pp.assistant.packagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.pp.assistant.FreshProcess;
import com.pp.assistant.activity.PPAppUpdateActivity;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The update checks from the start: the installed apps' updates.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        FreshProcess.start();
    }

    @Test
    public void updateListShowsTheAppsWithANewerVersion() throws Exception {
        install("com.ppsample.quillnotes", "Quill Notes", 20);
        install("com.ppsample.tidyfiles", "Tidy Files", 30);
        install("com.ppsample.zipcrate", "Zip Crate", 56);
        startMain();
        // the update check at the start posts the count, and the notification opens the update list
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() > 0
                && title(notifications).startsWith("2 "));
        Notification notification = shadowOf(notifications).getNotification(-2);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity updates = Robolectric.buildActivity(PPAppUpdateActivity.class, open).setup().get();
        AbsListView list = findList(updates.getWindow().getDecorView());
        waitUntil(() -> packages(list).size() == 2);
        assertEquals(List.of("com.ppsample.quillnotes", "com.ppsample.tidyfiles"), packages(list));
    }

    private static String title(NotificationManager notifications) {
        Notification notification = shadowOf(notifications).getNotification(-2);
        return notification == null ? "" : String.valueOf(shadowOf(notification).getContentTitle());
    }

    private void install(String packageName, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView && view.isShown()) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static List<String> packages(AbsListView list) {
        List<String> packages = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof UpdateAppBean) {
                packages.add(((UpdateAppBean) adapter.getItem(i)).packageName);
            }
        }
        return packages;
    }

    private Activity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(PPMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return main;
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
