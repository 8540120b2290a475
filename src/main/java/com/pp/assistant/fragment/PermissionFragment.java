package com.pp.assistant.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.bean.category.BaseCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app asks the user for (PermissionActivity): those of PERMISSIONS that it
 * doesn't hold yet, one row each, asked for all at once; PermissionActivity goes on once the user
 * has answered, whether granted or refused.
 */
public class PermissionFragment extends RowListFragment {

    /**
     * Phone state gives the crash reports the device id (MobilePermissionCheckTask), storage holds
     * the downloads and the caches, location the city code (LocationInitTask).
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};

    public static final int REQUEST_PERMISSIONS = 1;

    /** The permissions of PERMISSIONS that the app doesn't hold. */
    public static List<String> getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.pp_text_permission);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "permission";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "permission";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<String> missing = getMissingPermissions(mContext);
        if (missing.isEmpty()) {
            mActivity.finishSelf();
            return;
        }
        List<BaseBean> rows = new ArrayList<BaseBean>();
        for (String permission : missing) {
            BaseCategoryBean row = new BaseCategoryBean();
            row.categoryName = label(permission);
            rows.add(row);
        }
        showRows(frameIndex, rows);
        getActivity().requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
    }

    private String label(String permission) {
        try {
            PermissionInfo info = mContext.getPackageManager().getPermissionInfo(permission, 0);
            return info.loadLabel(mContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
