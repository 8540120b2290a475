package com.pp.assistant.fragment;

import com.pp.assistant.bean.category.PPSubCategoryBean;

/** A game sub category tapped on the game home page, opened by SubCategoryClickTask. */
final class GameHomeSubCategoryTask extends SubCategoryClickTask {

    GameHomeSubCategoryTask(GameHomeFragment fragment, PPSubCategoryBean subCategory) {
        super(fragment, subCategory, (byte) 1);
    }
}
