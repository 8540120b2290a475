/*
 * Plants files of set sizes on the shadow external storage and checks the cleaner end to end. One
 * test saves the uninstall-notice setting, drops the ShareDataManager singleton and broadcasts a
 * package removal. It then waits for notification -30 and opens ClearActivity with that notice's
 * intent. The other test installs two packages and opens the screen directly. Both wait for the
 * scan and then the clean-up by polling the summary text, and read the screen's parts by child
 * position. await idles the main looper while polling, so results posted from background work get
 * delivered.
 */
package com.pp.assistant.activity.qiandun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.common.sharedata.ShareDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

/**
 * The cleaner: after an uninstall the leftovers that the cleaner's data names are measured and
 * announced; the clean-up screen finds the junk on the storage, sizes it and deletes what the user
 * keeps chosen; the white list's packages and unchosen finds are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {

    /**
     * External storage root of the shadow environment, read again before each test.
     */
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates the folder, then a file of exactly size bytes by setLength without writing data, and
     * returns the folder rather than the file; the first test takes getParentFile to get the app's
     * top folder.
     */
    private static File plant(File folder, String name, long size) throws Exception {
        folder.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, name), "rw")) {
            file.setLength(size);
        }
        return folder;
    }

    /**
     * Checks the condition every 10 ms for at most 60000 ms and idles the main looper on each
     * round; a timeout fails with the given description.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Adds a package that has only a name to the shadow package manager, enough for the package
     * manager to report it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The screen's parts: the ball, the summary, the finds in a scroll view, the Clean button. */
    private static ViewGroup page(ClearActivity screen) {
        // Child 0 of the content frame is the screen's root; summary, finds and the Clean button
        // are taken at its children 1, 2 and 3, so these helpers depend on that order.
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TextView summary(ClearActivity screen) {
        return (TextView) page(screen).getChildAt(1);
    }

    private static LinearLayout finds(ClearActivity screen) {
        return (LinearLayout) ((ScrollView) page(screen).getChildAt(2)).getChildAt(0);
    }

    /**
     * Expected texts format sizes with the platform's Formatter, so they match the screen only if
     * it formats sizes the same way.
     */
    private static String size(long bytes) {
        return Formatter.formatFileSize(RuntimeEnvironment.getApplication(), bytes);
    }

    @Test
    public void leftoversOfRemovedAppsAreAnnouncedFoundSizedAndRemoved() throws Exception {
        // 12L << 20 is 12 × 1,048,576 = 12,582,912 bytes and 3L << 20 is 3,145,728, so the summary
        // must report 15L << 20; getParentFile yields each app's top folder, whose removal is
        // checked at the end.
        File chirp = plant(new File(root, "ChirpChat/media"), "clip.bin", 12L << 20).getParentFile();
        File beat = plant(new File(root, "BeatBox/cache"), "loop.bin", 3L << 20).getParentFile();
        // The window from 00:00 to 23:59 covers any time the test runs; %1$s and %2$s are the
        // format slots of the notice title.
        ShareDataManager.getInstance().saveString("key_unins_clean_signle_notif",
                "{\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"limitSize\":\"10\","
                        + "\"style\":[{\"title\":\"%1$s left %2$s\",\"subTitle\":\"Clean now\"}]}");
        // a saved setting that nothing listens to applies from the process's next start, with a new manager
        java.lang.reflect.Field manager = ShareDataManager.class.getDeclaredField("instance");
        // instance is a private static field, so it is made accessible and set to null; the next
        // getInstance then builds a new manager that reads the saved setting.
        manager.setAccessible(true);
        manager.set(null, null);

        // the phone removes ChirpChat
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.ppsample.chirpchat")));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice comes from background work after the broadcast, so await polls until
        // notification -30 is posted.
        await("the leftover notice", () -> shadowOf(notifications).getNotification(-30) != null);
        Notification notice = shadowOf(notifications).getNotification(-30);
        // The notice's PendingIntent keeps the intent it would start; building the screen from
        // that intent tests the path a tap would take.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ClearActivity.class.getName(), open.getComponent().getClassName());

        ClearActivity screen = Robolectric.buildActivity(ClearActivity.class, open).setup().get();
        await("the scan", () -> summary(screen).getText().toString().startsWith("Junk found"));
        assertEquals("Junk found: " + size(15L << 20), summary(screen).getText().toString());
        LinearLayout rows = finds(screen);
        // One CheckBox row per planted folder, labelled with name, two spaces and size; row order
        // is not fixed, so titles are joined and checked with contains.
        assertEquals(2, rows.getChildCount());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.append(((CheckBox) rows.getChildAt(i)).getText()).append('|');
        }
        assertTrue(titles.toString(), titles.toString().contains("ChirpChat  " + size(12L << 20)));
        assertTrue(titles.toString(), titles.toString().contains("BeatBox  " + size(3L << 20)));

        // Child 3 is the Clean button; no row was unchecked, so both folders are deleted and the
        // junk left is size(0).
        page(screen).getChildAt(3).performClick();
        await("the clean-up", () -> summary(screen).getText().toString().startsWith("Cleaned"));
        assertEquals("Cleaned " + size(15L << 20) + ", junk left: " + size(0), summary(screen).getText().toString());
        assertFalse(chirp.exists());
        assertFalse(beat.exists());
    }

    @Test
    public void theWhiteListAndUnchosenFindsAreKept() throws Exception {
        // Both packages are installed before the scan, so their cache folders belong to installed
        // apps rather than removed ones.
        install("com.ppsample.chirpchat");
        install("com.ppsample.quillnotes");
        File chirpCache = plant(new File(root, "ChirpChat/cache"), "c.bin", 2L << 20);
        File chirpData = plant(new File(root, "ChirpChat/chats"), "db.bin", 1L << 20);
        File notesCache = plant(new File(root, "QuillNotes/cache"), "n.bin", 2L << 20);
        File ledger = plant(new File(root, "PocketLedger"), "books.bin", 1L << 20);
        File snaps = plant(new File(root, "SnapLens"), "old.bin", 1L << 20);

        ClearActivity screen = Robolectric.buildActivity(ClearActivity.class).setup().get();
        await("the scan", () -> summary(screen).getText().toString().startsWith("Junk found"));
        // an installed app's cache and a removed app's folder; not the white list's, not app data
        LinearLayout rows = finds(screen);
        assertEquals(2, rows.getChildCount());
        CheckBox first = (CheckBox) rows.getChildAt(0);
        CheckBox second = (CheckBox) rows.getChildAt(1);
        // Row order is not fixed, so the row to uncheck is picked by its label prefix.
        CheckBox snapRow = first.getText().toString().startsWith("SnapLens") ? first : second;
        assertNotNull(snapRow);
        // One click turns the chosen row off, so the clean-up must skip that folder.
        snapRow.performClick();
        assertFalse(snapRow.isChecked());

        page(screen).getChildAt(3).performClick();
        await("the clean-up", () -> summary(screen).getText().toString().startsWith("Cleaned"));
        // Only the 2L << 20 = 2,097,152-byte cache is deleted; the unchecked 1L << 20 find stays
        // and is reported as junk left.
        assertEquals("Cleaned " + size(2L << 20) + ", junk left: " + size(1L << 20), summary(screen).getText().toString());
        assertFalse(chirpCache.exists());
        assertTrue(chirpData.exists());
        assertTrue(notesCache.exists());
        assertTrue(ledger.exists());
        assertTrue(snaps.exists());
    }
}
