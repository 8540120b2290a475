package com.pp.assistant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.ApiStandInListener;
import com.pp.assistant.Phone;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.view.listview.PPListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs list the stand-in's catalogue (stubs/apiserver/catalogue.json: 25 apps and 25
 * games), a page at a time as the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** Scrolls the list to its last row until no further page comes. */
    static void scrollToTheEnd(PPListView list) {
        while (Phone.adapter(list).hasMoreData()) {
            int shown = Phone.rows(list).size();
            Phone.scrollToLastRow(list);
            Phone.waitUntil("the next page", () -> Phone.rows(list).size() > shown);
        }
    }

    static List<String> names(List<? extends BaseBean> rows) {
        List<String> names = new ArrayList<String>();
        for (BaseBean row : rows) {
            names.add(((BaseRemoteResBean) row).resName);
        }
        return names;
    }

    @Test
    public void featuredTabPagesThroughItsFeedAndStopsAtTheLastPage() {
        Activity activity = Phone.start();
        PPListView list = Phone.waitForRows(activity);
        List<? extends BaseBean> rows = Phone.rows(list);
        // the first page: the best app of each of the ten categories, then 20 cards of the feed
        assertEquals(30, rows.size());
        assertTrue(rows.get(0) instanceof ListAppBean);
        assertTrue(rows.get(10) instanceof PPAdBean);
        assertTrue(Phone.texts(list), Phone.texts(list).contains(((ListAppBean) rows.get(0)).resName));

        scrollToTheEnd(list);
        // all 50 apps and a topic or category card after every fifth, the picks only once
        assertEquals(10 + 50 + 10, Phone.rows(list).size());
        assertTrue(names(Phone.rows(list)).containsAll(List.of("Quill Notes", "Bubble Pop", "Get organised")));
        // the last page stops the paging: scrolling further asks for nothing
        Phone.scrollToLastRow(list);
        assertEquals(70, Phone.rows(list).size());
        assertFalse(Phone.adapter(list).hasMoreData());
    }

    @Test
    public void theRefreshHeaderStaysFoldedAwayAboveTheFirstRow() {
        Activity activity = Phone.start();
        PPListView list = Phone.waitForRows(activity);
        Phone.settle(activity);
        assertEquals(0, list.findViewById(R.id.pp_top_content).getHeight());
    }

    @Test
    public void gameAndSoftTabsListTheirOwnKind() {
        Activity activity = Phone.start();
        ViewGroup tabs = activity.findViewById(R.id.main_tab_container);
        for (int tab = 1; tab <= 2; tab++) {
            int kind = tab == 1 ? 1 : 0;
            tabs.getChildAt(tab).performClick();
            PPListView list = Phone.waitForRows(activity);
            int apps = 0;
            for (BaseBean row : Phone.rows(list)) {
                if (row instanceof PPAdBean && ((PPAdBean) row).type <= 1) {
                    assertEquals(((PPAdBean) row).resName, kind, ((PPAdBean) row).type);
                    apps++;
                }
            }
            assertTrue(apps >= 10);

            Phone.tap(activity, "Rankings");
            PPListView rank = Phone.waitForRows(activity, list);
            int last = Integer.MAX_VALUE;
            for (BaseBean row : Phone.rows(rank)) {
                ListAppBean app = (ListAppBean) row;
                assertEquals(app.resName, kind, app.resType);
                assertTrue("by downloads", app.dCount <= last);
                last = app.dCount;
            }
        }
    }

    @Test
    public void aGameRowOfTheGameRankShowsTheGameTags() {
        Activity activity = Phone.start();
        ((ViewGroup) activity.findViewById(R.id.main_tab_container)).getChildAt(1).performClick();
        PPListView list = Phone.waitForRows(activity);
        Phone.tap(activity, "Rankings");
        PPListView rank = Phone.waitForRows(activity, list);
        Phone.settle(activity);
        // the most downloaded game has a type and a feature in the catalogue, shown as tags in its row
        View row = Phone.find(rank, "Bubble Pop");
        while (row.getId() != R.id.app_list_item) {
            row = (View) row.getParent();
        }
        View tags = row.findViewById(R.id.pp_cl_game_field);
        assertNotNull(Phone.texts(row), Phone.find(tags, "Bubble shooter"));
        assertNotNull(Phone.texts(row), Phone.find(tags, "Plays offline"));
    }

    @Test
    public void aCommandTheServerDoesNotKnowShowsTheErrorStateAndRetryLoads() throws Exception {
        Activity activity = Phone.start();
        ((ViewGroup) activity.findViewById(R.id.main_tab_container)).getChildAt(1).performClick();
        PPListView list = Phone.waitForRows(activity);
        // the stand-in forgets the game rank's command (292) and answers it as unknown, 5000404
        Runnable restore = ApiStandInListener.forget(292);
        try {
            Phone.tap(activity, "Rankings");
            Phone.waitUntil("the error state", () -> Phone.find(activity.getWindow().getDecorView(),
                    activity.getString(R.string.error_msg_load_failed)) != null);
        } finally {
            restore.run();
        }
        // a tap on the error page loads again
        Phone.tap(activity, activity.getString(R.string.error_msg_load_failed));
        assertFalse(Phone.rows(Phone.waitForRows(activity, list)).isEmpty());
    }
}
