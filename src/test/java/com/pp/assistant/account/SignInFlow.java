package com.pp.assistant.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brarofen.account.activities.AccountProfileActivity;
import com.pp.assistant.manager.SettingsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the sign-in tests share: a fresh process's account state, waiting on the main looper for an
 * answer from the API stand-in, and the sign-in screen that the app's code opens.
 */
public final class SignInFlow {

    private SignInFlow() {
    }

    /** Drops the account and settings singletons, as a new process starts without them. */
    public static void restartProcessState() throws Exception {
        for (Class<?> type : new Class<?>[] {AccountManager.class, SettingsManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (answers come from a background thread). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The account screen that the app just started (AccountUtil.showAccount, openProfileActivity). */
    public static AccountProfileActivity startedAccountScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the account screen opens", intent != null
                && AccountProfileActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(AccountProfileActivity.class, intent).setup().get();
    }

    /** Fills in the sign-in form of the screen and submits it; returns at once. */
    public static void submit(AccountProfileActivity screen, String name, String password) {
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(form.getChildCount() - 1).performClick();
    }
}
