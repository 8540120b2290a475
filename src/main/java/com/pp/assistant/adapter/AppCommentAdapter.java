package com.pp.assistant.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.comment.CommentBean;
import com.pp.assistant.bean.comment.CommentsBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.view.rating.PPRatingBar;

/**
 * The comments of an app, or the replies of a comment, a row each (pp_item_comment). A comment's
 * row (pp_item_comment, its bean as tag) opens the comment with its replies.
 */
public class AppCommentAdapter extends BaseListAdapter {

    public AppCommentAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null && convertView.findViewById(R.id.pp_tv_comment_content) != null ? convertView
                : layoutInflater.inflate(R.layout.pp_item_comment, parent, false);
        bindComment(row, (CommentBean) items.get(position), fragment.getOnClickListener());
        return row;
    }

    /**
     * Shows the comment in a pp_item_comment row; a comment (not a reply) with a listener opens
     * its replies on a tap.
     */
    public static void bindComment(View row, CommentBean comment, View.OnClickListener listener) {
        ((TextView) row.findViewById(R.id.pp_tv_comment_user)).setText(comment.userName);
        ((TextView) row.findViewById(R.id.pp_tv_comment_time)).setText(
                DateFormat.format("yyyy-MM-dd", comment.time));
        ((TextView) row.findViewById(R.id.pp_tv_comment_content)).setText(comment.content);
        PPRatingBar score = (PPRatingBar) row.findViewById(R.id.pp_comment_score);
        TextView info = (TextView) row.findViewById(R.id.pp_tv_comment_info);
        if (comment instanceof CommentsBean) {
            CommentsBean bean = (CommentsBean) comment;
            score.setVisibility(bean.rating > 0 ? View.VISIBLE : View.GONE);
            score.setRating(bean.rating);
            info.setText(row.getResources().getString(R.string.pp_text_comment_info, bean.version, bean.phoneModel,
                    bean.replyCount));
            info.setVisibility(View.VISIBLE);
            row.setId(R.id.pp_item_comment);
            row.setTag(bean);
            row.setOnClickListener(listener);
        } else {
            score.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
        }
    }
}
