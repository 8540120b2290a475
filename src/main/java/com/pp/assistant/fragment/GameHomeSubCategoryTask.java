package com.pp.assistant.fragment;

import android.os.Bundle;

import com.pp.assistant.bean.category.PPSubCategoryBean;

final class GameHomeSubCategoryTask implements Runnable {
    final GameHomeFragment fragment;
    final PPSubCategoryBean subCategory;

    GameHomeSubCategoryTask(GameHomeFragment fragment, PPSubCategoryBean subCategory) {
        this.fragment = fragment;
        this.subCategory = subCategory;
    }

    @Override
    public final void run() {
        // Opens the app list of the tapped sub category (default fragment 7).
        if (fragment.getCurrActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", (byte) 1);
        bundle.putInt("categoryId", subCategory.categoryId);
        bundle.putInt("subCategoryId", subCategory.categoryId);
        bundle.putString("key_category_name", subCategory.categoryName);
        bundle.putBoolean("key_is_from_home_cate", true);
        fragment.getCurrActivity().startDefaultActivity(7, bundle);
    }
}
