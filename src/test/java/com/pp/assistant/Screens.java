package com.pp.assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the management and update tests do on the phone and read on the program's screens: apps
 * installed before the program starts, the program started from the launcher, the activities it
 * starts, the list a screen shows and its rows.
 */
public final class Screens {

    private Screens() {
    }

    /** An app installed on the phone, its base apk a file of a few KB. */
    public static PackageInfo installed(String packageName, String label, int versionCode) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048 + versionCode]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName);
    }

    /**
     * The apk file of a catalogue app, as the stand-in serves it, in the phone's Downloads folder
     * (the external storage mounted).
     */
    public static File apkOnStorage(int appId) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "app-" + appId + ".apk");
        try (InputStream in = new URL(System.getProperty("pp.server.url") + "/files/apk/" + appId + ".apk").openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return apk;
    }

    /**
     * The system installer, for the install an activity asked it for: the apk's package is
     * installed, the package-added broadcast goes out and the result goes back to the activity.
     */
    public static String installRequested(Activity activity) {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (request[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && Intent.ACTION_INSTALL_PACKAGE.equals(request[0].intent.getAction()));
        Application app = RuntimeEnvironment.getApplication();
        String apkPath = request[0].intent.getData().getPath();
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        info.applicationInfo.sourceDir = apkPath;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent());
        return info.packageName;
    }

    /** The launcher starts the program; its startup tasks run. */
    public static Activity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(com.pp.assistant.activity.PPMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return main;
    }

    /** The activity of that class that the program started last, started as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName()))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return open(type, intent);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity Intent with that action that the program started. */
    public static Intent nextStarted(String action) {
        Application app = RuntimeEnvironment.getApplication();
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

    /** Runs the main thread and what the program's threads post to it until condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /** The list that the activity shows. */
    public static AbsListView list(Activity activity) {
        AbsListView list = findList(activity.getWindow().getDecorView());
        assertNotNull("a list", list);
        return list;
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

    /** Taps the button with that text under root. */
    public static void tap(View root, CharSequence text) {
        View button = findText(root, text.toString());
        assertNotNull("a button " + text, button);
        button.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's items of that type, in order. */
    public static <T> List<T> items(AbsListView list, Class<T> type) {
        List<T> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                items.add(type.cast(adapter.getItem(i)));
            }
        }
        return items;
    }

    /** The row that shows the first item of that type that matches. */
    public static <T> View row(AbsListView list, Class<T> type, Predicate<T> matches) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (type.isInstance(item) && matches.test(type.cast(item))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + type.getSimpleName());
    }
}
