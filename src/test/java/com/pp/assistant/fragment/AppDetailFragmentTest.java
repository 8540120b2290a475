/*
 * Opens an app's detail screen the way an outside link would. openDetail starts the harness,
 * resolves a browsable VIEW intent for the app id to whatever activity claims it, lets that
 * activity forward, and builds AppDetailActivity from the intent it started. The tests then read
 * the page's text, expand the description, open the video, drive the state button through
 * download, install and open, feed the rating view a RatingBean, and check the unavailable state
 * for an unknown id. Running downloads are paused after each test. The comment tests reuse
 * openDetail.
 */
package com.pp.assistant.fragment;

import static com.pp.assistant.fragment.SearchFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.bean.comment.RatingBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.layout.PPTextExpandView;
import com.pp.assistant.view.rating.PPAppDetailRatingView;
import com.pp.assistant.view.state.PPBaseStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import pp.lib.videobox.VideoBoxHelper;

/**
 * The detail page of a catalogue app, opened by a link with its id, its state button's download
 * and install, and the page of an id the catalogue lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailFragmentTest {

    private final PhoneHarness phone = new PhoneHarness();

    /**
     * Shorthand for runUntil with one fixed label, for waits that need no name of their own.
     */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        phone.runUntil("the page", done);
    }

    @Test
    public void linkShowsTheAppsPartsAndItsButtonDownloadsIt() throws Exception {
        Activity detail = openDetail(phone, 2001);
        View page = detail.getWindow().getDecorView();
        // The page fills in its parts as their data arrives, so all four are awaited before any
        // text is read.
        waitUntil(() -> texts(page).contains("All comments") && texts(page).contains("Users also downloaded")
                && texts(page).contains("ratings") && detail.findViewById(R.id.video_thumbnail) != null);
        String shown = texts(page);
        assertTrue(shown, shown.contains(" | Gem Cascade | 87.8 MB · v4.9.2 | 3.4M downloads | Introduction"
                + " | Match three gems to clear the board. | What's new: Fixes and speed-ups. | Version: 4.9.2"));
        assertTrue(shown, shown.contains(" | 3.9 | 12 ratings | "));
        assertTrue(shown, shown.contains(" | Great puzzles, I play it every day. | v4.9.2 · Pixel 7 · 3 replies"));
        // App 2001 is expected to show three screenshot thumbnails, one child view each.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.pp_layout_detail_thumbnails)).getChildCount());

        PPTextExpandView description = detail.findViewById(R.id.pp_detail_desc);
        // Tapping the folded description expands it, after which getState reports true.
        description.performClick();
        assertTrue(description.getState());

        detail.findViewById(R.id.video_thumbnail).performClick();
        assertTrue(VideoBoxHelper.isShowing(detail));
    }

    @Test
    public void stateButtonDownloadsTheAppAndInstallsItAsTheRowsDo() throws Exception {
        Activity detail = openDetail(phone, 2019);
        PPBaseStateView button = (PPBaseStateView) ((ViewGroup) detail.findViewById(R.id.pp_layout_detail_state)).getChildAt(0);
        // The label must read Download before the click, so the click starts a download and not
        // some other action.
        phone.runUntil("the button", () -> " | Download".equals(texts(button)));
        button.performClick();
        // Waiting for both states checks that the button passes through the running state before
        // it reaches the one shown with the Install label.
        phone.runUntil("the download", () -> button.getCurState() == 2);
        phone.runUntil("the finished download", () -> button.getCurState() == 4);
        assertEquals(" | Install", texts(button));
        // The task is found by the app bean's uniqueId, and a finished download must have written
        // exactly the size the task records.
        RPPDTaskInfo task = TaskStore.getInstance().findTask(((PPAppBean) button.itemBean).uniqueId);
        assertEquals(task.getFileSize(), new File(task.getLocalPath()).length());

        button.performClick();
        // installRequested gives the package the screen asked the system to install; after that,
        // the button must settle on state 106 with the Open label.
        assertEquals("com.ppsample.taptycoon", phone.installRequested(detail));
        phone.runUntil("the open button", () -> button.getCurState() == 106);
        assertEquals(" | Open", texts(button));

        // another app's page has its own download, as its row has
        Activity other = openDetail(phone, 1019);
        // App 1019's button still reads Download while 2019 is installed, so the button state
        // belongs to each app.
        PPBaseStateView otherButton = (PPBaseStateView) ((ViewGroup) other.findViewById(R.id.pp_layout_detail_state)).getChildAt(0);
        phone.runUntil("the other app's button", () -> " | Download".equals(texts(otherButton)));
    }

    /** Ratings that come with no total count the sum of their stars, in the label as in the bars. */
    @Test
    public void ratingsWithoutATotalCountTheirStars() throws Exception {
        Activity detail = openDetail(phone, 2001);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("ratings"));
        // No total is set, so the stars give 1 + 2 + 3 = 6 and the label must read "6 ratings".
        RatingBean ratings = new RatingBean();
        ratings.rating = 3.5f;
        ratings.oneStartCount = 1;
        ratings.threeStartCount = 2;
        ratings.fiveStartCount = 3;
        PPAppDetailRatingView view = detail.findViewById(R.id.pp_detail_rating);
        view.updateRating(ratings);
        assertEquals("6 ratings", ((TextView) view.findViewById(R.id.pp_text_rating_one2)).getText().toString());
    }

    /** A download that a test leaves running stops with it. */
    @After
    public void stopDownloads() {
        // Pausing here keeps a download started by one test from writing files while the next test
        // runs.
        TaskScheduler2.getInstance().pauseDownloads();
    }

    @Test
    public void anIdTheCatalogueLacksShowsThePagesUnavailableState() throws Exception {
        // The catalogue has no app with id 99.
        Activity detail = openDetail(phone, 99);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("This content is not available"));
    }

    /** Opens the app's link (wdj://jump/down?appId=) as the phone does, then the screen it starts. */
    static Activity openDetail(PhoneHarness phone, int appId) throws Exception {
        phone.start();
        Application app = RuntimeEnvironment.getApplication();
        // With the browsable category, resolveActivity only matches activities whose filters
        // declare that category for this data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wdj://jump/down?appId=" + appId))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(link, 0);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), link).setup();
        // The link activity forwards by itself, so idling lets it start the detail intent, which
        // is then taken from the shadow application.
        phone.idle(100);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // setup and visible give a resumed screen attached to a window, so its views report being
        // shown.
        return Robolectric.buildActivity(AppDetailActivity.class, detail).setup().visible().get();
    }
}
