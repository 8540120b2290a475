package com.pp.assistant.fragment.base;

import com.pp.assistant.bean.category.CategoryBean;

/** A character category that was tapped, logged by CategoryClickLogRunnable as resType "character". */
final class CharacterClickLogRunnable extends CategoryClickLogRunnable {

    CharacterClickLogRunnable(BaseViewFragment fragment, String clickTarget, CategoryBean categoryBean) {
        super(fragment, clickTarget, categoryBean, "character");
    }
}
