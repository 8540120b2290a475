/*
 * Walks the update screens through the harness. installed registers sample apps, and the update
 * check at start posts a notification with id -2. Its content intent opens PPAppUpdateActivity,
 * whose UpdateAppBean rows the tests read by package name. One test updates an app from its row
 * until the install is requested and the list shrinks. Another ignores an update, reaches the
 * ignore list through the main screen's manage icon and the app manager, and brings it back, and
 * the first screen's list regains it. Two tests preset SettingsManager values before start to
 * check when the self-update dialog appears.
 */
package com.pp.assistant.packagemanager;

import static com.pp.assistant.Screens.installed;
import static com.pp.assistant.Screens.items;
import static com.pp.assistant.Screens.list;
import static com.pp.assistant.Screens.next;
import static com.pp.assistant.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.Screens;
import com.pp.assistant.activity.AppManagerActivity;
import com.pp.assistant.activity.AppUpdateIgnoreListActivity;
import com.pp.assistant.activity.PPAppUpdateActivity;
import com.pp.assistant.bean.category.BaseCategoryBean;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.state.PPBaseStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The update checks from the start: the installed apps' updates, which the update list shows,
 * updates and where one can be ignored and brought back, and the client's own newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    /**
     * The application whose package manager and strings the checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PhoneHarness phone;

    @Before
    public void newProcess() throws Exception {
        // A new harness per test, so each starts as a fresh process.
        phone = new PhoneHarness();
    }

    @Test
    public void updateListShowsTheAppsWithANewerVersionAndUpdatesOne() throws Exception {
        // Three apps are installed, but only Tidy Files and Snap Lens are expected in the list, in
        // that order; Zip Crate at 56 is not offered.
        installed("com.ppsample.tidyfiles", "Tidy Files", 30);
        installed("com.ppsample.snaplens", "Snap Lens", 10);
        installed("com.ppsample.zipcrate", "Zip Crate", 56);
        // The notification's title must count two updates before its intent is followed.
        Activity screen = openUpdatesFromTheNotification(2);
        AbsListView list = list(phone, screen);
        phone.runUntil("the updates", () -> packages(list).size() == 2);
        assertEquals(List.of("com.ppsample.tidyfiles", "com.ppsample.snaplens"), packages(list));

        // Finds the row view bound to the Snap Lens entry; its state view drives the download and
        // the install.
        PPBaseStateView row = (PPBaseStateView) row(list, UpdateAppBean.class,
                u -> u.packageName.equals("com.ppsample.snaplens"));
        // Before any tap the state button reads the update text.
        assertEquals(app.getString(R.string.pp_state_update), row.stateTextView.getText().toString());
        // The first click starts the download; the wait polls the row's state until it reaches 4.
        row.stateTextView.performClick();
        phone.runUntil("the finished download", () -> row.getCurState() == 4);
        // A second click on the same button then asks to install, which the harness reports by
        // package name.
        row.stateTextView.performClick();
        assertEquals("com.ppsample.snaplens", phone.installRequested(screen));
        // The shadow package manager now holds Snap Lens at version 20, up from the 10 installed
        // above.
        assertEquals(20, app.getPackageManager().getPackageInfo("com.ppsample.snaplens", 0).versionCode);
        // Once the updated app leaves the list, only Tidy Files remains.
        phone.runUntil("the updated app leaving the list",
                () -> packages(list).equals(List.of("com.ppsample.tidyfiles")));
        // the tab's title counts what is left
        assertEquals("1", ((TextView) screen.findViewById(R.id.pp_tv_title_alt)).getText().toString());
    }

    @Test
    public void anIgnoredUpdateMovesToTheIgnoreListAndComesBack() throws Exception {
        installed("com.ppsample.quillnotes", "Quill Notes", 20);
        installed("com.ppsample.tidyfiles", "Tidy Files", 30);
        AbsListView updates = list(phone, openUpdatesFromTheNotification(2));
        phone.runUntil("the updates", () -> packages(updates).size() == 2);
        // The button is checked to read the ignore text before it is clicked.
        tapIgnoreButton(updates, "com.ppsample.tidyfiles", R.string.pp_btn_txt_update_ignore);
        phone.runUntil("the ignored update leaving the list", () -> packages(updates).equals(List.of("com.ppsample.quillnotes")));

        // Starts the main screen again while the update list from the notification stays open, so
        // both screens can be checked afterwards.
        phone.start().findViewById(R.id.main_manage_icon).performClick();
        // next returns the activity that the click on the manage icon started.
        Activity manager = next(phone, AppManagerActivity.class);
        AbsListView managerList = list(phone, manager);
        phone.runUntil("the manager's entries", () -> !items(managerList, BaseCategoryBean.class).isEmpty());
        // The ignore list is opened through the manager row whose category name is that list's
        // title string.
        row(managerList, BaseCategoryBean.class,
                e -> e.categoryName.equals(manager.getString(R.string.title_update_ignore_list))).performClick();
        AbsListView ignored = list(phone, next(phone, AppUpdateIgnoreListActivity.class));
        phone.runUntil("the ignored update", () -> packages(ignored).equals(List.of("com.ppsample.tidyfiles")));
        // In the ignore list the same button carries the "ignored" text, and a click there
        // restores the update.
        tapIgnoreButton(ignored, "com.ppsample.tidyfiles", R.string.pp_btn_txt_update_ignore_ignored);
        phone.runUntil("the update leaving the ignore list", () -> packages(ignored).isEmpty());
        // The first update list, still open, regains the restored entry and shows two updates
        // again.
        phone.runUntil("the update back in the list", () -> packages(updates).size() == 2);
    }

    @Test
    public void selfUpdateOffersTheClientsNewerVersion() throws Exception {
        // an older build of the client than the release the stand-in knows
        setOwnVersion(0);
        // The version is set to 0 first, so the client reads itself as older than the release the
        // server knows.
        ranBefore();
        // and never asked the user to update itself
        SettingsManager.getInstance().newEditor().putInt("updateSelfDialogCnt", 0).save();
        phone.start();
        phone.runUntil("the self-update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The dialog must show text naming the newer release.
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "PP Assistant 1.0.0"));

        // Cancelling is done through the dialog's own window, since it is not part of any
        // activity's view tree.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.cancel));
        // Lets the cancel's work run before the count is read.
        phone.idle(1000);
        // closing it counts one prompt, so the next one comes after three days, not ten
        assertEquals(1, SettingsManager.getInstance().getInt("updateSelfDialogCnt"));
    }

    @Test
    public void selfUpdateShowsNothingWithoutANewerVersion() throws Exception {
        // the client as built (the manifest's version) is the stand-in's release
        ranBefore();
        phone.start();
        // Three seconds of idle leave room for the start's checks; no dialog may have been shown.
        phone.idle(3000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The app ran on this phone before: its first run only marks the self-update check as due. */
    private static void ranBefore() {
        // Sets flag 26, which these tests treat as the mark of an earlier run, and saves it before
        // the start reads it.
        SettingsManager.getInstance().newEditor().putBoolean(26, true).save();
    }

    private void setOwnVersion(int versionCode) {
        // getInternalMutablePackageInfo edits the installed entry in place, so the client reads
        // the changed version; a code of 0 gives the name "0.0.0".
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        own.versionCode = versionCode;
        own.versionName = versionCode + ".0.0";
    }

    /** Opens the update's row and taps its ignore button, whose text is the given one. */
    private void tapIgnoreButton(AbsListView list, String packageName, int text) throws Exception {
        View row = row(list, UpdateAppBean.class, u -> u.packageName.equals(packageName));
        // Clicking the header opens the row; the button counts as shown once it is enabled, so the
        // test waits for that before reading it.
        row.findViewById(R.id.update_item_header_container).performClick();
        phone.runUntil("the opened row", () -> row.findViewById(R.id.update_item_download_btn).isEnabled());
        TextView button = row.findViewById(R.id.update_item_download_btn);
        // Comparing the text makes sure the button is in the mode the test expects, ignore or
        // restore.
        assertEquals(list.getContext().getString(text), button.getText().toString());
        button.performClick();
    }

    /** The update check at the start posts the count; its notification opens the update list. */
    private Activity openUpdatesFromTheNotification(int count) throws Exception {
        phone.start();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so poll for id -2 before reading it.
        phone.runUntil("the update notification", () -> shadowOf(notifications).getNotification(-2) != null);
        Notification notification = shadowOf(notifications).getNotification(-2);
        // The title is the count string formatted with the expected number, e.g. 2.
        assertEquals(app.getString(R.string.pp_update_notif_count, count),
                String.valueOf(shadowOf(notification).getContentTitle()));
        // The saved intent inside the PendingIntent is what a tap would launch, and the harness
        // opens the update screen with it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        return phone.open(PPAppUpdateActivity.class, tap);
    }

    private static List<String> packages(AbsListView list) {
        List<String> packages = new ArrayList<>();
        // Only rows bound to UpdateAppBean count, in list order.
        for (UpdateAppBean update : items(list, UpdateAppBean.class)) {
            packages.add(update.packageName);
        }
        return packages;
    }
}
