/*
 * Checks the search history that HistoryManager keeps. Resetting its private static instance field
 * by reflection makes getInstance build a new manager, which then reads back whatever the previous
 * one stored. The test adds keywords, checks the order and the limit through a fresh manager, then
 * clears the history and checks it again through another.
 */
package com.pp.assistant.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pp.assistant.bean.keyword.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The search history as the search screens use it: newest first, a keyword searched again moves
 * to the top, at most MAX_COUNT kept, kept across a new manager, and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryManagerTest {

    private static HistoryManager newManager() throws Exception {
        // Nulling the singleton forces the next getInstance call to create a manager that loads
        // the stored history.
        Field instance = HistoryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HistoryManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String keywords(List<SearchHistoryBean> list) {
        StringBuilder sb = new StringBuilder();
        for (SearchHistoryBean bean : list) {
            // Each keyword is followed by a comma, so two entries read "qq,wechat,".
            sb.append(bean.keyword).append(',');
        }
        return sb.toString();
    }

    @Test
    public void keepsNewestFirstWithoutRepeatsUpToTheLimit() throws Exception {
        HistoryManager history = newManager();
        history.addHistory("qq", (byte) 0);
        history.addHistory("wechat", (byte) 1);
        // Adding "qq" again moves it to the top without a second entry, and the blank "  " is not
        // kept.
        history.addHistory("qq", (byte) 0);
        history.addHistory("  ", (byte) 0);
        assertEquals("qq,wechat,", keywords(history.getHistoryList()));

        // Adding MAX_COUNT new keywords pushes the total past the limit, so "qq" and "wechat" drop
        // off. The newest, "k" plus MAX_COUNT - 1, comes first, and "k0" comes last.
        for (int i = 0; i < HistoryManager.MAX_COUNT; i++) {
            history.addHistory("k" + i, (byte) 0);
        }
        List<SearchHistoryBean> list = newManager().getHistoryList();
        assertEquals(HistoryManager.MAX_COUNT, list.size());
        assertEquals("k" + (HistoryManager.MAX_COUNT - 1), list.get(0).keyword);
        assertEquals("k0", list.get(HistoryManager.MAX_COUNT - 1).keyword);

        // The clear is checked through yet another manager, so the emptied history must have been
        // stored as well.
        newManager().clearHistory();
        assertTrue(newManager().getHistoryList().isEmpty());
    }
}
