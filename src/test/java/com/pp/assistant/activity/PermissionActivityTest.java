/*
 * Checks the permission screen against Robolectric's shadow application. One test grants only
 * coarse location before setup, then expects one request for the other two permissions in listed
 * order and one list row for each. After it answers with one grant and one denial, the screen must
 * finish. The other test grants all three permissions and expects no request at all and an
 * immediate finish. Both tests idle the main looper after setup, so that work the screen posted
 * has run before the assertions.
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission screen asks for the permissions the app lists and doesn't hold, and goes on when
 * the user answers, granted or refused; with all held it goes on at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void asksForTheMissingPermissionsAndGoesOnWhenAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        assertArrayEquals(asked, request.requestedPermissions);
        ListView list = SettingActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        // When a ListView wraps its adapter, the count includes header and footer views, so they
        // are subtracted to leave only the permission rows: here 2 rows for the 2 missing
        // permissions.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertFalse(activity.isFinishing());

        // The request code and permission order are passed back exactly as requested; a mixed
        // answer of one grant and one denial must still lead to finishing.
        activity.onRequestPermissionsResult(request.requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withEveryPermissionHeldItGoesOnAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The shadow keeps the last requestPermissions call, so null here means the screen never
        // asked.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }
}
