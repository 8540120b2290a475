package com.lib.statistics;

import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ByteStringPair;

import java.util.List;
import java.util.Random;

/**
 * The shared random source of the beans' getRandomUrl(), and a pick among a list's items.
 */
public final class RandomUtil {

    private static final Random random = new Random();

    public static Random getRandom() {
        return random;
    }

    /**
     * The random url of a randomly chosen item; null for a null or empty list.
     */
    public static ByteStringPair getRandomUrl(List<? extends BaseBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        BaseBean bean = list.get(random.nextInt(list.size()));
        return bean == null ? null : bean.getRandomUrl();
    }
}
