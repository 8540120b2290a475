package com.lib.cache;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.PPThumbnailUrlBean;

import java.util.List;

/**
 * The Gson type of the thumbnail size list that DefaultImageLoader reads from its setting.
 */
final class ThumbnailListType extends TypeToken<List<PPThumbnailUrlBean>> {
    final DefaultImageLoader loader;

    ThumbnailListType(DefaultImageLoader loader) {
        this.loader = loader;
    }
}
