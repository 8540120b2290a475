package com.pp.assistant.manager;

import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.sharedata.callback.ConfigCallback;
import com.pp.assistant.bean.resource.ad.PPRangAdBean;
import com.pp.assistant.view.tabcontainer.TabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels of the explore page and its tab strip. The channels are part of the downloaded
 * configuration ("key_discover_tab_list"); they are read once, kept in tabs, and read again when
 * the configuration is fetched anew (requestTabs). The strip follows the pager with its indicator.
 */
public final class DiscoverTabManager extends TabStrip {

    public interface TabsListener {
        void onTabsChanged(List<PPRangAdBean> tabs);
    }

    public interface IndicatorCallback {
        void onIndicatorScrolled(int position, float positionOffset);
    }

    public static List<PPRangAdBean> tabs;
    /**
     * Tabs by their position, filled as they are looked up.
     */
    public static Map<Integer, PPRangAdBean> cache;
    /**
     * Told when requestTabs brings another channel list.
     */
    public static TabsListener listener;
    /**
     * Told where the indicator of the shown strip moves to.
     */
    public static IndicatorCallback callback;
    /**
     * Reads the channels again when the configuration changes them; set by requestTabs.
     */
    private static ConfigCallback follower;

    public DiscoverTabManager(TabCallback pagerCallback, ViewGroup parent, List<String> names, int tabTextPadding) {
        super(pagerCallback, parent, names, tabTextPadding);
    }

    /**
     * Moves the strip with the pager: position is the page on the left, offset how far (0..1) the
     * next one has come in.
     */
    public void scrollIndicator(int position, float positionOffset) {
        if (scrollContainer != null && underline != null) {
            int centerOffset = (viewportWidth - underline.getLayoutParams().width) >> 1;
            scrollContainer.scrollTo(-Math.round((position + positionOffset) * viewportWidth) - centerOffset, 0);
        }
        if (callback != null) {
            callback.onIndicatorScrolled(position, positionOffset);
        }
    }

    /**
     * Reads the channel list of the configuration; without one the list is empty.
     */
    public static synchronized void init() {
        List<PPRangAdBean> loaded = ShareDataManager.getInstance().getObject("key_discover_tab_list",
                new TypeToken<List<PPRangAdBean>>() {
                }, null);
        tabs = loaded == null ? new ArrayList<PPRangAdBean>() : new ArrayList<PPRangAdBean>(loaded);
        cache = new HashMap<Integer, PPRangAdBean>();
    }

    public static synchronized List<PPRangAdBean> getTabs() {
        if (tabs == null) {
            init();
        }
        return tabs;
    }

    public static List<String> getTabNames() {
        List<String> names = new ArrayList<String>();
        for (PPRangAdBean tab : getTabs()) {
            names.add(tab.resName);
        }
        return names;
    }

    /**
     * The channel at the index, or null past the end.
     */
    public static synchronized PPRangAdBean getTabAd(int index) {
        List<PPRangAdBean> list = getTabs();
        if (index < 0 || index >= list.size()) {
            return null;
        }
        if (cache == null) {
            cache = new HashMap<Integer, PPRangAdBean>();
        }
        PPRangAdBean tab = cache.get(index);
        if (tab == null) {
            tab = list.get(index);
            cache.put(index, tab);
        }
        return tab;
    }

    /**
     * Follows the explore configuration: reads the channels now, and again each time a fetched
     * configuration changes them or the explore tab's sub tabs; a changed list is told to the
     * listener.
     */
    public static synchronized void requestTabs() {
        if (follower != null) {
            return;
        }
        follower = new ConfigCallback() {
            @Override
            public void onConfigChanged(String key) {
                List<PPRangAdBean> old = tabs;
                init();
                List<PPRangAdBean> current = tabs;
                TabsListener tabsListener = listener;
                if (tabsListener != null && (old == null || !old.equals(current))) {
                    tabsListener.onTabsChanged(current);
                }
            }
        };
        ShareDataManager.getInstance().addListener("key_discover_tab_list", follower);
        // the explore tab's own configuration is followed too, so the next main screen shows it
        ShareDataManager.getInstance().addListener("key_discover_tab_config", follower);
    }

    /**
     * Forgets the channels; the next look-up reads them again.
     */
    public static synchronized void release() {
        tabs = null;
        if (cache != null) {
            cache.clear();
        }
    }
}
