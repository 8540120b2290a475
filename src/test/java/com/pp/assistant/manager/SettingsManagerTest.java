package com.pp.assistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's settings (prefs "config_1"): flags packed into longs, ints, longs and strings with their
 * defaults, kept across a restart (a new SettingsManager over the same preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    /** Drops the singleton, as a new process would start without it. */
    private static SettingsManager restart() throws Exception {
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SettingsManager.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        restart();
    }

    @Test
    public void freshInstallHasTheDefaultsAndSavedValuesSurviveARestart() throws Exception {
        SettingsManager settings = SettingsManager.getInstance();
        // flag defaults from the defaults table
        assertTrue(settings.getFlag(50));
        assertTrue(settings.getFlag(22));
        assertFalse(settings.getFlag(3));
        // the second block of flags (64 and up) keeps its own defaults
        assertTrue(settings.getFlag(105));
        assertFalse(settings.getFlag(73));
        // typed defaults
        assertEquals(0, settings.getInt("launch_count"));
        assertEquals(-1L, settings.getLong("lastUpdateSelfCompleteTime"));
        assertEquals("", settings.getString("username"));

        settings.newEditor().putBoolean(3, true).putBoolean(50, false).putBoolean(76, true).putInt("launch_count", 5)
                .putString("username", "tester").apply();
        assertTrue(settings.getFlag(3));

        settings = restart();
        assertTrue(settings.getFlag(3));
        assertFalse(settings.getFlag(50));
        assertTrue(settings.getFlag(76));
        // a flag nobody set keeps its default
        assertTrue(settings.getFlag(22));
        assertTrue(settings.getFlag(105));
        assertFalse(settings.getFlag(73));
        assertEquals(5, settings.getInt("launch_count"));
        assertEquals("tester", settings.getString("username"));
    }

    @Test
    public void aCountIsReadOnlyForTheIdItWasSavedWith() throws Exception {
        // BaseFrameFragment counts how often the egg message of one activity showed
        SettingsManager settings = SettingsManager.getInstance();
        String key = "long_event_egg_msg_count_id";
        assertEquals(0, settings.getCount(key, 12));
        settings.putIntBits(key, 12, 3);
        assertEquals(3, settings.getCount(key, 12));
        // another activity starts from 0
        assertEquals(0, settings.getCount(key, 3));
        assertEquals(3, restart().getCount(key, 12));
    }

    @Test
    public void flagsOfTheFirstSettingsVersionAreTakenOverWhenTheirFirstIntHasItsTopBitSet() throws Exception {
        // version 1 kept flags 0-31 in one int and 32-63 in another; here flags 31 and 33 were set
        RuntimeEnvironment.getApplication().getSharedPreferences("config_1", Context.MODE_PRIVATE).edit().clear()
                .putInt("maxDownloadCount", 3).putInt("mSettingVersion", 1)
                .putInt("intBooleans", 0x80000000).putInt("secondIntBooleans", 0x2).commit();
        assertTrue(restart().getFlag(33));
    }
}
