package com.pp.assistant.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.Phone;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.fragment.base.PPWebView;
import com.pp.assistant.view.listview.PPListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The explore tab shows the sub tabs of the configuration that the stand-in gives (from its
 * catalogue's "explore"): the native one shows the feed of its first channel, a page at a time,
 * the one with an address that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {

    @Test
    public void exploreTabShowsItsSubTabsAndTheFeed() {
        // the first start fetches the configuration; the tabs take it from the next start on
        Phone.start().finish();
        Activity activity = Phone.start();
        ((ViewGroup) activity.findViewById(R.id.main_tab_container)).getChildAt(3).performClick();
        Phone.settle(activity);

        // the feed of the first channel, newest first, a page of ten
        PPListView list = Phone.waitForRows(activity);
        List<? extends BaseBean> rows = Phone.rows(list);
        assertEquals(10, rows.size());
        assertEquals("Letter Link in five minutes", ((PPInfoFlowBean) rows.get(0)).title);
        // the next page holds the channel's last two items, and says it is the last
        HomeListsTest.scrollToTheEnd(list);
        assertEquals(12, Phone.rows(list).size());

        Phone.tap(activity, "Guide");
        PPWebView page = (PPWebView) Phone.findShown(activity, PPWebView.class);
        assertEquals(System.getProperty("pp.server.url") + "/files/explore/guide.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theFeedComesBackWhenTheMainScreenIsRecreated() {
        Phone.start().finish();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<PPMainActivity> controller = Robolectric.buildActivity(PPMainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((ViewGroup) controller.get().findViewById(R.id.main_tab_container)).getChildAt(3).performClick();
        Phone.settle(controller.get());
        Phone.waitForRows(controller.get());

        // turned, the screen is built again from its saved state, on the explore tab
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity activity = controller.get();
        Phone.settle(activity);
        PPListView list = Phone.waitForRows(activity);
        assertEquals("Letter Link in five minutes", ((PPInfoFlowBean) Phone.rows(list).get(0)).title);
    }
}
