package com.pp.assistant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * What the management and update tests put on the phone and read on the program's screens (beside
 * PhoneHarness): apps installed before the program starts, apk files on the storage, the
 * activities the program starts, the list a screen shows, its rows and buttons.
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
     * The apk files of catalogue apps, as the stand-in serves them (at a network's rate, so all at
     * once), in the Downloads folder of the phone's mounted storage.
     */
    public static void apksOnStorage(int... appIds) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        List<Thread> downloads = new ArrayList<>();
        List<Exception> failures = new ArrayList<>();
        for (int appId : appIds) {
            Thread download = new Thread(() -> {
                File apk = new File(dir, "app-" + appId + ".apk");
                try (InputStream in = new URL(System.getProperty("pp.server.url") + "/files/apk/" + appId + ".apk")
                        .openStream()) {
                    Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    failures.add(e);
                }
            });
            download.start();
            downloads.add(download);
        }
        for (Thread download : downloads) {
            download.join();
        }
        if (!failures.isEmpty()) {
            throw failures.get(0);
        }
    }

    /** The activity of that class that the program started last, started as the system would. */
    public static <T extends Activity> T next(PhoneHarness phone, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName()))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return phone.open(type, intent);
    }

    /** The next activity Intent with that action that the program started. */
    public static Intent nextStarted(PhoneHarness phone, String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        phone.runUntil(action, () -> {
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

    /** The list that the activity shows, once it shows one (it may load first). */
    public static AbsListView list(PhoneHarness phone, Activity activity) throws InterruptedException {
        phone.runUntil("a list", () -> findList(activity.getWindow().getDecorView()) != null);
        return findList(activity.getWindow().getDecorView());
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
        View button = find(root, text.toString());
        assertNotNull("a button " + text, button);
        button.performClick();
    }

    /** The shown view under root whose text that is, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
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
