package com.pp.assistant.video.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the likes of videos in step across the pages that show them: a page registers a
 * LikeListener while it shows videos, and a like on any page is passed to all of them.
 */
public class LikeEventHelper {

    public interface LikeListener {
        void onLikeChanged(long id, boolean liked, int likedNum);
    }

    private static final LikeEventHelper INSTANCE = new LikeEventHelper();

    private final List<LikeListener> listeners = new ArrayList<>();

    public static LikeEventHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(LikeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(LikeListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyLikeChanged(long id, boolean liked, int likedNum) {
        for (LikeListener listener : new ArrayList<>(listeners)) {
            listener.onLikeChanged(id, liked, likedNum);
        }
    }
}
