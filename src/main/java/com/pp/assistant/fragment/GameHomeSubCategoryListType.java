package com.pp.assistant.fragment;

import com.google.gson.reflect.TypeToken;
import com.pp.assistant.bean.category.PPSubCategoryBean;

import java.util.List;

/**
 * The type of a stored list of sub categories.
 */
final class GameHomeSubCategoryListType extends TypeToken<List<PPSubCategoryBean>> {
    final GameHomeFragment fragment;

    GameHomeSubCategoryListType(GameHomeFragment fragment) {
        this.fragment = fragment;
    }
}
