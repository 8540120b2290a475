/*
 * Exercises search as a person does it on the started phone: the header switcher opens search,
 * typing fills suggestions, and the search button or the keyboard action starts
 * SearchResultActivity. Each test shares one PhoneHarness, whose runUntil drives the polling in
 * waitUntil. Screens are checked through texts, which joins visible non-empty texts each after " |
 * ", and find, which returns the first visible view of a type. Downloads left running are paused
 * after each test so they do not carry into the next.
 */
package com.pp.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.downloader.task.TaskScheduler2;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.SearchResultActivity;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.search.PPSearchEditText;
import com.pp.assistant.view.state.item.PPAppSearchResultEXStateView;
import com.pp.assistant.view.state.item.PPAppSearchResultMatchStateView;
import com.pp.assistant.view.state.item.PPAppSearchResultMsgStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Search from the home header: hot words, history, suggestions and results of the stand-in's
 * catalogue, paging, the empty and unmatched keywords. The window is in touch mode, as a phone's is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchFragmentTest {

    @Test
    public void headerSearchSuggestsFindsAndPagesThroughTheCatalogue() throws Exception {
        Activity main = openSearch();
        PPSearchEditText box = typeInto(main, "gem");
        ListView suggestions = main.findViewById(R.id.search_suggest_list);
        waitUntil(() -> texts(suggestions).contains("Gem Cascade"));
        // The suggestion only proves the catalogue answered; the search itself runs on the exact
        // name typed here.
        box.setText("Gem Cascade");
        main.findViewById(R.id.btn_search).performClick();
        Activity results = next(main, SearchResultActivity.class);
        waitUntil(() -> find(results.getWindow().getDecorView(), PPAppSearchResultMatchStateView.class) != null);
        View match = find(results.getWindow().getDecorView(), PPAppSearchResultMatchStateView.class);
        assertTrue(texts(match).contains("Gem Cascade"));

        // a second keyword from the results' own box: ten results a page, the next on scrolling
        PPSearchEditText again = typeInto(results, "a");
        ListView moreSuggestions = results.findViewById(R.id.search_suggest_list);
        waitUntil(() -> texts(moreSuggestions).contains("Gem Cascade"));
        // Sending the keyboard's search action searches without the button.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PPListView list = results.findViewById(R.id.pp_content_list);
        // The first page of results for "a" holds ten rows.
        waitUntil(() -> rows(list) == 10);
        assertTrue(find(list, PPAppSearchResultEXStateView.class) != null);
        // Reporting a scroll whose last visible item is the list's last one (first visible count -
        // 1, one visible, count in total) makes the list load the next page, giving twenty rows.
        list.onScroll(list, list.getCount() - 1, 1, list.getCount());
        waitUntil(() -> rows(list) == 20);

        // a result's download brings the apps of its category under it, each with its message row
        find(list, PPAppSearchResultEXStateView.class).stateTextView.performClick();
        waitUntil(() -> find(list, PPAppSearchResultMsgStateView.class) != null);
        // Only visible, non-empty texts are joined, so the message row reads as these four parts
        // in view order.
        assertEquals(" | Download | Word Garden | 3.2M downloads · 37.2 MB",
                texts(find(list, PPAppSearchResultMsgStateView.class)));

        // Pressing the row itself, rather than its state text, opens the app's detail page.
        find(list, PPAppSearchResultEXStateView.class).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndOneWithoutMatchShowsTheEmptyState() throws Exception {
        Activity main = openSearch();
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        // A null next activity proves the empty keyword started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        typeInto(main, "zzqx");
        main.findViewById(R.id.btn_search).performClick();
        Activity results = next(main, SearchResultActivity.class);
        waitUntil(() -> texts(results.getWindow().getDecorView()).contains("Nothing found"));
    }

    @Test
    public void historyListsSearchesNewestFirstAndClearsOnRequest() throws Exception {
        Activity main = openSearch();
        for (String keyword : new String[] {"tile", "sky"}) {
            typeInto(main, keyword);
            main.findViewById(R.id.btn_search).performClick();
            next(main, SearchResultActivity.class);
            // a search starts once per 200 ms
            phone.idle(300);
        }
        waitUntil(() -> main.findViewById(R.id.pp_search_clear_history_text_view) != null);
        View history = (View) main.findViewById(R.id.pp_search_clear_history_text_view).getParent();
        // The history panel is the parent of the clear-history text; searches are listed newest
        // first, so "sky" precedes "tile".
        waitUntil(() -> texts(history).startsWith(" | sky | tile | "));

        main.findViewById(R.id.pp_search_clear_history_text_view).performClick();
        // Clearing asks for confirmation in a CustomDialog, and its right button confirms.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.rightButton.performClick();
        phone.idle(100);
        // collect skips views that are not VISIBLE, so an empty string means no visible history
        // text remains, and the clear text is gone from the tree.
        assertEquals("", texts(history));
        assertNull(main.findViewById(R.id.pp_search_clear_history_text_view));
    }

    @Test
    public void suggestionsForAnOlderTextAreDropped() throws Exception {
        Activity main = openSearch();
        typeInto(main, "ca");
        typeInto(main, "cand");
        ListView suggestions = main.findViewById(R.id.search_suggest_list);
        // "ca" and "cand" are typed back to back, so a reply for "ca" may still arrive late.
        waitUntil(() -> texts(suggestions).contains("Candy Rows"));
        phone.idle(300);
        // After a further 300 ms, only the "cand" suggestion is shown, so any late reply for the
        // older text was not applied.
        assertEquals(" | Candy Rows | 2.5M downloads", texts(suggestions));
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets its own harness.
     */
    private final PhoneHarness phone = new PhoneHarness();

    /** A download that a test leaves running stops with it. */
    @After
    public void stopDownloads() {
        // The scheduler is a process-wide singleton, so a task still downloading would otherwise
        // keep running into the next test.
        TaskScheduler2.getInstance().pauseDownloads();
    }

    private Activity openSearch() throws Exception {
        Activity main = phone.start();
        main.findViewById(R.id.search_switcher).performClick();
        // The hot-words panel showing "Popular games" marks the search screen as ready.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Popular games"));
        return main;
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        phone.runUntil("the screen", done);
    }

    private static PPSearchEditText typeInto(Activity activity, String text) {
        PPSearchEditText box = activity.findViewById(R.id.search_box);
        // A phone's window is in touch mode, and the box must also accept focus before typing, as
        // it does when the keyboard opens.
        assertTrue(box.isInTouchMode());
        assertTrue("the search box takes the keyboard", box.requestFocus());
        box.setText(text);
        return box;
    }

    /** The result rows that the list's adapter holds. */
    private static int rows(ListView list) {
        // A HeaderViewListAdapter also counts header and footer rows, so the wrapped adapter is
        // unwrapped to count result rows only.
        Adapter adapter = list.getAdapter();
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : adapter).getCount();
    }

    /** The activity that from started last, as the phone starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The texts a person sees in the view, in order, each after " | ". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // A match that is not VISIBLE is passed over, but its children are still searched, each
        // judged by its own visibility flag only.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
