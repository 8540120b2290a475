/*
 * Puts a fixed block of navigation rows above the installed apps that UninstallFragment lists.
 * getRows builds one BaseCategoryBean per entry of SCREENS, storing the entry's index as
 * categoryId and its title from SCREEN_NAMES, and then appends the apps. processClick opens the
 * activity at that index for any view tagged with such a row and leaves other clicks to the base
 * class.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.activity.ApkManagerActivity;
import com.pp.assistant.activity.AppMoveActivity;
import com.pp.assistant.activity.AppRestoreActivity;
import com.pp.assistant.activity.AppUninstallActivity;
import com.pp.assistant.activity.AppUpdateIgnoreListActivity;
import com.pp.assistant.activity.PPAppUpdateActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.bean.category.BaseCategoryBean;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app manager (AppManagerActivity): a row per management screen (updates, ignored updates,
 * uninstall, apk files, move, restore), which a tap opens, then the installed apps with their
 * sizes and uninstall buttons.
 */
public class AppManageFragment extends UninstallFragment {

    /** The screens with the names of their rows. */
    @SuppressWarnings("unchecked")
    private static final Class<? extends PPBaseActivity>[] SCREENS = new Class[] {
            PPAppUpdateActivity.class, AppUpdateIgnoreListActivity.class, AppUninstallActivity.class,
            ApkManagerActivity.class, AppMoveActivity.class, AppRestoreActivity.class };
    /**
     * Parallel to SCREENS: index i names SCREENS[i], so both arrays must keep the same order and
     * length, since getRows walks SCREENS.length and indexes this array with it.
     */
    private static final int[] SCREEN_NAMES = { R.string.pp_upgrade, R.string.title_update_ignore_list,
            R.string.app_uninstall, R.string.title_apk_manager, R.string.title_app_move, R.string.title_app_restore };

    @Override
    protected String getTitleName() {
        return getString(R.string.title_app_manager);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "manage";
    }

    @Override
    protected List<BaseBean> getRows(List<LocalAppBean> apps) {
        List<BaseBean> rows = new ArrayList<BaseBean>();
        for (int i = 0; i < SCREENS.length; i++) {
            BaseCategoryBean row = new BaseCategoryBean();
            // The index is also the key processClick uses to pick the screen; for example, row 3
            // opens ApkManagerActivity.
            row.categoryId = i;
            row.categoryName = getString(SCREEN_NAMES[i]);
            row.listItemType = 1;
            rows.add(row);
        }
        // The apps follow the six screen rows, in the order they were given.
        rows.addAll(apps);
        return rows;
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof BaseCategoryBean) {
            // The opened screen receives no arguments.
            mActivity.startActivity(SCREENS[((BaseCategoryBean) view.getTag()).categoryId], null);
            return true;
        }
        return super.processClick(view, bundle);
    }
}
