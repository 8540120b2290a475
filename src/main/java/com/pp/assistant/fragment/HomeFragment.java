package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.http.LoadingInfo;

/**
 * The apps of a category (default fragment 7): "categoryId" and "subCategoryId" of resource type
 * "resourceType", titled "key_category_name" (command 75).
 */
public class HomeFragment extends ResourceListFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        if (title == null) {
            title = bundle.getString("key_category_name");
        }
        // Callers put the resource type as a byte or as an int.
        if (resourceType == 0) {
            resourceType = (byte) bundle.getInt("resourceType", 0);
        }
    }

    @Override
    public CharSequence getCurrPageName() {
        return "category_app_list";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 75;
        info.addArg("resourceType", resourceType);
        info.addArg("categoryId", mArgs.getInt("categoryId"));
        info.addArg("subCategoryId", mArgs.getInt("subCategoryId"));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
