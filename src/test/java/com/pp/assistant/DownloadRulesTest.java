package com.pp.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.ListView;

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
 * restart of the program; a refused file ends in the download's error state and can be tried
 * again; a file that fails its checksum is not taken and is downloaded again; the wifi-only
 * setting holds a download off mobile data. The stand-in's catalogue refuses app 1017's file and
 * damages app 2002's.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    /** The row of an app on the home screen's list, scrolled into view. */
    private static PPBaseStateView row(PhoneHarness phone, Activity home, int appId) throws Exception {
        for (ListView list : PhoneHarness.find(home.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof PPAppBean && ((PPAppBean) item).resId == appId) {
                    list.setSelection(i);
                    phone.idle(300);
                    for (PPBaseStateView row : PhoneHarness.find(list, PPBaseStateView.class)) {
                        if (((PPAppBean) row.itemBean).resId == appId) {
                            return row;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no row of app " + appId);
    }

    private static RPPDTaskInfo task(PPBaseStateView row) {
        return TaskStore.getInstance().findTask(((PPAppBean) row.itemBean).uniqueId);
    }

    @Test
    public void pausedDownloadSurvivesARestart() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPBaseStateView row = PhoneHarness.find(home.getWindow().getDecorView(), PPBaseStateView.class).get(1);
        long uniqueId = ((PPAppBean) row.itemBean).uniqueId;
        row.stateTextView.performClick();
        phone.runUntil("a part of the download", () -> task(row) != null && task(row).getDSize() > 1 << 20);
        row.stateTextView.performClick();
        phone.runUntil("the pause", () -> task(row).getState() == 3);
        phone.idle(1000);
        long downloaded = task(row).getDSize();

        phone.killProcess();
        home = phone.start();
        home.findViewById(R.id.main_download_entry).performClick();
        Activity manager = phone.open(LibActivity.class, shadowOf(home).getNextStartedActivity());
        phone.runUntil("the stored download's row", () ->
                !PhoneHarness.find(manager.getWindow().getDecorView(), PPDMStateViewEx.class).isEmpty());
        PPDMStateViewEx stored = PhoneHarness.find(manager.getWindow().getDecorView(), PPDMStateViewEx.class).get(0);
        RPPDTaskInfo task = TaskStore.getInstance().findTask(uniqueId);
        assertNotNull(task);
        assertEquals(3, task.getState());
        assertEquals(downloaded, task.getDSize());
        assertEquals(3, stored.getCurState());

        stored.stateTextView.performClick();
        phone.runUntil("the download going on from where it stopped",
                () -> TaskStore.getInstance().findTask(uniqueId).getDSize() > downloaded + (1 << 20));
        stored.stateTextView.performClick();
        phone.runUntil("the pause", () -> TaskStore.getInstance().findTask(uniqueId).getState() == 3);
    }

    @Test
    public void refusedFileEndsInAnErrorAndIsTriedAgain() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPBaseStateView row = row(phone, home, 1017);
        row.stateTextView.performClick();
        // the downloader tries a refused file again a few times before it gives up
        phone.runUntil("the error", () -> task(row) != null && task(row).isError(), 90000);
        assertEquals(11, task(row).getErrCode());
        assertEquals(5, row.getCurState());

        row.stateTextView.performClick();
        phone.runUntil("the retry", () -> task(row).isDownloading());
        row.stateTextView.performClick();
        phone.runUntil("the pause", () -> task(row).getState() == 3);
    }

    @Test
    public void damagedFileFailsItsChecksumAndIsDownloadedAgain() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPBaseStateView row = row(phone, home, 2002);
        row.stateTextView.performClick();
        phone.runUntil("the error", () -> task(row) != null && task(row).isError());
        // the whole file came, but it is not the file the checksum names: it is not taken
        assertEquals(20, task(row).getErrCode());
        assertEquals(5, row.getCurState());
        assertEquals("Continue", row.stateTextView.getText().toString());

        // a retry downloads the file anew (from the fallback host the configuration names)
        row.stateTextView.performClick();
        phone.runUntil("the new download", () -> task(row) == null || !task(row).isError());
    }

    @Test
    public void wifiOnlyHoldsADownloadOffMobileData() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPBaseStateView row = row(phone, home, 1024);
        // the setting as the program ships it
        assertTrue(SharePrefReader.getInstance().getBoolean("wifi_only"));
        phone.setNetwork(ConnectivityManager.TYPE_MOBILE);
        row.stateTextView.performClick();
        phone.runUntil("the held download", () -> task(row) != null && task(row).isError());
        assertEquals(2, task(row).getErrCode());
        assertEquals(0, task(row).getDSize());
        assertFalse(new File(task(row).getLocalPath()).exists());

        phone.setNetwork(ConnectivityManager.TYPE_WIFI);
        phone.runUntil("the download on Wi-Fi", () -> task(row).getDSize() > 0);
        assertTrue(task(row).isDownloading() || task(row).isCompleted());
    }
}
