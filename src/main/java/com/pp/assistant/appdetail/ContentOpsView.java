/*
 * Shows a review card's text in one text view, found once when the card is made; each bindData
 * passes the data to the base class and then sets the text.
 */
package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.ViewStub;
import android.widget.TextView;

import com.pp.assistant.R;

/**
 * A detail page's review card: the review's title and text (AppDetailConverter.toContentData).
 */
public class ContentOpsView extends AppDetailView<CharSequence> {
    private final TextView contentView;

    public ContentOpsView(Context context, ViewStub viewStub) {
        super(context, viewStub);
        contentView = (TextView) findView(R.id.pp_tv_detail_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_detail_content_ops;
    }

    @Override
    public void bindData(CharSequence content) {
        super.bindData(content);
        // setText takes the CharSequence as it is, so spans in it, such as a bold title, are kept.
        contentView.setText(content);
    }
}
