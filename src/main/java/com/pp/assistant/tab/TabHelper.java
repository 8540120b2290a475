package com.pp.assistant.tab;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.common.bean.TabConfig;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.widgets.textview.IconTextView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;

import java.util.ArrayList;

/**
 * The last tab of the home screen, the explore entry. The server's config may give it a name,
 * icons and sub tabs (key_discover_tab_config, a TabConfig as JSON); without one it is a single
 * native tab under the default title.
 */
public final class TabHelper {

    /** The title the tab has when the config gives none. */
    public static final String defaultTitle = PPApplication.getAppContext().getString(R.string.pp_text_explore);

    public IconTextView tabView;
    public final TabConfig tabConfig;
    public final String title;
    public final String iconUrl;
    public final String selectedIconUrl;

    public TabHelper() {
        TabConfig config = null;
        String json = ShareDataManager.getInstance().getString("key_discover_tab_config", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                config = new Gson().fromJson(json, TabConfig.class);
            } catch (RuntimeException e) {
                config = null;
            }
        }
        if (config == null || config.subTabs == null || config.subTabs.isEmpty()) {
            config = defaultConfig(config);
        }
        tabConfig = config;
        title = TextUtils.isEmpty(config.tabName) ? defaultTitle : config.tabName;
        iconUrl = config.tabIconUrl;
        selectedIconUrl = config.tabIconPUrl;
    }

    private static TabConfig defaultConfig(TabConfig given) {
        TabConfig config = given != null ? given : new TabConfig();
        TabConfig.SubTab subTab = new TabConfig.SubTab();
        subTab.name = TextUtils.isEmpty(config.tabName) ? defaultTitle : config.tabName;
        subTab.type = "native";
        config.subTabs = new ArrayList<TabConfig.SubTab>();
        config.subTabs.add(subTab);
        return config;
    }

    /**
     * The tab's text in the tab bar's look: one line, centered.
     */
    public static void applyStyle(IconTextView tabView) {
        if (tabView == null) {
            return;
        }
        tabView.setSingleLine(true);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setGravity(android.view.Gravity.CENTER);
    }
}
