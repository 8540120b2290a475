package com.pp.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.pp.assistant.FreshProcess;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppManagerActivity;
import com.pp.assistant.activity.AppMoveActivity;
import com.pp.assistant.activity.AppWashActivity;
import com.pp.assistant.bean.resource.app.WashAppBean;
import com.pp.assistant.bean.category.BaseCategoryBean;
import com.pp.assistant.bean.resource.app.BaseLocalAppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app manager from the start: the home header's manage icon opens it, it lists the installed
 * apps, and an app handed to the system uninstaller leaves the list once it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        FreshProcess.start();
    }

    @Test
    public void managerListsTheInstalledAppsAndUninstallsOne() throws Exception {
        install("com.ppsample.quillnotes", "Quill Notes", 20, "4.0");
        install("com.ppsample.tidyfiles", "Tidy Files", 30, "3.0");
        install("com.ppsample.zipcrate", "Zip Crate", 56, "1.6.4");
        Activity main = startMain();
        main.findViewById(R.id.main_manage_icon).performClick();
        Activity manager = next(AppManagerActivity.class);
        AbsListView list = findList(manager.getWindow().getDecorView());
        waitUntil(() -> packages(list).size() >= 3);
        assertTrue(packages(list).containsAll(List.of("com.ppsample.quillnotes", "com.ppsample.tidyfiles",
                "com.ppsample.zipcrate")));

        row(list, "com.ppsample.tidyfiles").findViewById(R.id.btn_operation).performClick();
        Intent uninstall = nextStarted(Intent.ACTION_DELETE);
        assertEquals("package:com.ppsample.tidyfiles", uninstall.getDataString());
        // the system uninstaller removes the app and tells the apps
        shadowOf(app.getPackageManager()).removePackage("com.ppsample.tidyfiles");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(uninstall.getDataString())));
        waitUntil(() -> !packages(list).contains("com.ppsample.tidyfiles"));
        assertTrue(packages(list).contains("com.ppsample.quillnotes"));
    }

    @Test
    public void moveListsTheMovableAppsAndHandsAMoveToTheSystem() throws Exception {
        install("com.ppsample.quillnotes", "Quill Notes", 29, "4.9.2").installLocation =
                PackageInfo.INSTALL_LOCATION_AUTO;
        install("com.ppsample.tidyfiles", "Tidy Files", 38, "3.8.5");
        Activity main = startMain();
        main.findViewById(R.id.main_manage_icon).performClick();
        Activity manager = next(AppManagerActivity.class);
        AbsListView managerList = findList(manager.getWindow().getDecorView());
        waitUntil(() -> packages(managerList).size() >= 2);
        entry(managerList, manager.getString(R.string.title_app_move)).performClick();
        Activity move = next(AppMoveActivity.class);
        AbsListView list = findList(move.getWindow().getDecorView());
        waitUntil(() -> !packages(list).isEmpty());
        assertEquals(List.of("com.ppsample.quillnotes"), packages(list));

        row(list, "com.ppsample.quillnotes").findViewById(R.id.btn_operation).performClick();
        Intent settings = nextStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:com.ppsample.quillnotes", settings.getDataString());
    }

    @Test
    public void aCopyWithAnotherSignatureIsFlaggedAndListedToWash() throws Exception {
        startMain();
        // an app from elsewhere: Snap Lens signed by another key than the store's
        install("com.ppsample.snaplens", "Snap Lens", 20, "2.0").signatures =
                new Signature[] { new Signature("0badc0de") };
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ppsample.snaplens")));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(notifications).getNotification(-1) != null);
        Intent open = shadowOf(shadowOf(notifications).getNotification(-1).contentIntent).getSavedIntent();
        Activity wash = Robolectric.buildActivity(AppWashActivity.class, open).setup().get();
        AbsListView list = findList(wash.getWindow().getDecorView());
        waitUntil(() -> packages(list).size() == 1);
        WashAppBean flagged = (WashAppBean) row(list, "com.ppsample.snaplens").getTag();
        assertEquals("com.ppsample.snaplens", flagged.packageName);
        assertEquals(1, flagged.detectFlag);
    }

    // ------------------------------------------------------------------ the phone's part

    private PackageInfo install(String packageName, String label, int versionCode, String versionName)
            throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048 + versionCode]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
        shadowOf(app.getPackageManager()).installPackage(info);
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName);
    }

    private Activity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(com.pp.assistant.activity.PPMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return main;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName()))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent nextStarted(String action) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    // ------------------------------------------------------------------ the screen

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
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
            if (adapter.getItem(i) instanceof BaseLocalAppBean) {
                packages.add(((BaseLocalAppBean) adapter.getItem(i)).packageName);
            } else if (adapter.getItem(i) instanceof WashAppBean) {
                packages.add(((WashAppBean) adapter.getItem(i)).packageName);
            }
        }
        return packages;
    }

    private static View entry(AbsListView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof BaseCategoryBean && ((BaseCategoryBean) tag).categoryName.equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static View row(AbsListView list, String packageName) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof BaseLocalAppBean && ((BaseLocalAppBean) tag).packageName.equals(packageName)
                    || tag instanceof WashAppBean && ((WashAppBean) tag).packageName.equals(packageName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + packageName);
    }
}
