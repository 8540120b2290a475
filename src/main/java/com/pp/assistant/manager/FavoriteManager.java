/*
 * Stores favorite apps as one string set, "favorites", in the private "pp_favorite" preferences,
 * with each entry written as "resType:appId". Updating, listing and querying all read that set.
 * Update and list run under the instance lock. Results reach the callbacks synchronously, on the
 * calling thread.
 */
package com.pp.assistant.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's favorite apps, kept on the device by resource type and app id.
 */
public final class FavoriteManager {

    public interface UpdateCallback {
        void onFavoriteUpdated(boolean success, boolean favorite);
    }

    public interface QueryCallback {
        void onFavoriteQueried(boolean favorite);
    }

    private static final FavoriteManager instance = new FavoriteManager();

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return PPApplication.getAppContext().getSharedPreferences("pp_favorite", Context.MODE_PRIVATE);
    }

    /**
     * Example: resType 1 and appId 42 give "1:42"; getFavorites splits at the colon to undo this.
     */
    private static String key(int appId, int resType) {
        return resType + ":" + appId;
    }

    /**
     * Adds (add true) or removes the app; key is the id the web page names it by.
     */
    public synchronized void updateFavorite(boolean add, int appId, int resType, Integer key, UpdateCallback callback) {
        // The set is copied before editing because the instance returned by getStringSet must not
        // be modified in place.
        Set<String> favorites = new HashSet<String>(prefs().getStringSet("favorites", new HashSet<String>()));
        // changed is false when adding an entry already present or removing one that is absent.
        boolean changed = add ? favorites.add(key(appId, resType)) : favorites.remove(key(appId, resType));
        // With nothing changed there is nothing to write, so success is reported without a commit;
        // otherwise the synchronous commit's result is reported.
        boolean saved = !changed || prefs().edit().putStringSet("favorites", favorites).commit();
        if (callback != null) {
            callback.onFavoriteUpdated(saved, add);
        }
    }

    /**
     * The favorite apps, each as {appId, resType}, in no set order.
     */
    public synchronized List<int[]> getFavorites() {
        List<int[]> list = new ArrayList<int[]>();
        for (String key : prefs().getStringSet("favorites", new HashSet<String>())) {
            int colon = key.indexOf(':');
            // Parts are swapped back: "1:42" becomes {42, 1}.
            list.add(new int[] {Integer.parseInt(key.substring(colon + 1)), Integer.parseInt(key.substring(0, colon))});
        }
        return list;
    }

    public void queryFavorite(int appId, int resType, QueryCallback callback) {
        // Not synchronized; it only reads the stored set, so no copy is made.
        boolean favorite = prefs().getStringSet("favorites", new HashSet<String>()).contains(key(appId, resType));
        if (callback != null) {
            callback.onFavoriteQueried(favorite);
        }
    }
}
