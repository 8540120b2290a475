/*
 * Follows an install from queueing to the tip. The test starts the main activity, marks the
 * accessibility state as running, queues an install task and waits until an ACTION_INSTALL_PACKAGE
 * activity is started. It then fakes the installed package with a launcher activity in the shadow
 * package manager and broadcasts the package-added event. Finally it finds the
 * AutoInstallToastView among the window manager's views and checks that the label shows the app
 * name and that the open button launches the package's launcher component.
 */
package com.pp.assistant.view.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * With auto install on (the accessibility service reports it runs), an app that finished
 * installing gets the tip over the screen, whose button opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInstallToastViewTest {

    /**
     * The same package name goes into the install task, the faked PackageInfo, the launcher
     * component and the package-added broadcast, and all of them must match.
     */
    private static final String PACKAGE = "com.ppsample.quillnotes";

    @Test
    public void anAutoInstalledAppShowsTheTipThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PhoneHarness();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(PPMainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the accessibility service (another app) reports that it runs
        app.getSharedPreferences("accessibility", Context.MODE_MULTI_PROCESS).edit().putInt("state", 1).commit();

        // The version name 4.9.2 and version code 29 match the PackageInfo that is built once the
        // installer has started.
        PackageManager.getInstance().addTask(PackageTask.createInstallTask(-1L, PACKAGE, "Quill Notes", "4.9.2", 29,
                app.getFilesDir() + "/quillnotes.apk"));
        Intent installer = null;
        // Polls up to 200 rounds. Each round advances the main looper by 50 ms and sleeps 10 ms of
        // real time so other threads get time to run. A started activity whose action is not
        // ACTION_INSTALL_PACKAGE is dropped, and the loop goes on.
        for (int i = 0; installer == null; i++) {
            assertTrue("the installer starts", i < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            installer = shadowOf(app).getNextStartedActivity();
            if (installer != null && !Intent.ACTION_INSTALL_PACKAGE.equals(installer.getAction())) {
                installer = null;
            }
        }
        // the installer installs it (the accessibility service taps through it)
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = "4.9.2";
        info.versionCode = 29;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on the ".Main" activity gives the package a launch target, and
        // the open button is expected to start exactly this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The package: URI names the installed package. Idling the main looper afterwards delivers
        // the broadcast and runs whatever it posts.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        shadowOf(Looper.getMainLooper()).idle();

        AutoInstallToastView tip = null;
        // Checks each view added through the window manager. The tip is expected as the first
        // child of a ViewGroup, and when more than one matches, the last one is kept.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof AutoInstallToastView) {
                tip = (AutoInstallToastView) ((ViewGroup) view).getChildAt(0);
            }
        }
        assertNotNull("the tip shows", tip);
        assertEquals("Quill Notes", ((TextView) tip.findViewById(R.id.toast_label)).getText().toString());
        tip.findViewById(R.id.btn_open_id).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(main, opened.getComponent());
    }
}
