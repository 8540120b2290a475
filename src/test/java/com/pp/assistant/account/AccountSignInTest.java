/*
 * Drives account sign-in through the app's screens under Robolectric and checks each place the
 * signed-in account shows up. The first test starts sign-in from a web page's bridge call and
 * submits the form through SignInFlow. It then checks the profile in AccountManager, AccountConfig
 * and LoginHelper, again after SignInFlow.restartProcessState, and on the main screen's download
 * entry through PhoneHarness. Finally it signs out from the profile screen and checks that the
 * account is cleared. The second test makes a login request with a callback, submits an empty
 * password and checks that only leaving the form reports a failure.
 */
package com.pp.assistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.activities.AccountProfileActivity;
import com.pp.assistant.account.callback.LoginCallback;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.item.PPUserDowanloadRecordItemView;
import com.pp.assistant.view.state.PPBaseStateView;
import com.lib.downloader.callback.TaskStore;
import com.pp.assistant.activity.SettingActivityTest;
import com.pp.assistant.ajs.JsBridge;
import com.pp.assistant.z.ServerConfig;
import com.pp.assistant.account.login.LoginHelper;
import com.pp.assistant.data.UserProfileData;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-in from a web page through the JS bridge and the account SDK's stand-in screens, against the
 * API stand-in's account service: the account is kept, shown on the profile screen, used by the
 * web pages' login and the "mine" screen's own tabs, and cleared by signing out; an empty password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    /**
     * Records what a login request reports: success holds the profile once onLoginSuccess runs,
     * and failed turns true on onLoginFailure. Both keep their defaults until then, which the
     * empty-password test relies on.
     */
    static final class Result implements LoginCallback {
        UserProfileData success;
        boolean failed;

        @Override
        public void onLoginSuccess(UserProfileData profile) {
            success = profile;
        }

        @Override
        public void onLoginFailure(int loginFrom, int requestCode, LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
            failed = true;
        }
    }

    /**
     * Runs before each test, so each one begins from a process state reset through SignInFlow
     * rather than from what the last test left.
     */
    @Before
    public void setUp() throws Exception {
        SignInFlow.restartProcessState();
    }

    @Test
    public void signsInKeepsAndShowsTheAccountAndSignsOut() throws Exception {
        // a web page asks the app to sign the user in (JS bridge method 13)
        Intent link = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        link.putExtra("url", ServerConfig.BASE_URL + "/files/explore/guide.html");
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, link).setup().get();
        WebView view = SettingActivityTest.find(web.getWindow().getDecorView(), WebView.class);
        // The bridge is looked up by the name it was registered under on the WebView; a wrong name
        // gives null and the call below fails.
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("ppAJSClient");
        // The JSON names the bridge method and the JavaScript function to call back; the wait on
        // the last loaded URL below depends on that function being onLogin.
        bridge.callAndroidMethod("{\"key_method_id\":13,\"key_callback_method\":\"onLogin\"}");
        AccountProfileActivity form = SignInFlow.startedAccountScreen();
        SignInFlow.submit(form, "alice", "secret");
        // The answer reaches the page as a javascript: URL loaded into the WebView. String.valueOf
        // keeps the check working while nothing has loaded yet, because null becomes "null".
        SignInFlow.await("the page's answer", () -> String.valueOf(shadowOf(view).getLastLoadedUrl())
                .startsWith("javascript:onLogin("));
        UserProfileData signedIn = AccountManager.getInstance().getProfile();
        // The token the page receives must be the one the account now holds.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains(signedIn.userToken));

        assertTrue(form.isFinishing());
        assertEquals("alice", signedIn.nickname);
        assertNotNull(signedIn.userToken);
        assertTrue(AccountConfig.isLogin());
        assertEquals(signedIn.userToken, LoginHelper.getLoginBean().useToken);

        // a new process reads the same account back
        SignInFlow.restartProcessState();
        assertTrue(AccountManager.isLoggedIn());
        UserProfileData kept = AccountManager.getInstance().getProfile();
        assertEquals("alice", kept.nickname);
        assertEquals(signedIn.uId, kept.uId);
        assertEquals(signedIn.userToken, kept.userToken);

        // the "mine" screen, from the main screen's download entry, adds the user's own tabs
        PhoneHarness phone = new PhoneHarness();
        Activity main = phone.start();
        // a finished download is an app of the user's download record
        PPBaseStateView appRow = phone.rows(main, 1).get(0);
        PPAppBean app = (PPAppBean) appRow.itemBean;
        // Tapping the row's state button starts its download. The wait needs the task both present
        // and completed, since findTask gives null until the task is added.
        appRow.stateTextView.performClick();
        phone.runUntil("the finished download", () -> TaskStore.getInstance().findTask(app.uniqueId) != null
                && TaskStore.getInstance().findTask(app.uniqueId).isCompleted());
        main.findViewById(R.id.main_download_entry).performClick();
        // The download entry only records the Intent for LibActivity, so the test builds the
        // activity from that Intent itself.
        ActivityController<LibActivity> mine = Robolectric.buildActivity(LibActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewPager tabs = (ViewPager) mine.get().findViewById(R.id.viewpager);
        // Seven tabs while signed in, with the user's download record last at index 6. After
        // sign-out five are expected, so signing out removes two.
        assertEquals(7, tabs.getAdapter().getCount());
        assertEquals(mine.get().getString(R.string.user_down_record), tabs.getAdapter().getPageTitle(6));
        tabs.setCurrentItem(6);
        // Only shown rows count; the wanted row carries the app's name and state 4.
        phone.runUntil("the record row", () -> PhoneHarness.find(mine.get().getWindow().getDecorView(),
                PPUserDowanloadRecordItemView.class).stream().anyMatch(row -> row.isShown()
                && row.nameView.getText().toString().equals(app.resName) && row.getCurState() == 4));
        // the record page's own bar names it
        assertTrue(PhoneHarness.find(mine.get().getWindow().getDecorView(), TextView.class).stream().anyMatch(title ->
                title.getId() == R.id.title_name && title.getText().toString().equals(mine.get().getString(R.string.user_down_record))));

        // While signed in, the profile screen shows the account: its page's first child shows the
        // nickname and its last child signs out.
        AccountManager.getInstance().openProfileActivity(mine.get(), null);
        AccountProfileActivity profile = SignInFlow.startedAccountScreen();
        LinearLayout page = (LinearLayout) ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("alice", ((TextView) page.getChildAt(0)).getText().toString());
        page.getChildAt(page.getChildCount() - 1).performClick();
        // The tab count is read again only after the mine screen is paused and resumed, the point
        // at which this test expects its tabs to be rebuilt.
        mine.pause().resume().postResume();
        assertEquals(5, tabs.getAdapter().getCount());

        assertFalse(AccountManager.isLoggedIn());
        assertFalse(AccountConfig.isLogin());
        assertNull(LoginHelper.getLoginBean());
        // Signing out must clear the kept account too, not just memory: a restarted process still
        // finds no one logged in.
        SignInFlow.restartProcessState();
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void anEmptyPasswordIsRefusedAndLeavingTheFormFailsTheLogin() throws Exception {
        Result result = new Result();
        AccountManager.getInstance().requestLoginWithCallback(1, 0, result);
        AccountProfileActivity form = SignInFlow.startedAccountScreen();
        LinearLayout page = (LinearLayout) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        // The page's third child is the message line; the wait below ends once it shows any text,
        // which is the refusal.
        TextView message = (TextView) page.getChildAt(2);
        SignInFlow.submit(form, "bob", "");
        SignInFlow.await("the refusal", () -> message.getText().length() > 0);

        assertFalse(AccountManager.isLoggedIn());
        assertFalse(AccountConfig.isLogin());
        assertNull(result.success);
        // Refusing an empty password is not a failed login: the form stays open and the callback
        // hears nothing yet.
        assertFalse(result.failed);

        // Leaving the form with back is what reports the failure to the callback.
        form.onBackPressed();
        assertTrue(result.failed);
        assertFalse(AccountManager.isLoggedIn());
    }
}
