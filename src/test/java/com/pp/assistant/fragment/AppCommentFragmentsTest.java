/*
 * Drives the comment screens from an app's detail page through PhoneHarness. openComments opens
 * the detail page for app 2001, taps "All comments" and waits for rows in the list activity it
 * starts. One test scrolls to the end to load a second page, then checks that an empty send is
 * refused and that a posted comment lands first with the field cleared. The other opens Mia's
 * comment and checks its replies on the detail activity. rows and comment read the adapter wrapped
 * under the list's header adapter, so header and footer views never count as comments.
 */
package com.pp.assistant.fragment;

import static com.pp.assistant.fragment.AppDetailFragmentTest.openDetail;
import static com.pp.assistant.fragment.SearchFragmentTest.next;
import static com.pp.assistant.fragment.SearchFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppCommentDetailActivity;
import com.pp.assistant.activity.AppCommentListActivity;
import com.pp.assistant.bean.comment.CommentsBean;
import com.pp.assistant.view.listview.PPListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An app's comments from its detail page: the list a page at a time, writing one, and a comment
 * with its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCommentFragmentsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own harness.
     */
    private final PhoneHarness phone = new PhoneHarness();

    @Test
    public void commentsPageOnAndAPostedOneShowsFirstWhileAnEmptyOneIsRefused() throws Exception {
        Activity comments = openComments();
        PPListView list = comments.findViewById(R.id.pp_content_list);
        int shown = rows(list);
        assertTrue(shown >= 10);
        // Reporting the last item as visible makes the list believe it reached its end, which asks
        // for the next page; runUntil then waits for the count to grow past the first page's.
        list.onScroll(list, list.getCount() - 1, 1, list.getCount());
        phone.runUntil("the next page", () -> rows(list) > shown);

        comments.findViewById(R.id.pp_tv_comment_send).performClick();
        // Sending with the field still empty must only show this toast and add no row.
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast());

        ((TextView) comments.findViewById(R.id.pp_et_comment)).setText("Fun on the bus");
        comments.findViewById(R.id.pp_tv_comment_send).performClick();
        // The new comment is expected at index 0, above the older ones, not at the end.
        phone.runUntil("the posted comment", () -> rows(list) > 0 && "Fun on the bus".equals(comment(list, 0).content));
        assertEquals("", ((TextView) comments.findViewById(R.id.pp_et_comment)).getText().toString());
    }

    @Test
    public void aCommentOpensWithItsReplies() throws Exception {
        Activity comments = openComments();
        PPListView list = comments.findViewById(R.id.pp_content_list);
        // Rows are matched by the CommentsBean set as each row view's tag, and only rows currently
        // laid out as children are searched, so Mia must be among them or performClick fails on
        // null.
        View mia = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof CommentsBean && "Mia".equals(((CommentsBean) tag).userName)) {
                mia = list.getChildAt(i);
            }
        }
        mia.performClick();
        Activity detail = next(comments, AppCommentDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        phone.runUntil("the replies", () -> texts(page).contains("Try the hint button."));
        // The fragments include the separators that texts puts between pieces of text, so they
        // also fix the order of name, body, meta line and reply.
        assertTrue(texts(page), texts(page).contains(" | Mia | ") && texts(page).contains(
                " | Great puzzles, I play it every day. | v4.9.2 · Pixel 7 · 3 replies | Noah | ")
                && texts(page).contains(" | Same here! | Zoe | "));
    }

    private Activity openComments() throws Exception {
        Activity detail = openDetail(phone, 2001);
        phone.runUntil("the comments", () -> texts(detail.getWindow().getDecorView()).contains("All comments"));
        detail.findViewById(R.id.pp_tv_detail_all_comments).performClick();
        Activity comments = next(detail, AppCommentListActivity.class);
        PPListView list = comments.findViewById(R.id.pp_content_list);
        phone.runUntil("the comments", () -> rows(list) > 0);
        return comments;
    }

    private static int rows(PPListView list) {
        // The list's adapter is the header wrapper; its wrapped adapter counts only the comments.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static CommentsBean comment(PPListView list, int index) {
        return (CommentsBean) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
    }
}
