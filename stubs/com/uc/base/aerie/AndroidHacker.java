package com.uc.base.aerie;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the Aerie module framework's Android hooks (the maker's framework, on no
 * registry): with no modules to bring in, nothing is hooked and no module path is added.
 */
final class AndroidHacker {
    private AndroidHacker() {
    }

    static void init(FrameworkContext framework, Context moduleContext, Object options) {
    }

    static List<String> getAssetPaths(AssetManager assets) {
        return Collections.emptyList();
    }
}
