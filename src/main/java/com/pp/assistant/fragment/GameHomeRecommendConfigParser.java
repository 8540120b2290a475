package com.pp.assistant.fragment;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.RecordCounts;

/**
 * The stored type of the "KEY_CONFIG_APPS_RECOMMEND" setting as the home page reads it.
 */
final class GameHomeRecommendConfigParser extends TypeToken<RecordCounts> {
    final GameHomeFragment fragment;

    GameHomeRecommendConfigParser(GameHomeFragment fragment) {
        this.fragment = fragment;
    }
}
