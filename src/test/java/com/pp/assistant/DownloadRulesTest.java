package com.pp.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.state.item.PPDMStateViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The rules the download jobs rest on: the downloader's store keeps a paused download across a
 * restart of the program, and a finished one whose file is gone for the days the server sets; a
 * refused file ends in the download's error state and can be tried
 * again from the download manager; a file that fails its checksum is not taken and is downloaded
 * again; the wifi-only setting holds a download off mobile data. The stand-in's catalogue refuses app 1017's file and
 * damages app 2002's.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    /**
     * The row of an app on the home screen's list, scrolled into view (looked up each time: the
     * list binds its row views to other apps as it lays them out again).
     */
    private static PPBaseStateView row(PhoneHarness phone, Activity home, int appId) throws Exception {
        PPBaseStateView[] row = new PPBaseStateView[1];
        phone.runUntil("the row of app " + appId, () -> (row[0] = shownRow(home, appId)) != null);
        return row[0];
    }

    /** The app's row once the list shows it; until then null, the list scrolled to the app. */
    private static PPBaseStateView shownRow(Activity home, int appId) {
        for (ListView list : PhoneHarness.find(home.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; list.isShown() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof PPAppBean && ((PPAppBean) item).resId == appId) {
                    for (PPBaseStateView row : PhoneHarness.find(list, PPBaseStateView.class)) {
                        if (((PPAppBean) row.itemBean).resId == appId) {
                            return row;
                        }
                    }
                    list.setSelection(i);
                    return null;
                }
            }
        }
        return null;
    }

    private static RPPDTaskInfo task(PPAppBean app) {
        return TaskStore.getInstance().findTask(app.uniqueId);
    }

    /** The download manager, opened from the home screen, once it shows its first row. */
    private static Activity manager(PhoneHarness phone, Activity home) throws Exception {
        home.findViewById(R.id.main_download_entry).performClick();
        Activity manager = phone.open(LibActivity.class, shadowOf(home).getNextStartedActivity());
        phone.runUntil("the manager's row", () ->
                !PhoneHarness.find(manager.getWindow().getDecorView(), PPDMStateViewEx.class).isEmpty());
        return manager;
    }

    private static PPDMStateViewEx managerRow(Activity manager) {
        return PhoneHarness.find(manager.getWindow().getDecorView(), PPDMStateViewEx.class).get(0);
    }

    @Test
    public void pausedDownloadSurvivesARestart() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPAppBean app = (PPAppBean) phone.rows(home, 2).get(1).itemBean;
        row(phone, home, app.resId).stateTextView.performClick();
        phone.runUntil("a part of the download", () -> task(app) != null && task(app).getDSize() > 1 << 20);
        row(phone, home, app.resId).stateTextView.performClick();
        phone.runUntil("the pause", () -> task(app).getState() == 3);
        long downloaded = phone.runUntilSteady("the paused download's size", () -> task(app).getDSize());

        phone.killProcess();
        Activity manager = manager(phone, phone.start());
        RPPDTaskInfo task = task(app);
        assertNotNull(task);
        assertEquals(3, task.getState());
        assertEquals(downloaded, task.getDSize());
        assertEquals(3, managerRow(manager).getCurState());

        managerRow(manager).stateTextView.performClick();
        phone.runUntil("the download going on from where it stopped",
                () -> task(app).getDSize() > downloaded + (1 << 20));
        managerRow(manager).stateTextView.performClick();
        phone.runUntil("the pause", () -> task(app).getState() == 3);
    }

    @Test
    public void finishedDownloadWithoutItsFileStaysListedWithinTheConfiguredDays() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        // the server keeps finished downloads whose file is gone listed for 30 days
        assertTrue(ShareDataManager.getInstance().saveString("key_dtask_out_of_date", "30"));
        PPAppBean app = (PPAppBean) phone.rows(home, 1).get(0).itemBean;
        row(phone, home, app.resId).stateTextView.performClick();
        phone.runUntil("the finished download", () -> task(app) != null && task(app).isCompleted());
        assertTrue(new File(task(app).getLocalPath()).delete());

        phone.killProcess();
        phone.start();
        phone.runUntil("the downloads", () -> TaskStore.getInstance().loaded);
        phone.idle(1500);
        assertNotNull(task(app));
    }

    @Test
    public void refusedFileEndsInAnErrorAndIsTriedAgainFromTheManager() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPAppBean app = (PPAppBean) row(phone, home, 1017).itemBean;
        row(phone, home, 1017).stateTextView.performClick();
        // the downloader tries a refused file again a few times before it gives up
        phone.runUntil("the error", () -> task(app) != null && task(app).isError(), 240000);
        assertEquals(11, task(app).getErrCode());
        assertEquals(5, row(phone, home, 1017).getCurState());

        Activity manager = manager(phone, home);
        assertEquals(5, managerRow(manager).getCurState());
        managerRow(manager).stateTextView.performClick();
        phone.runUntil("the retry", () -> task(app).isDownloading());
        managerRow(manager).stateTextView.performClick();
        phone.runUntil("the pause", () -> task(app).getState() == 3);
    }

    @Test
    public void damagedFileFailsItsChecksumAndIsDownloadedAgain() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPAppBean app = (PPAppBean) row(phone, home, 2002).itemBean;
        row(phone, home, 2002).stateTextView.performClick();
        phone.runUntil("the error", () -> task(app) != null && task(app).isError());
        // the whole file came, but it is not the file the checksum names: it is not taken
        assertEquals(20, task(app).getErrCode());
        PPBaseStateView row = row(phone, home, 2002);
        assertEquals(5, row.getCurState());
        assertEquals("Continue", row.stateTextView.getText().toString());

        // a retry from the row downloads the file anew (from the fallback host the configuration names)
        row.stateTextView.performClick();
        phone.runUntil("the new download", () -> task(app) == null || !task(app).isError());
    }

    @Test
    public void wifiOnlyHoldsADownloadOffMobileData() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPAppBean app = (PPAppBean) row(phone, home, 1024).itemBean;
        // the setting as the program ships it
        assertTrue(SharePrefReader.getInstance().getBoolean("wifi_only"));
        phone.setNetwork(ConnectivityManager.TYPE_MOBILE);
        row(phone, home, 1024).stateTextView.performClick();
        phone.runUntil("the held download", () -> task(app) != null && task(app).isError());
        assertEquals(2, task(app).getErrCode());
        assertEquals(0, task(app).getDSize());
        assertFalse(new File(task(app).getLocalPath()).exists());

        phone.setNetwork(ConnectivityManager.TYPE_WIFI);
        phone.runUntil("the download on Wi-Fi", () -> task(app).getDSize() > 0);
        assertTrue(task(app).isDownloading() || task(app).isCompleted());
    }
}
