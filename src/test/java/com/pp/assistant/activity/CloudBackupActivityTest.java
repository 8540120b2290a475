/*
 * Drives CloudBackupActivity under Robolectric. setUp clears the account, settings and
 * package-manager singletons so that each open() starts like a new process. install() registers
 * packages with the shadow package manager, and open() builds the activity, then waits for the
 * package scan plus two seconds of main-looper time. The first test backs up, then acts as a
 * second device: it destroys the activity, removes the packages and calls setUp again, and it
 * relies on the signed-in account surviving that reset. The backup list fragment is found by the
 * tag "0_tag" and the recover list by "1_tag".
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarofen.account.activities.AccountProfileActivity;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.account.SignInFlow;
import com.pp.assistant.bean.resource.app.RecoverAppBean;
import com.pp.assistant.fragment.BackupListFragment;
import com.pp.assistant.fragment.RecoverListFragment;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.view.state.PPBaseStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud backup: signed out, a backup asks for sign-in first and goes on once signed in; the
 * installed apps go to the stand-in, kept for the account; on a device without them the recover
 * list shows them and restores them through the downloads. Leaving the sign-in sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupActivityTest {

    /**
     * The recover-list check expects these names in exactly this order, and the success status is
     * formatted with 2, which matches this array's length.
     */
    private static final String[] APPS = {"com.ppsample.chirpchat", "com.ppsample.snaplens"};

    @Before
    public void setUp() throws Exception {
        SignInFlow.restartProcessState();
        // PackageManager's singleton is dropped as well, so the next getInstance scans again what
        // the shadow package manager holds now instead of keeping the previous list.
        Field instance = PackageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Registers the package with Robolectric's shadow package manager so the app's scan sees it as
     * installed; the nested ApplicationInfo carries the same package name.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * setup() runs create, start and resume; the scan ends off the main thread, so await polls
     * isScanned while idling the looper, and then two more seconds let work the activity posts
     * with a delay run before the test reads the screen.
     */
    private static ActivityController<CloudBackupActivity> open() throws InterruptedException {
        ActivityController<CloudBackupActivity> activity = Robolectric.buildActivity(CloudBackupActivity.class).setup();
        SignInFlow.await("the installed apps", () -> PackageManager.getInstance().isScanned());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Tests compare this text with formatted string resources, so it must match them exactly.
     */
    private static String status(CloudBackupActivity activity) {
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void aBackupOfTheInstalledAppsIsRestoredOnAnotherDevice() throws Exception {
        // Created first; its runUntil, idle and installRequested drive the download and install
        // steps later in this test.
        PhoneHarness phone = new PhoneHarness();
        for (String app : APPS) {
            install(app);
        }
        ActivityController<CloudBackupActivity> first = open();
        CloudBackupActivity activity = first.get();
        activity.findViewById(R.id.btn_first_time_backup).performClick();
        // signed out: the backup waits for the sign-in
        SignInFlow.submit(SignInFlow.startedAccountScreen(), "dave", "pw-dave");
        // The submit returns at once, and the pending backup goes on by itself, so this waits
        // until the status shows the success text formatted with 2.
        SignInFlow.await("the backup", () -> status(activity).equals(
                activity.getString(R.string.cloud_backups_main_status_backup_success, 2)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("0_tag"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0_tag") instanceof BackupListFragment);

        // the same account on a device without the two apps
        first.pause().stop().destroy();
        for (String app : APPS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(app);
        }
        // Clearing the singletons again stands for a new process on the other device, so the
        // isLoggedIn check shows the account is read back from kept state.
        setUp();
        assertTrue(AccountManager.isLoggedIn());
        CloudBackupActivity device = open().get();
        device.findViewById(R.id.btn_quick_recover).performClick();
        // The quick recover fetches the account's backup off the main thread; the "1_tag" fragment
        // exists only after that answer arrives.
        SignInFlow.await("the recover list",
                () -> device.getSupportFragmentManager().findFragmentByTag("1_tag") != null);
        shadowOf(Looper.getMainLooper()).idle();
        RecoverListFragment recover = (RecoverListFragment) device.getSupportFragmentManager().findFragmentByTag("1_tag");
        // Each PPBaseStateView row holds its RecoverAppBean in itemBean; reading the names in view
        // order checks both which apps are listed and their order.
        List<PPBaseStateView> rows = PhoneHarness.find(recover.getView(), PPBaseStateView.class);
        List<String> names = new ArrayList<String>();
        for (PPBaseStateView row : rows) {
            names.add(((RecoverAppBean) row.itemBean).packageName);
        }
        assertEquals(Arrays.asList(APPS), names);

        // restore all: each app downloads, and its row's button then installs it
        recover.getView().findViewById(R.id.title_right_text).performClick();
        for (PPBaseStateView row : rows) {
            // The row must reach state 4 before a click on its stateTextView asks for the install
            // checked below.
            phone.runUntil("the download of " + names.get(rows.indexOf(row)), () -> row.getCurState() == 4);
            row.stateTextView.performClick();
            phone.idle(500);
            assertEquals(((RecoverAppBean) row.itemBean).packageName, phone.installRequested(device));
            // Waiting for state 106 before moving on handles the rows one at a time.
            phone.runUntil("the installed app's open button", () -> row.getCurState() == 106);
        }
        // getPackageInfo throws when a package is missing, so this proves the install path
        // registered each package again.
        for (String app : APPS) {
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(app, 0));
        }
    }

    @Test
    public void leavingTheSignInSendsNoBackup() throws Exception {
        install(APPS[0]);
        CloudBackupActivity activity = open().get();
        // Kept so that the status after the sign-in is abandoned can be compared with it.
        String before = status(activity);
        View backup = activity.findViewById(R.id.btn_first_time_backup);
        backup.performClick();
        AccountProfileActivity signIn = SignInFlow.startedAccountScreen();
        signIn.onBackPressed();
        // Three seconds of looper time give any pending backup work the chance to run, so a backup
        // sent anyway would show up in the checks that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(before, status(activity));
        assertTrue(backup.isEnabled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("0_tag"));
    }
}
