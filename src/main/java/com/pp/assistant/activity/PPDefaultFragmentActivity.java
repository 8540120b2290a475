/*
 * Generic host activity whose single fragment is chosen by the integer extra "key_fg_id". On
 * creation it logs a push click when a push bean came in the start arguments, then clears shown
 * notifications. Activity results go to the result fragment when one was created, and new intents
 * go to whichever fragment is showing.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.fragment.AppManageFragment;
import com.pp.assistant.fragment.CategoryFragment;
import com.pp.assistant.fragment.DownloadFragment;
import com.pp.assistant.fragment.ExternalGameGiftFragment;
import com.pp.assistant.fragment.GameAppointmentListFragment;
import com.pp.assistant.fragment.GameFragment;
import com.pp.assistant.fragment.HomeFragment;
import com.pp.assistant.fragment.MessageFragment;
import com.pp.assistant.fragment.NoticeFragment;
import com.pp.assistant.fragment.ProfileFragment;
import com.pp.assistant.fragment.RankFragment;
import com.pp.assistant.fragment.RecommendFragment;
import com.pp.assistant.fragment.ResourceListFragment;
import com.pp.assistant.fragment.ResultActivityFragment;
import com.pp.assistant.fragment.SoftwareFragment;
import com.pp.assistant.fragment.SourceType;
import com.pp.assistant.fragment.ThemeFragment;
import com.pp.assistant.fragment.TopicFragment;
import com.pp.assistant.fragment.UninstallFragment;
import com.pp.assistant.fragment.UpdateListFragment;
import com.pp.assistant.fragment.VideoListFragment;
import com.pp.assistant.fragment.WebDetailFragment;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.topicdetail.TopicDetailFragment;

import java.io.Serializable;

public class PPDefaultFragmentActivity extends PPBaseFragmentActivity {

    private static final String TAG = PPDefaultFragmentActivity.class.getSimpleName();
    /**
     * Set only for key_fg_id 49. onActivityResult forwards results to it before the base class
     * handles them.
     */
    private ResultActivityFragment resultFragment;

    @Override
    protected BaseFragment getDefaultFragment() {
        // The default of -1 means a missing intent or extra skips the switch and yields no
        // fragment.
        int type = -1;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("key_fg_id", type);
        }

        BaseFragment fragment = null;
        if (type >= 0) {
            switch (type) {
                case 7:
                    fragment = new HomeFragment();
                    break;

                case 10:
                    fragment = new TopicFragment();
                    break;

                // Ids 52 and 53 both build a TopicDetailFragment and give it the whole extras
                // bundle as arguments. The other ids create their fragments without arguments
                // here.
                case 52:
                    fragment = new TopicDetailFragment();
                    ((TopicDetailFragment)fragment).setArguments(getIntent().getExtras());
                    break;

                case 53:
                    fragment = new TopicDetailFragment();
                    ((TopicDetailFragment)fragment).setArguments(getIntent().getExtras());
                    break;

                case 16:
                    fragment = new RecommendFragment();
                    break;

                case 17:
                    fragment = new ThemeFragment();
                    break;

                case 18:
                    fragment = new UpdateListFragment();
                    break;

                case 23:
                    fragment = new ProfileFragment();
                    break;

                case 28:
                    fragment = new CategoryFragment();
                    break;

                case 30:
                    fragment = new ResourceListFragment();
                    break;

                case 35:
                    fragment = new NoticeFragment();
                    break;

                // Id 36 maps to the class SourceType, used here as a fragment.
                case 36:
                    fragment = new SourceType();
                    break;

                case 37:
                    fragment = new DownloadFragment();
                    break;

                case 38:
                    fragment = new GameFragment();
                    break;

                case 39:
                    fragment = new SoftwareFragment();
                    break;

                case 40:
                    fragment = new RankFragment();
                    break;

                case 47:
                    fragment = new AppManageFragment();
                    break;

                case 49:
                    resultFragment = new ResultActivityFragment();
                    fragment = resultFragment;
                    break;

                case 48:
                    fragment = new UninstallFragment();
                    break;

                case 50:
                    fragment = new VideoListFragment();
                    break;

                case 51:
                    fragment = new WebDetailFragment();
                    break;

                case 54:
                    fragment = new GameAppointmentListFragment();
                    break;

                case 55:
                    fragment = new ExternalGameGiftFragment();
                    break;

                case 56:
                    fragment = new MessageFragment();
                    break;

                // An unlisted id, such as 8, leaves fragment null.
                default:
                    break;
            }
        }

        return fragment;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getStartArguments();
		if (extras != null) {
			// The value under "pushBean" must be a PPPushBean, since it is cast without a type
			// check.
			Serializable pushBean = extras.getSerializable("pushBean");
			// Bundle.getInt returns 0 when the key is absent.
			int noti_position = extras.getInt("notifi_click_position");
            if (pushBean != null) {
                PPPushBean.logClickEvent((PPPushBean) pushBean, noti_position);
            }
		}
		// Runs whether or not start arguments exist.
		clearNotiShowing();
	}

	@Override
	protected void processClick(View v, Bundle bundle) {
	}

	@Override
	protected void onSearchClick(View v) {
		super.onSearchClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only key_fg_id 49 sets resultFragment, so other screens skip this forwarding.
		if (resultFragment != null)
			resultFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The base class handles the intent first, then the fragment showing now receives it.
		BaseFragment currentFrag = getCurrentShowFragment();
		if (currentFrag != null) {
			currentFrag.onNewIntent(intent);
		}
	}

}
