package com.pp.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import java.util.List;

/**
 * The download jobs from the start against the API stand-in: an app row's button downloads the
 * app, the system installer installs it and the row opens it; the download manager shows the
 * downloads with their progress and pauses, resumes and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private static RPPDTaskInfo task(PPBaseStateView row) {
        return TaskStore.getInstance().findTask(((PPAppBean) row.itemBean).uniqueId);
    }

    @Test
    public void downloadsFromAListRowAndInstalls() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        Activity home = phone.start();
        PPBaseStateView row = PhoneHarness.find(home.getWindow().getDecorView(), PPBaseStateView.class).get(0);
        PPAppBean app = (PPAppBean) row.itemBean;
        assertEquals("Download", row.stateTextView.getText().toString());

        row.stateTextView.performClick();
        phone.runUntil("the download", () -> row.getCurState() == 2);
        assertEquals("Pause", row.stateTextView.getText().toString());
        phone.runUntil("the finished download", () -> row.getCurState() == 4);
        assertEquals("Install", row.stateTextView.getText().toString());
        // the file is the stand-in's, whole: its length and MD5 are the ones its address names
        File apk = new File(task(row).getLocalPath());
        assertTrue(apk.getPath(), apk.getPath().startsWith(PhoneHarness.storage().getPath() + "/"));
        Uri url = Uri.parse(app.dUrl);
        assertEquals(Long.parseLong(url.getQueryParameter("size")), apk.length());
        assertEquals(url.getQueryParameter("md5"), CryptoUtil.md5OfFile(apk.getPath()));

        row.stateTextView.performClick();
        phone.idle(500);
        assertEquals(app.packageName, phone.installRequested(home));
        phone.runUntil("the open button", () -> row.getCurState() == 106);
        assertEquals("Open", row.stateTextView.getText().toString());
        Intent finished = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InstallFinishActivity.class.getName(), finished.getComponent().getClassName());
    }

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
        List<PPBaseStateView> rows = PhoneHarness.find(home.getWindow().getDecorView(), PPBaseStateView.class);
        // the second app is the larger: it is still downloading when it is paused
        PPBaseStateView deleted = rows.get(0);
        PPBaseStateView kept = rows.get(1);
        String keptName = ((PPAppBean) kept.itemBean).resName;
        String deletedName = ((PPAppBean) deleted.itemBean).resName;
        kept.stateTextView.performClick();
        deleted.stateTextView.performClick();
        phone.runUntil("both downloads", () -> task(kept) != null && task(deleted) != null
                && task(kept).getDSize() > 0 && task(deleted).getDSize() > 0);

        home.findViewById(R.id.main_download_entry).performClick();
        Activity manager = phone.open(LibActivity.class, shadowOf(home).getNextStartedActivity());
        phone.runUntil("both rows", () -> managerRow(manager, keptName) != null && managerRow(manager, deletedName) != null);
        PPDMStateViewEx row = managerRow(manager, keptName);
        TextView progress = row.findViewById(R.id.pp_tv_app_sub);
        assertTrue(progress.getText().toString(), progress.getText().toString().matches(".+/.+MB"));

        row.stateTextView.performClick();
        phone.runUntil("the pause", () -> task(kept).getState() == 3);
        long pausedAt = task(kept).getDSize();
        phone.idle(1500);
        assertEquals(pausedAt, task(kept).getDSize());
        assertEquals(3, managerRow(manager, keptName).getCurState());
        managerRow(manager, keptName).stateTextView.performClick();
        phone.runUntil("the resumed download", () -> task(kept).getDSize() > pausedAt);

        PPDMStateViewEx other = managerRow(manager, deletedName);
        File otherFile = new File(task(deleted).getLocalPath());
        other.findViewById(R.id.content).performLongClick();
        phone.idle(300);
        managerRow(manager, deletedName).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Button button : PhoneHarness.find(dialog.getWindow().getDecorView(), Button.class)) {
            // a finished download asks whether its file goes too
            if (button.getText().toString().startsWith("Delete")) {
                button.performClick();
            }
        }
        phone.runUntil("the deleted row", () -> managerRow(manager, deletedName) == null);
        assertNull(task(deleted));
        assertFalse(otherFile.exists());
        phone.runUntil("the home row's download button", () -> deleted.getCurState() == 104);
        assertNotNull(managerRow(manager, keptName));
        managerRow(manager, keptName).stateTextView.performClick();
        phone.runUntil("the pause", () -> task(kept).getState() == 3);
    }
}
