package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.ViewStub;

import com.pp.assistant.R;

/**
 * The gap that sets a detail page's lower parts off from its header.
 */
public class SectionView extends AppDetailView<Object> {

    public SectionView(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_detail_section;
    }
}
