package com.pp.assistant.fragment;

import android.os.Bundle;

import com.pp.assistant.bean.category.PPSubCategoryBean;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * A sub category tapped on a home page; resourceType is 0 (soft) unless the page says 1 (game,
 * GameHomeSubCategoryTask).
 */
class SubCategoryClickTask implements Runnable {
    final BaseFragment fragment;
    final PPSubCategoryBean subCategory;
    final byte resourceType;

    SubCategoryClickTask(BaseFragment fragment, PPSubCategoryBean subCategory) {
        this(fragment, subCategory, (byte) 0);
    }

    SubCategoryClickTask(BaseFragment fragment, PPSubCategoryBean subCategory, byte resourceType) {
        this.fragment = fragment;
        this.subCategory = subCategory;
        this.resourceType = resourceType;
    }

    @Override
    public final void run() {
        // Opens the app list of the tapped sub category (default fragment 7).
        if (fragment.getCurrActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", resourceType);
        bundle.putInt("categoryId", subCategory.categoryId);
        bundle.putInt("subCategoryId", subCategory.categoryId);
        bundle.putString("key_category_name", subCategory.categoryName);
        bundle.putBoolean("key_is_from_home_cate", true);
        fragment.getCurrActivity().startDefaultActivity(7, bundle);
    }
}
