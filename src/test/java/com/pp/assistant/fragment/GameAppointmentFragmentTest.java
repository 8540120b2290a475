/*
 * Follows bookable games from the main screen. openList asks the main activity for the bookable
 * list and builds the PPDefaultFragmentActivity it starts, then openBookingPage taps a game's row
 * and builds the BookableDetailActivity that starts. The tests press the pre-order and claim
 * buttons and wait for their labels. row searches the view tree depth-first for a shown view
 * tagged with a BaseRemoteResBean of the given id, and tap searches the same way for a TextView
 * with exactly the given text. Each screen is built from the shadow's next started intent, so the
 * steps must follow the order in which the screens open.
 */
package com.pp.assistant.fragment;

import static com.pp.assistant.fragment.GameGiftListFragmentTest.collect;
import static com.pp.assistant.fragment.GameGiftListFragmentTest.idle;
import static com.pp.assistant.fragment.GameGiftListFragmentTest.startProgram;
import static com.pp.assistant.fragment.GameGiftListFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.BookableDetailActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Bookable games, from the start: the list of games open for booking, a game's booking page,
 * booking it, and the download manager's "my pre-orders".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GameAppointmentFragmentTest {

    @Test
    public void aBookedGameShowsAsBookedAndInMyPreOrders() throws Exception {
        Activity main = startProgram();
        Activity page = openBookingPage(main, 3002);
        TextView button = page.findViewById(R.id.pp_button_appointment);
        assertEquals("Pre-order", button.getText().toString());
        // The pre-order count and date are read from the page before the button is pressed.
        assertTrue(texts(page).contains("3310 pre-orders · 2027-06-15"));
        button.performClick();
        // The label changes only once the booking answer arrives, so it is awaited rather than
        // read right after the click.
        waitUntil(() -> "Pre-ordered".contentEquals(button.getText()));

        main.findViewById(R.id.main_download_entry).performClick();
        // The download entry starts the download manager screen, which is built here from the
        // intent it sent.
        Intent lib = shadowOf(main).getNextStartedActivity();
        assertEquals(LibActivity.class.getName(), lib.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(LibActivity.class, lib).setup().visible().get();
        // Idling lets the manager lay out its tabs before "My pre-orders" is looked up by its
        // text.
        idle();
        tap(manager, "My pre-orders");
        waitUntil(() -> row(manager, 3002) != null);
        // The booked game's row in the pre-order list must show it as booked.
        assertTrue(texts(row(manager, 3002)).contains("Pre-ordered"));
    }

    @Test
    public void takingTheBookingGiftBooksTheGameAndAReleasedGameOpensAsADownload() throws Exception {
        Activity main = startProgram();
        Activity page = openBookingPage(main, 3001);
        TextView claim = page.findViewById(R.id.pp_button_claim);
        assertEquals("Claim", claim.getText().toString());
        claim.performClick();
        waitUntil(() -> "Claimed".contentEquals(claim.getText()));
        // Claiming the booking gift also books the game, so the pre-order button changes along
        // with it.
        assertEquals("Pre-ordered", ((TextView) page.findViewById(R.id.pp_button_appointment)).getText().toString());

        // opened again, the stand-in has counted the booking and kept the gift taken
        Activity again = openBookingPage(main, 3001);
        assertTrue(texts(again).contains("8481 pre-orders"));
        assertEquals("Claimed", ((TextView) again.findViewById(R.id.pp_button_claim)).getText().toString());

        Activity list = openList(main, 2010);
        // Game 2010 is released, so its row shows a size, and tapping it opens the app detail
        // screen instead of a booking page.
        assertTrue(texts(row(list, 2010)).contains("MB"));
        row(list, 2010).performClick();
        assertEquals(AppDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list of bookable games, which the code opens as fragment 54, showing the game. */
    static Activity openList(Activity main, int appId) throws InterruptedException {
        ((PPBaseActivity) main).startDefaultActivity(54, null);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PPDefaultFragmentActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(PPDefaultFragmentActivity.class, listIntent).setup().visible().get();
        waitUntil(() -> row(list, appId) != null);
        return list;
    }

    /** The list, then the game's row. */
    static Activity openBookingPage(Activity main, int appId) throws InterruptedException {
        Activity list = openList(main, appId);
        row(list, appId).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookableDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BookableDetailActivity.class, detail).setup().visible().get();
        // The pre-order button becomes visible only after the page has loaded its data.
        waitUntil(() -> page.findViewById(R.id.pp_button_appointment).getVisibility() == View.VISIBLE);
        return page;
    }

    static View row(Activity activity, int appId) {
        return find(activity.getWindow().getDecorView(), appId);
    }

    private static View find(View view, int appId) {
        // A view matches only if its tag is a remote resource bean with this id and it is shown,
        // so views in hidden pages or tabs that carry the same tag are passed over.
        if (view.getTag() instanceof BaseRemoteResBean && ((BaseRemoteResBean) view.getTag()).resId == appId
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order: the first match wins, and null comes back
            // if no shown view carries the id.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), appId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // collect from the gift list test gathers the text; this method only supplies the root
        // view.
        collect(view, out);
        return out.toString();
    }

    static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " shown", view);
        // The matched TextView itself is clicked, so the text must sit on the view that handles
        // the click.
        view.performClick();
        // Idling after the click lets whatever the tap started run before the caller goes on.
        idle();
    }

    private static View withText(View view, String text) {
        // contentEquals compares the whole label, so "Pre-order" does not match "Pre-ordered".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
