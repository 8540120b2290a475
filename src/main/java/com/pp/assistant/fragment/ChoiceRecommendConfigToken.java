package com.pp.assistant.fragment;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.AppsRecommendConfig;

/**
 * The stored type of the "KEY_CONFIG_APPS_RECOMMEND" setting as the choice page reads it.
 */
final class ChoiceRecommendConfigToken extends TypeToken<AppsRecommendConfig> {
    final ChoiceFragment fragment;

    ChoiceRecommendConfigToken(ChoiceFragment fragment) {
        this.fragment = fragment;
    }
}
