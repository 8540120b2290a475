/*
 * Hands HighSpeedActivity a download as another app would, through the extras ex_url (an apk on
 * the pp.server.url server), ex_path (the file to write), ex_fname and ex_id. It then waits for
 * the single task row and presses that row's state text to fetch the file. Once the row reaches
 * state 4 and the file exists, a second press must request installing the apk's package.
 */
package com.pp.assistant.fragment;

import static com.pp.assistant.Screens.items;
import static com.pp.assistant.Screens.list;
import static com.pp.assistant.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.activity.HighSpeedActivity;
import com.pp.assistant.view.state.PPAppHighSpeedStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The high-speed page: a download that another app hands over is fetched and installed. */
@RunWith(RobolectricTestRunner.class)
public class HighSpeedTest {

    @Test
    public void aHandedDownloadIsFetchedAndInstalled() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        phone.start();
        // another app on the phone hands Snap Lens's apk from the stand-in over
        File apk = new File(PhoneHarness.storage(), "Download/snaplens.apk");
        Intent handOver = new Intent(RuntimeEnvironment.getApplication(), HighSpeedActivity.class)
                .putExtra("ex_url", System.getProperty("pp.server.url") + "/files/apk/1010.apk")
                .putExtra("ex_path", apk.getPath()).putExtra("ex_fname", "Snap Lens").putExtra("ex_id", "1010");
        HighSpeedActivity page = phone.open(HighSpeedActivity.class, handOver);
        AbsListView list = list(phone, page);
        // The list may fill after opening, so the test waits until exactly one RPPDTaskInfo item
        // is listed.
        phone.runUntil("the handed download", () -> items(list, RPPDTaskInfo.class).size() == 1);
        PPAppHighSpeedStateView row = (PPAppHighSpeedStateView) row(list, RPPDTaskInfo.class, t -> true);
        row.getTvStateView().performClick();
        // The file is only checked after the row reports state 4.
        phone.runUntil("the finished download", () -> row.getCurState() == 4);
        assertTrue(apk.isFile());
        // The same state text, pressed again, asks the phone to install the fetched apk;
        // installRequested gives that apk's package name.
        row.getTvStateView().performClick();
        assertEquals("com.ppsample.snaplens", phone.installRequested(page));
    }
}
