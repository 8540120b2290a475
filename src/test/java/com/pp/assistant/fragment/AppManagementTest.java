/*
 * Checks the management screens through PhoneHarness and the Screens helpers. Each test installs
 * packages or puts apk files on storage, starts the program, taps the manage icon in the home
 * header and waits for AppManagerActivity. From there it opens the move, apk manager and restore
 * screens, plays the system's part by removing packages and sending package broadcasts, and waits
 * for the lists to follow. The wash test instead starts from the notification the program posts
 * after a package is added. openEntry and openManager are the shared navigation steps. packages
 * reads package names from the LocalAppBean rows only.
 */
package com.pp.assistant.fragment;

import static com.pp.assistant.Screens.apksOnStorage;
import static com.pp.assistant.Screens.installed;
import static com.pp.assistant.Screens.items;
import static com.pp.assistant.Screens.list;
import static com.pp.assistant.Screens.next;
import static com.pp.assistant.Screens.nextStarted;
import static com.pp.assistant.Screens.row;
import static com.pp.assistant.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AbsListView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.lib.shell.RootManager;
import com.pp.assistant.activity.ApkManagerActivity;
import com.pp.assistant.activity.AppManagerActivity;
import com.pp.assistant.activity.AppRestoreActivity;
import com.pp.assistant.activity.AppMoveActivity;
import com.pp.assistant.activity.AppWashActivity;
import com.pp.assistant.bean.category.BaseCategoryBean;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.bean.resource.app.WashAppBean;
import com.pp.assistant.db.UninstallRecordManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The management screens from the start: the home header's manage icon opens the manager, which
 * lists the installed apps and opens the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {

    /**
     * This is the Robolectric application, whose package manager the tests fill and change as the
     * system would.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PhoneHarness phone;

    @Before
    public void newProcess() throws Exception {
        // A new harness before each test, so no program state carries over between tests.
        phone = new PhoneHarness();
    }

    @Test
    public void managerListsTheInstalledAppsAndUninstallsOne() throws Exception {
        // Three apps are installed before the manager opens, so its first scan can find them all.
        installed("com.ppsample.quillnotes", "Quill Notes", 20);
        installed("com.ppsample.tidyfiles", "Tidy Files", 30);
        installed("com.ppsample.zipcrate", "Zip Crate", 56);
        AbsListView list = list(phone, openManager());
        // The wait is for at least three, not exactly three, since the list may hold other
        // installed packages too.
        phone.runUntil("the installed apps", () -> packages(list).size() >= 3);
        assertTrue(packages(list).containsAll(List.of("com.ppsample.quillnotes", "com.ppsample.tidyfiles",
                "com.ppsample.zipcrate")));

        // row finds the row whose bean matches; on a manager row, the operation button starts the
        // system uninstaller.
        row(list, LocalAppBean.class, a -> a.packageName.equals("com.ppsample.tidyfiles"))
                .findViewById(R.id.btn_operation).performClick();
        Intent uninstall = nextStarted(phone, Intent.ACTION_DELETE);
        assertEquals("package:com.ppsample.tidyfiles", uninstall.getDataString());
        // the system uninstaller removes the app and tells the apps
        shadowOf(app.getPackageManager()).removePackage("com.ppsample.tidyfiles");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(uninstall.getDataString())));
        phone.runUntil("the uninstalled app leaving the list", () -> !packages(list).contains("com.ppsample.tidyfiles"));
        assertTrue(packages(list).contains("com.ppsample.quillnotes"));
    }

    @Test
    public void moveListsTheMovableAppsAndHandsAMoveToTheSystem() throws Exception {
        // Only Quill Notes is given an install location, and the move list is expected to hold it
        // alone.
        installed("com.ppsample.quillnotes", "Quill Notes", 29).installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        installed("com.ppsample.tidyfiles", "Tidy Files", 38);
        Activity manager = openManager();
        AbsListView managerList = list(phone, manager);
        phone.runUntil("the installed apps", () -> packages(managerList).size() >= 2);
        row(managerList, BaseCategoryBean.class, e -> e.categoryName.equals(manager.getString(R.string.title_app_move)))
                .performClick();
        AbsListView list = list(phone, next(phone, AppMoveActivity.class));
        phone.runUntil("the movable app", () -> !packages(list).isEmpty());
        // Exactly one entry: Tidy Files must not appear.
        assertEquals(List.of("com.ppsample.quillnotes"), packages(list));

        row(list, LocalAppBean.class, a -> true).findViewById(R.id.btn_operation).performClick();
        // The move itself is left to the system: the button opens that package's settings page.
        Intent settings = nextStarted(phone, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:com.ppsample.quillnotes", settings.getDataString());
    }

    @Test
    public void apkManagerListsTheApkFilesInstallsOneAndDeletesAnother() throws Exception {
        // Two apk files go on storage. One is Snap Lens, whose installed version code is checked
        // below.
        apksOnStorage(1010, 2010);
        Activity manager = openManager();
        openEntry(manager, R.string.title_apk_manager);
        ApkManagerActivity apks = next(phone, ApkManagerActivity.class);
        AbsListView list = list(phone, apks);
        phone.runUntil("the apk files", () -> items(list, LocalApkBean.class).size() == 2);

        row(list, LocalApkBean.class, a -> a.packageName.equals("com.ppsample.snaplens"))
                .findViewById(R.id.btn_operation).performClick();
        // installRequested gives the package named in the install request. After it, the installed
        // package must carry version code 20 and its row must turn installed.
        assertEquals("com.ppsample.snaplens", phone.installRequested(apks));
        phone.runUntil("the installed apk", () -> items(list, LocalApkBean.class).stream().anyMatch(a -> a.isInstalled));
        assertEquals(20, app.getPackageManager().getPackageInfo("com.ppsample.snaplens", 0).versionCode);

        // a long press on the other file offers to delete it
        LocalApkBean other = items(list, LocalApkBean.class).stream().filter(a -> !a.isInstalled).findFirst().get();
        row(list, LocalApkBean.class, a -> a == other).performLongClick();
        // Idling the main looper lets the dialog from the long press show before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));
        phone.runUntil("the deleted file leaving the list", () -> items(list, LocalApkBean.class).size() == 1);
        // The row leaving the list is not enough: the file itself must be gone from storage.
        assertFalse(new java.io.File(other.apkPath).exists());
    }

    @Test
    public void restoreListsARemovedAppWithItsApkAndInstallsItAgain() throws Exception {
        // Snap Lens is installed and its apk is on storage, so once it is removed there is
        // something to restore.
        installed("com.ppsample.snaplens", "Snap Lens", 20);
        apksOnStorage(1010);
        Activity manager = openManager();
        // the user removes the app in the system's settings
        shadowOf(app.getPackageManager()).removePackage("com.ppsample.snaplens");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ppsample.snaplens")));
        // the program records the removal on its background pool before the user gets to the restore screen
        phone.runUntil("the removal recorded",
                () -> UninstallRecordManager.getInstance(app).hasRecord("com.ppsample.snaplens"));
        // The restore screen is opened only after the record exists, so its list sees the removed
        // app.
        openEntry(manager, R.string.title_app_restore);
        AppRestoreActivity restore = next(phone, AppRestoreActivity.class);
        AbsListView list = list(phone, restore);
        phone.runUntil("the removed app's apk", () -> items(list, LocalApkBean.class).size() == 1);

        // restoring needs root: the phone has su (the harness's), which grants none by itself
        assertTrue(RootManager.rooted);
        row(list, LocalApkBean.class, a -> true).findViewById(R.id.btn_operation).performClick();
        // Idling lets the permission dialog show before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // so the app asks the user, who grants it
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pp_text_authorator));
        assertEquals("com.ppsample.snaplens", phone.installRequested(restore));
        // Once reinstalled, the app is no longer a candidate for restore, so its row leaves.
        phone.runUntil("the restored app leaving the list", () -> items(list, LocalApkBean.class).isEmpty());
    }

    @Test
    public void aCopyWithAnotherSignatureIsFlaggedAndListedToWash() throws Exception {
        // The program is started first so that it is running when the added-package broadcast
        // arrives, as with a fresh install.
        phone.start();
        // an app from elsewhere: Snap Lens signed by another key than the store's
        installed("com.ppsample.snaplens", "Snap Lens", 20).signatures = new Signature[] { new Signature("0badc0de") };
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ppsample.snaplens")));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is looked up by id -1. Its content intent, saved by the shadow, is then
        // opened as a tap on the notification would open it.
        phone.runUntil("the wash notification", () -> shadowOf(notifications).getNotification(-1) != null);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(-1).contentIntent).getSavedIntent();
        AbsListView list = list(phone, phone.open(AppWashActivity.class, tap));
        phone.runUntil("the flagged app", () -> items(list, WashAppBean.class).size() == 1);
        // Exactly one flagged app is listed; its package and detectFlag are checked next.
        WashAppBean flagged = items(list, WashAppBean.class).get(0);
        assertEquals("com.ppsample.snaplens", flagged.packageName);
        assertEquals(1, flagged.detectFlag);
        // its row carries the button that installs the genuine package
        assertNotNull(row(list, WashAppBean.class, a -> true).findViewById(R.id.btn_operation));
    }

    /**
     * Waits for the manager's category rows, then taps the one whose name equals the given string
     * resource.
     */
    private void openEntry(Activity manager, int name) throws Exception {
        AbsListView list = list(phone, manager);
        phone.runUntil("the manager's entries", () -> !items(list, BaseCategoryBean.class).isEmpty());
        row(list, BaseCategoryBean.class, e -> e.categoryName.equals(manager.getString(name))).performClick();
    }

    private Activity openManager() throws Exception {
        // start returns the main screen; its manage icon starts the manager, which next picks up.
        phone.start().findViewById(R.id.main_manage_icon).performClick();
        return next(phone, AppManagerActivity.class);
    }

    private static List<String> packages(AbsListView list) {
        // Only rows backed by LocalAppBean count, so category entries in the same list are
        // skipped.
        List<String> packages = new ArrayList<>();
        for (LocalAppBean app : items(list, LocalAppBean.class)) {
            packages.add(app.packageName);
        }
        return packages;
    }
}
