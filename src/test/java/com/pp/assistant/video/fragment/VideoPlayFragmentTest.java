/*
 * Opens the video channel's list through PPDefaultFragmentActivity with fragment id 50 and video
 * tab 401. It finds the row tagged with info-flow item 5012, clicks it, and checks that a
 * VideoView inside that row plays the clip from the server's files path. It then opens
 * VideoNewPageActivity with the same bean and checks that its video container plays the same clip
 * and shows its title and duration. setUp reports a connected Wi-Fi network before each test.
 */
package com.pp.assistant.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pp.assistant.R;
import com.pp.assistant.account.SignInFlow;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.SettingActivityTest;
import com.pp.assistant.activity.VideoNewPageActivity;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.z.ServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The video pages: the video list of the explore channel plays a tapped catalogue video in its row,
 * and the video page plays its video at once, both through the activity's video box on the
 * platform's video view.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayFragmentTest {

    /**
     * Before each test the active network is reported as connected Wi-Fi.
     */
    @Before
    public void setUp() {
        // the phone is on Wi-Fi
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The row of the channel's newest video, video 5012. */
    private static View videoRow(PPDefaultFragmentActivity list) {
        // Returns null while no ListView exists or the 5012 row is not among its laid-out
        // children; the loop guards the null list, and the caller polls until a row is found.
        ListView view = SettingActivityTest.find(list.getWindow().getDecorView(), ListView.class);
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            Object tag = view.getChildAt(i).getTag();
            // Rows are recognised by their tag, the PPInfoFlowBean bound to them, not by their
            // position.
            if (tag instanceof PPInfoFlowBean && ((PPInfoFlowBean) tag).id == 5012) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theVideoListPlaysATappedVideoAndTheVideoPagePlaysItsVideo() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PPDefaultFragmentActivity.class);
        // Fragment id 50 and video tab 401 are the two extras the list screen is opened with.
        open.putExtra("key_fg_id", 50);
        open.putExtra("key_video_tab_id", 401);
        PPDefaultFragmentActivity list = Robolectric.buildActivity(PPDefaultFragmentActivity.class, open).setup().get();
        // The list fills asynchronously, so poll until the 5012 row is laid out.
        SignInFlow.await("the channel's newest video", () -> videoRow(list) != null);
        View row = videoRow(list);
        PPInfoFlowBean bean = (PPInfoFlowBean) row.getTag();
        // The tag of the found row is the bean that is later handed to the video page.
        assertEquals(5012, bean.id);
        row.performClick();
        // Running the main looper's posted work lets the click's playback setup finish before the
        // row is searched for a player.
        shadowOf(Looper.getMainLooper()).idle();
        // The player is looked for inside the clicked row, which is what shows that the video
        // plays in place.
        VideoView player = SettingActivityTest.find(row, VideoView.class);
        assertNotNull("the video plays in its row", player);
        // The URI joins ServerConfig.BASE_URL with the clip path built from the item id, 5012.
        assertEquals(ServerConfig.BASE_URL + "/files/videos/clip-5012.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), VideoNewPageActivity.class);
        // The page gets the same bean under the extra "bean", so it plays the clip of the tapped
        // row.
        page.putExtra("bean", bean);
        VideoNewPageActivity videoPage = Robolectric.buildActivity(VideoNewPageActivity.class, page).setup().get();
        // As with the row, the posted playback work must run before the page's player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View container = videoPage.findViewById(R.id.video_container);
        VideoView pagePlayer = SettingActivityTest.find(container, VideoView.class);
        assertNotNull("the page plays its video", pagePlayer);
        assertEquals(ServerConfig.BASE_URL + "/files/videos/clip-5012.mp4", shadowOf(pagePlayer).getVideoURIString());
        assertTrue(pagePlayer.isPlaying());
        assertEquals(bean.title, ((TextView) videoPage.findViewById(R.id.video_title)).getText().toString());
        // The duration text is expected in minutes and seconds, "00:02".
        assertEquals("00:02", ((TextView) videoPage.findViewById(R.id.video_duration)).getText().toString());
    }
}
