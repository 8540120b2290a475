/*
 * Before each test, clear nulls the static instance field of each singleton through reflection, so
 * every getInstance builds anew and sees only what was stored. Each test then writes through one
 * instance, drops it, and checks that a fresh one reads the stored values back. Config values go
 * through ShareDataManager and its listeners; preference values go through SharePrefReader and its
 * editor.
 */
package com.lib.common.sharedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.common.sharedata.callback.ConfigCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings shared across the app's processes through PPShareDataContentProvider: config values
 * (release.ini) saved by ShareDataManager reach the listeners of their key and a new manager;
 * preference values (SharePrefReader) start from the defaults table and read back what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDataManagerTest {

    private static void clear(Class<?> type) throws Exception {
        // Relies on each class keeping its singleton in a static field named instance; if there is
        // no such field, getDeclaredField throws and setUp fails.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // singletons an earlier test left hold that test's application
        clear(ShareDataManager.class);
        clear(SharePrefReader.class);
        clear(ShareDataStore.class);
    }

    @Test
    public void savedConfigReachesItsListenerAndANewManager() throws Exception {
        ShareDataManager manager = ShareDataManager.getInstance();
        final List<String> changed = new ArrayList<String>();
        manager.addListener("key_test_config", new ConfigCallback() {
            @Override
            public void onConfigChanged(String key) {
                changed.add(key);
            }
        });
        // a listener hears once at once
        assertEquals(1, changed.size());
        // Nothing is saved yet, so the default comes back.
        assertEquals("d", manager.getString("key_test_config", "d"));

        assertTrue(manager.saveString("key_test_config", "{\"a\":1}"));
        assertTrue(manager.saveString("key_test_other", "42"));
        // an empty value is not saved
        assertFalse(manager.saveString("key_test_empty", ""));
        // Idling runs what the saves posted to the main looper before the listener count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Two calls: the one at registration plus one for key_test_config; saving key_test_other
        // does not reach this key's listener.
        assertEquals(2, changed.size());
        assertEquals("key_test_config", changed.get(1));
        assertEquals("{\"a\":1}", manager.getString("key_test_config", "d"));

        clear(ShareDataManager.class);
        ShareDataManager fresh = ShareDataManager.getInstance();
        assertEquals("{\"a\":1}", fresh.getString("key_test_config", "d"));
        // The saved string "42" reads back as the int 42.
        assertEquals(42, fresh.getInt("key_test_other", 0));
        // The empty save returned false, so the default still comes back.
        assertEquals("d", fresh.getString("key_test_empty", "d"));
    }

    @Test
    public void sharedPrefsStartFromTheDefaultsTable() throws Exception {
        SharePrefReader reader = SharePrefReader.getInstance();
        // Before any commit, values come from the defaults table, 2 and true, while contains stays
        // false because nothing is stored.
        assertEquals(2, reader.getInt("max_task_cnt"));
        assertTrue(reader.getBoolean("wifi_only"));
        assertFalse(reader.contains("max_task_cnt"));

        reader.getEditor().putInt("max_task_cnt", 3).putBoolean("wifi_only", false).commit();
        // Dropping the reader makes the next one read from storage, not from this instance.
        clear(SharePrefReader.class);
        reader = SharePrefReader.getInstance();
        assertEquals(3, reader.getInt("max_task_cnt"));
        assertFalse(reader.getBoolean("wifi_only"));
        assertTrue(reader.contains("max_task_cnt"));
    }

    @Test
    public void aLaterCommitSavesOnlyItsOwnValues() throws Exception {
        SharePrefReader.SharePrefEditor editor = SharePrefReader.getInstance().getEditor();
        editor.putBoolean("wifi_only", false).commit();
        // another process, with its own reader, turns Wi-Fi only back on
        clear(SharePrefReader.class);
        SharePrefReader.getInstance().getEditor().putBoolean("wifi_only", true).commit();

        // This old editor commits only max_task_cnt; if it sent its earlier wifi_only=false again,
        // the true set by the other reader would be lost.
        editor.putInt("max_task_cnt", 3).commit();
        clear(SharePrefReader.class);
        SharePrefReader reader = SharePrefReader.getInstance();
        assertEquals(3, reader.getInt("max_task_cnt"));
        // True shows the later commit left wifi_only as the other reader set it.
        assertTrue(reader.getBoolean("wifi_only"));
    }
}
