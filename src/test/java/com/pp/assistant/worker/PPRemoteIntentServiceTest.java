/*
 * Hands a push message to PPRemoteIntentService and follows the notification it posts. Its content
 * intent must open PPDefaultFragmentActivity with the message's type and resId. Its delete intent
 * must start PPNotifDelService, whose record is then looked for in the statistics log files. A
 * second test starts PhoneHarness and checks the ongoing resident notification with id -20 and
 * that it opens the main screen.
 */
package com.pp.assistant.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.PPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


/**
 * A push message that the push channel hands to PPRemoteIntentService shows as a notification:
 * a tap opens the message's page, a dismissal goes to PPNotifDelService with the message's fields. The
 * resident notification opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PPRemoteIntentServiceTest {

    @Test
    public void aPushMessageShowsItsNotificationThatOpensItsPageAndReportsItsDismissal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the push service's part: the message it received, handed to the app's service
        Intent push = new Intent(app, PPRemoteIntentService.class);
        push.putExtra("key_remote_id", PPRemoteIntentService.REMOTE_PUSH);
        // resId 4711 is expected to become both the notification id and the page's "id" extra, and
        // type 3 is expected to become the "key_fg_id" extra.
        push.putExtra("push_msg", "{\"op\":{\"resId\":4711,\"type\":3,\"msgType\":0,\"title\":\"New games\","
                + "\"content\":\"Ten new games this week\",\"ticker\":\"New games\"}}");
        // handleIntent runs the service's work on the test thread, so the notification is already
        // posted when the call returns.
        Robolectric.buildIntentService(PPRemoteIntentService.class, push).create().handleIntent();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(4711);
        assertNotNull(notification);
        assertEquals("New games", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new games this week", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PPDefaultFragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("key_fg_id", 0));
        assertEquals(4711, page.getIntExtra("id", 0));

        // Clears the services started so far, so that getNextStartedService returns the one the
        // delete intent starts.
        shadowOf(app).clearStartedServices();
        notification.deleteIntent.send();
        Intent dismissed = shadowOf(app).getNextStartedService();
        assertEquals(PPNotifDelService.class.getName(), dismissed.getComponent().getClassName());
        assertEquals(4711, dismissed.getIntExtra("msgId", 0));
        // The dismissal carries this push-source marker, and logged() later needs the same marker
        // in the log text.
        assertEquals("from_operation_agoo_notification", dismissed.getStringExtra("key_push_res_from"));
        Robolectric.buildIntentService(PPNotifDelService.class, dismissed).create().handleIntent();
        // the dismissal's record goes to the statistics' log files when they are flushed
        AppStatisticsManager.flushAll();
        File logs = new File(app.getFilesDir(), "stat");
        // Waits up to 60 seconds of real time, polling every 50 ms, since the log files may be
        // written only after flushAll returns.
        long deadline = System.currentTimeMillis() + 60000L;
        while (!logged(logs, "`delete_message`")) {
            assertTrue("the dismissal is recorded", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /**
     * True when any file directly inside dir contains both the given part and the push-source
     * marker. A missing dir gives a null listing, so the result is false.
     */
    private static boolean logged(File dir, String part) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String text = new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8);
            if (text.contains(part) && text.contains("`from_operation_agoo_notification`")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theResidentNotificationOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start's delayed phase shows it
        new PhoneHarness().start();
        // The resident notification is looked up by the id -20, and the test expects the delayed
        // phase of start() to have posted it by now.
        Notification resident = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(-20);
        assertNotNull(resident);
        assertEquals("App manager", resident.extras.getString(Notification.EXTRA_TITLE));
        // FLAG_ONGOING_EVENT must be set, which keeps the notification from being swiped away.
        assertTrue((resident.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        resident.contentIntent.send();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(PPMainActivity.class.getName(), main.getComponent().getClassName());
        // The extra lets the main activity tell that it was opened from the resident notification.
        assertTrue(main.getBooleanExtra("key_is_resident_notif", false));
    }
}
