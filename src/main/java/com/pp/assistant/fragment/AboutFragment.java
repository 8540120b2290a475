/*
 * Builds the about page as a two-row list and opens the feedback page from it. loadFrame makes one
 * row with the app's label and version and one feedback row tagged with ROW_FEEDBACK, then hands
 * both to showRows. processClick reads the tapped view's tag and opens FeedbackActivity only for
 * the feedback row; every other tap goes to the superclass.
 */
package com.pp.assistant.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.activity.FeedbackActivity;
import com.pp.assistant.bean.category.BaseCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The about page: the app's name and version, and the way to the feedback page.
 */
public class AboutFragment extends RowListFragment {

    /** The row that opens the feedback page. */
    private static final int ROW_FEEDBACK = 1;

    @Override
    protected String getTitleName() {
        return getString(R.string.pp_text_about);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "about";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "about";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<BaseBean> rows = new ArrayList<BaseBean>();
        BaseCategoryBean version = new BaseCategoryBean();
        // The label and the version are joined by one space; when the version is unknown it is the
        // empty string, so the row shows the label followed by a space.
        version.categoryName = getAppLabel() + " " + getVersionName();
        rows.add(version);
        BaseCategoryBean feedback = new BaseCategoryBean();
        feedback.categoryId = ROW_FEEDBACK;
        feedback.categoryName = getString(R.string.pp_text_feedback);
        rows.add(feedback);
        showRows(frameIndex, rows);
    }

    private CharSequence getAppLabel() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
    }

    private String getVersionName() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // A package without a versionName yields "" rather than the text "null" in the row.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        // A tag that is not a BaseCategoryBean, or a row with another categoryId, falls through to
        // the superclass's click handling.
        if (view.getTag() instanceof BaseCategoryBean
                && ((BaseCategoryBean) view.getTag()).categoryId == ROW_FEEDBACK) {
            mActivity.startActivity(FeedbackActivity.class, null);
            return true;
        }
        return super.processClick(view, bundle);
    }
}
