/*
 * Lists the categories of the fragment's resource type in one request that is never paged. A tap
 * on a category row opens a default activity with that category's type, id and name.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.http.LoadingInfo;
import com.pp.assistant.bean.category.BaseCategoryBean;

/**
 * The categories of one resource type (command 1, argument "resourceType"); a tap opens the
 * apps of the category.
 */
public class CategoryFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "category";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 1;
        info.addArg("resourceType", resourceType);
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }

    @Override
    protected boolean isLoadEnabled(int frameIndex) {
        // With loading turned off, no further page is asked for, so the offset of 0 above stays
        // fixed and the list is what one page of PAGE_SIZE holds.
        return false;
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof BaseCategoryBean) {
            // A category opens its apps (default fragment 7).
            BaseCategoryBean category = (BaseCategoryBean) view.getTag();
            Bundle args = new Bundle();
            // The same resource type is passed on, so the opened app list keeps the type this list
            // was built for.
            args.putByte("resourceType", resourceType);
            args.putInt("categoryId", category.categoryId);
            args.putString("key_category_name", category.categoryName);
            mActivity.startDefaultActivity(7, args);
            return true;
        }
        // Taps on views whose tag is not a BaseCategoryBean, including views with no tag, go to
        // the parent's handling.
        return super.processClick(view, bundle);
    }
}
