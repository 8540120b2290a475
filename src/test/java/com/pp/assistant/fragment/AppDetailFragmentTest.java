package com.pp.assistant.fragment;

import static com.pp.assistant.fragment.SearchFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lib.downloader.callback.TaskStore;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.layout.PPTextExpandView;
import com.pp.assistant.view.state.PPBaseStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import pp.lib.videobox.VideoBoxHelper;

/**
 * The detail page of a catalogue app, opened as a list's row opens it, and of an id the catalogue
 * lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailFragmentTest {

    private final PhoneHarness phone = new PhoneHarness();

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        phone.runUntil("the page", done);
    }

    @Test
    public void linkShowsTheAppsPartsAndItsButtonDownloadsIt() throws Exception {
        Activity detail = openDetail(phone, 2001);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("All comments") && texts(page).contains("Users also downloaded")
                && texts(page).contains("ratings"));
        String shown = texts(page);
        assertTrue(shown, shown.contains(" | Gem Cascade | 87.8 MB · v4.9.2 | 3.4M downloads | Introduction"
                + " | Match three gems to clear the board. | What's new: Fixes and speed-ups. | Version: 4.9.2"));
        assertTrue(shown, shown.contains(" | 3.9 | 12 ratings | "));
        assertTrue(shown, shown.contains(" | Great puzzles, I play it every day. | v4.9.2 · Pixel 7 · 3 replies"));
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.pp_layout_detail_thumbnails)).getChildCount());

        PPTextExpandView description = detail.findViewById(R.id.pp_detail_desc);
        description.performClick();
        assertTrue(description.getState());

        detail.findViewById(R.id.video_thumbnail).performClick();
        assertTrue(VideoBoxHelper.isShowing(detail));

        // the state button downloads the app as the rows do
        PPBaseStateView button = (PPBaseStateView) ((ViewGroup) detail.findViewById(R.id.pp_layout_detail_state)).getChildAt(0);
        long uniqueId = ((PPAppBean) button.itemBean).uniqueId;
        if (TaskStore.getInstance().findTask(uniqueId) == null) {
            phone.runUntil("the button", () -> " | Download".equals(texts(button)));
            button.performClick();
        }
        phone.runUntil("the download", () -> TaskStore.getInstance().findTask(uniqueId) != null);
    }

    @Test
    public void anIdTheCatalogueLacksShowsThePagesUnavailableState() throws Exception {
        Activity detail = openDetail(phone, 99);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("This content is not available"));
    }

    /** Opens the app's detail page as a row of a list opens it (its id and resource type). */
    static Activity openDetail(PhoneHarness phone, int appId) throws Exception {
        phone.start();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("appId", appId).putExtra("resourceType", (byte) (appId / 1000 - 1));
        return Robolectric.buildActivity(AppDetailActivity.class, detail).setup().visible().get();
    }
}
