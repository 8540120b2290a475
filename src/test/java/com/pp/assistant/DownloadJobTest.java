/*
 * Drives the program through PhoneHarness as a user would and checks each step in two places. It
 * reads the row views' state codes and labels, and it reads the downloader's TaskStore records,
 * keyed by each app's uniqueId. Every test builds its own harness and starts from the home
 * activity. The download manager is reached by clicking the home screen's download entry and
 * opening the intent that click queued. While the main looper runs, list rows can be rebound, so
 * views are looked up again inside every wait condition.
 */
package com.pp.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.common.tool.CryptoUtil;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.install.installfinish.InstallFinishActivity;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.state.item.PPDMStateViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The download jobs from the start against the API stand-in: an app row's button downloads the
 * app, the system installer installs it and the row opens it; the download manager shows the
 * downloads with their progress and pauses, resumes and deletes them, under its named tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    /**
     * This is null until a download starts and again after the download is deleted; the delete
     * path asserts that null.
     */
    private static RPPDTaskInfo task(PPAppBean app) {
        return TaskStore.getInstance().findTask(app.uniqueId);
    }

    /**
     * Follows one app's row through its states: 2 labelled Pause, then 4 labelled Install, then
     * 106 labelled Open.
     */
    @Test
    public void downloadsFromAListRowAndInstalls() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        // From here on, the bean bound to the first row identifies the app, not the view.
        PPAppBean app = (PPAppBean) phone.rows(home, 1).get(0).itemBean;
        // the list binds its row views to other apps as it lays them out again: the app's row is looked up each time
        Supplier<PPBaseStateView> row = () -> PhoneHarness.rowOf(home, app);
        assertEquals("Download", row.get().stateTextView.getText().toString());

        row.get().stateTextView.performClick();
        // Each condition checks row.get() for null first, because the row may be off screen while
        // the looper runs.
        phone.runUntil("the download", () -> row.get() != null && row.get().getCurState() == 2);
        assertEquals("Pause", row.get().stateTextView.getText().toString());
        phone.runUntil("the finished download", () -> row.get() != null && row.get().getCurState() == 4);
        assertEquals("Install", row.get().stateTextView.getText().toString());
        // the file is the stand-in's, whole: its length and MD5 are the ones its address names
        File apk = new File(task(app).getLocalPath());
        // Appending "/" keeps a sibling directory whose name merely starts with the storage path
        // from passing.
        assertTrue(apk.getPath(), apk.getPath().startsWith(PhoneHarness.storage().getPath() + "/"));
        Uri url = Uri.parse(app.dUrl);
        // The download URL carries size and md5 query parameters. With size=1048576, for example,
        // the file must be exactly 1048576 bytes long.
        assertEquals(Long.parseLong(url.getQueryParameter("size")), apk.length());
        assertEquals(url.getQueryParameter("md5"), CryptoUtil.md5OfFile(apk.getPath()));

        // A second click on the row, now labelled Install, requests installation; installRequested
        // must report the app's package for that request.
        row.get().stateTextView.performClick();
        assertEquals(app.packageName, phone.installRequested(home));
        phone.runUntil("the open button", () -> row.get() != null && row.get().getCurState() == 106);
        assertEquals("Open", row.get().stateTextView.getText().toString());
        // getNextStartedActivity takes the next intent the application queued, which must name
        // InstallFinishActivity.
        Intent finished = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InstallFinishActivity.class.getName(), finished.getComponent().getClassName());
    }

    /**
     * Matches on the task's shown name and on isShown, so views holding other tasks or hidden
     * views are skipped. The null it returns when nothing matches is how the waits detect a
     * removed row.
     */
    private static PPDMStateViewEx managerRow(Activity manager, String name) {
        for (PPDMStateViewEx row : PhoneHarness.find(manager.getWindow().getDecorView(), PPDMStateViewEx.class)) {
            if (((RPPDTaskInfo) row.itemBean).getShowName().equals(name) && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void managerShowsProgressAndPausesResumesAndDeletes() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        List<PPBaseStateView> rows = phone.rows(home, 2);
        // the second app is the larger: it is still downloading when it is paused
        PPAppBean deleted = (PPAppBean) rows.get(0).itemBean;
        PPAppBean kept = (PPAppBean) rows.get(1).itemBean;
        // The larger app is started first. The wait below needs both apps to have a store record
        // with some bytes downloaded before the manager opens.
        rows.get(1).stateTextView.performClick();
        rows.get(0).stateTextView.performClick();
        phone.runUntil("both downloads", () -> task(kept) != null && task(deleted) != null
                && task(kept).getDSize() > 0 && task(deleted).getDSize() > 0);

        home.findViewById(R.id.main_download_entry).performClick();
        Activity manager = phone.open(LibActivity.class, shadowOf(home).getNextStartedActivity());
        phone.runUntil("both rows", () -> managerRow(manager, kept.resName) != null
                && managerRow(manager, deleted.resName) != null);
        TextView progress = managerRow(manager, kept.resName).findViewById(R.id.pp_tv_app_sub);
        // The sub text must look like "1.5MB/20.0MB": something, a slash, then something ending in
        // MB.
        assertTrue(progress.getText().toString(), progress.getText().toString().matches(".+/.+MB"));

        managerRow(manager, kept.resName).stateTextView.performClick();
        // State 3 is the paused state, and the row is later asserted to show it too.
        phone.runUntil("the pause", () -> task(kept).getState() == 3);
        // The size is taken only once it stops changing, so bytes already in flight at the pause
        // don't count. Waiting a further 1.5 s and comparing again proves that nothing more
        // arrives.
        long pausedAt = phone.runUntilSteady("the paused download's size", () -> task(kept).getDSize());
        phone.idle(1500);
        assertEquals(pausedAt, task(kept).getDSize());
        assertEquals(3, managerRow(manager, kept.resName).getCurState());
        managerRow(manager, kept.resName).stateTextView.performClick();
        // Resuming must push the size past the paused figure, showing that the download goes on.
        phone.runUntil("the resumed download", () -> task(kept).getDSize() > pausedAt);

        // the smaller download ends meanwhile (its rows say so a moment after the store knows it):
        // deleting it asks whether its file goes too
        phone.runUntil("the smaller download's end", () -> PhoneHarness.rowOf(home, deleted) != null
                && PhoneHarness.rowOf(home, deleted).getCurState() == 4);
        // The path is read now, because after the delete task(deleted) returns null.
        File deletedFile = new File(task(deleted).getLocalPath());
        assertTrue(deletedFile.exists());
        // A long click on the row's content is what reveals its delete button.
        managerRow(manager, deleted.resName).findViewById(R.id.content).performLongClick();
        phone.runUntil("the row's delete button", () -> managerRow(manager, deleted.resName) != null
                && managerRow(manager, deleted.resName).findViewById(R.id.delete).isShown());
        managerRow(manager, deleted.resName).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the button labelled "Delete file" is clicked. If no button has that label, nothing
        // is clicked and the wait below times out.
        for (Button button : PhoneHarness.find(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("Delete file")) {
                button.performClick();
            }
        }
        phone.runUntil("the deleted row", () -> managerRow(manager, deleted.resName) == null);
        assertNull(task(deleted));
        assertFalse(deletedFile.exists());
        // Once its record is gone, the home row falls back to state 104, its download button.
        phone.runUntil("the home row's download button", () -> PhoneHarness.rowOf(home, deleted) != null
                && PhoneHarness.rowOf(home, deleted).getCurState() == 104);
        assertNotNull(managerRow(manager, kept.resName));
        // The kept download is paused again, so the test ends with no download running.
        managerRow(manager, kept.resName).stateTextView.performClick();
        phone.runUntil("the pause", () -> task(kept).getState() == 3);
    }

    @Test
    public void managerNamesItsTabsAndShowsAnEmptyListAsEmpty() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        home.findViewById(R.id.main_download_entry).performClick();
        Activity manager = phone.open(LibActivity.class, shadowOf(home).getNextStartedActivity());
        // each tab's title reads on the strip
        View strip = manager.findViewById(R.id.tab_layout_root);
        // The cast requires the strip's background to be a plain ColorDrawable.
        int background = ((ColorDrawable) strip.getBackground()).getColor();
        List<String> titles = new ArrayList<>();
        for (TextView title : PhoneHarness.find(strip, TextView.class)) {
            if (title.getText().length() > 0) {
                titles.add(title.getText().toString());
                // The colors are compared as ARGB ints, so only an exact match with the background
                // fails.
                assertNotEquals(title.getText().toString(), background, title.getCurrentTextColor());
            }
        }
        // Titles are collected depth-first from the strip, so the list also fixes their order.
        assertEquals(List.of("Downloads", "Updates", "My pre-orders", "Game gifts", "Uninstall"), titles);

        // no downloads: the list says it is empty, with no bar of its own over it
        phone.runUntil("the empty downloads", () -> Phone.find(manager.getWindow().getDecorView(),
                manager.getString(R.string.error_msg_empty)) != null);
        assertNull(Phone.find(manager.getWindow().getDecorView(), manager.getString(R.string.error_msg_load_failed)));
        assertNull(Phone.find(manager.getWindow().getDecorView(), manager.getString(R.string.error_btn_check_network)));
        // On the downloads tab the title bar container must not be shown.
        assertNull(Phone.findById(manager.getWindow().getDecorView(), R.id.title_bar_container));
        // nothing to update: the same
        ((ViewPager) manager.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Unlike the downloads tab, the Updates tab must show the title bar container.
        phone.runUntil("the empty updates", () -> Phone.findById(manager.getWindow().getDecorView(),
                R.id.title_bar_container) != null && Phone.find(manager.getWindow().getDecorView(),
                manager.getString(R.string.error_msg_empty)) != null);
        assertNull(Phone.find(manager.getWindow().getDecorView(), manager.getString(R.string.error_msg_load_failed)));
        assertNull(Phone.find(manager.getWindow().getDecorView(), manager.getString(R.string.error_btn_check_network)));
    }
}
