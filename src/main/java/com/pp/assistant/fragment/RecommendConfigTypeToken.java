package com.pp.assistant.fragment;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.RecordCounts;

/**
 * The stored type of the "KEY_CONFIG_APPS_RECOMMEND" setting as the home page reads it.
 */
final class RecommendConfigTypeToken extends TypeToken<RecordCounts> {
    final SoftHomeFragment fragment;

    RecommendConfigTypeToken(SoftHomeFragment fragment) {
        this.fragment = fragment;
    }
}
