/*
 * Checks that tapping a category or a topic card on the second home tab starts a new activity
 * whose list holds only that entry's apps. Each test starts the main activity and switches tabs by
 * clicking child 1 of the tab container. It waits for rows, taps a label, takes the intent the
 * home activity asked to start, opens it, and reads the new screen's rows and title.
 */
package com.pp.assistant.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.Phone;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.topicdetail.TopicDetailActivity;
import com.pp.assistant.view.state.PPAppItemTopicStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A category or topic on the home screen opens its own list with the catalogue's apps.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    /**
     * Maps each row to its resName in list order so a whole list can be compared at once; a row
     * that is not a ListAppBean fails the cast and with it the test.
     */
    static List<String> names(List<? extends BaseBean> rows) {
        List<String> names = new ArrayList<String>();
        for (BaseBean row : rows) {
            names.add(((ListAppBean) row).resName);
        }
        return names;
    }

    @Test
    public void aCategoryOpensTheListOfItsGames() {
        Activity home = Phone.start();
        ((ViewGroup) home.findViewById(R.id.main_tab_container)).getChildAt(1).performClick();
        // The tab switch above picks child 1, the second tab, and its rows must be loaded before
        // any of its labels can be tapped.
        Phone.waitForRows(home);
        Phone.tap(home, "Categories");
        // The categories come in after the tap, so poll the window until a "Puzzle" text exists;
        // tapping before then would find nothing to click.
        Phone.waitUntil("the categories", () -> Phone.find(home.getWindow().getDecorView(), "Puzzle") != null);
        Phone.tap(home, "Puzzle");

        // Robolectric records rather than launches the started intent, so the category screen
        // exists only once Phone.open builds it from that intent.
        Activity category = Phone.open(shadowOf(home).getNextStartedActivity());
        List<? extends BaseBean> rows = Phone.rows(Phone.waitForRows(category));
        // the five puzzle games, the most downloaded first
        assertEquals(5, rows.size());
        // Starting at Integer.MAX_VALUE lets the first row always pass; each later dCount must not
        // exceed the one before it, so 900, 900, 450 passes while 450, 900 fails.
        int last = Integer.MAX_VALUE;
        for (BaseBean row : rows) {
            // Every row must belong to category 201, not just the first.
            assertEquals(201, ((ListAppBean) row).categoryId);
            assertEquals(true, ((ListAppBean) row).dCount <= last);
            last = ((ListAppBean) row).dCount;
        }
        assertEquals("Puzzle", ((android.widget.TextView) category.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void aTopicCardOpensTheTopicsApps() {
        Activity home = Phone.start();
        ((ViewGroup) home.findViewById(R.id.main_tab_container)).getChildAt(1).performClick();
        Phone.waitForRows(home);
        Phone.tap(home, "Brain teasers");

        // The intent's target is checked before opening it, so a topic card that started some
        // other screen fails here rather than later.
        android.content.Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity topic = Phone.open(opened);
        // List.of makes this an exact, ordered comparison: five names, in this order.
        assertEquals(List.of("Tile Twist", "Block Logic", "Maze Mole", "Word Nest", "Letter Link"),
                names(Phone.rows(Phone.waitForRows(topic))));
        assertEquals("Brain teasers", ((android.widget.TextView) topic.findViewById(R.id.title_name)).getText().toString());
        // each app in its topic row, with its state button
        PPAppItemTopicStateView row = PhoneHarness.find(topic.getWindow().getDecorView(), PPAppItemTopicStateView.class).get(0);
        // The first topic-row view is taken to be the first app of the list, and its state button
        // must read "Download".
        assertEquals("Tile Twist", ((android.widget.TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Download", row.getTvStateView().getText().toString());
    }
}
