package com.pp.assistant.event;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.manager.handler.TaskActionHandler;
import com.pp.assistant.view.listview.item.ListItemInfo;

/**
 * Switches and ids of this build that the screens ask for, read from the shared configuration
 * with the build's defaults, and the launch of an installed app.
 */
public final class AppLaunchHelper {

    public static String getSelfPackageName() {
        return PPApplication.getAppContext().getPackageName();
    }

    public static int getProductId() {
        return PPApplication.getProductId();
    }

    public static boolean isDebugEnabled() {
        Context context = PPApplication.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether links from other apps may open the external dialogs.
     */
    public static boolean isAllowed() {
        return ShareDataManager.getInstance().getBoolean("key_external_invoke_enabled", true);
    }

    /**
     * Marks this launch as started by another app through the INVOKE action.
     */
    public static void onExternalInvoke() {
        PPApplication.setLaunchSource("external_invoke");
    }

    public static boolean useCustomShare() {
        return ShareDataManager.getInstance().getBoolean("key_custom_share_panel", true);
    }

    public static boolean isInstallCleanEnabled() {
        return ShareDataManager.getInstance().getBoolean("key_install_clean_enabled", true);
    }

    /**
     * Whether the restore of the download records of the taobao downloader is skipped.
     */
    public static boolean shouldSkipTBRestore() {
        return ShareDataManager.getInstance().getBoolean("key_skip_tb_restore", false);
    }

    public static int getRecommendPositionId() {
        return ShareDataManager.getInstance().getInt("key_choice_recommend_position_id", 1);
    }

    public static int getFirstRankPositionId() {
        return ShareDataManager.getInstance().getInt("key_choice_first_rank_position_id", 2);
    }

    public static int getSecondRankPositionId() {
        return ShareDataManager.getInstance().getInt("key_choice_second_rank_position_id", 3);
    }

    public static int getGamePositionId() {
        return ShareDataManager.getInstance().getInt("key_game_position_id", 4);
    }

    public static int getChoiceLayoutId() {
        return R.layout.pp_fragment_choice;
    }

    /**
     * Installs the finished download of the resource.
     */
    public static void installApp(Context context, long uniqueId) {
        RPPDTaskInfo task = TaskStore.getInstance().findTask(uniqueId);
        if (task != null && task.isCompleted()) {
            TaskActionHandler.installTask(task);
        }
    }

    /**
     * Asks the system to uninstall the package.
     */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A download asked for on a mobile network in Wi-Fi-only mode waits for Wi-Fi; the user is told.
     */
    public static void handleWifiOnlyDownload(Context context, long uniqueId) {
        ToastUtil.showToast(R.string.pp_toast_download_wait_wifi);
    }

    /**
     * Opens an installed app at its launcher activity; does nothing when it has none.
     */
    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The header that a pull-to-refresh page shows above its content: a spinner 48 dp high; a pull
     * refreshes past twice its height.
     */
    public static ListItemInfo createRefreshHeader() {
        final Context context = PPApplication.getAppContext();
        final int height = DisplayUtil.dpToPx(48.0);
        final ProgressBar spinner = new ProgressBar(context);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return new ListItemInfo() {
            @Override
            public View getItemView() {
                return spinner;
            }

            @Override
            public int getGroupIndex() {
                return 0;
            }

            @Override
            public int getIndexInGroup() {
                return 0;
            }

            @Override
            public boolean isMultiLine() {
                return false;
            }

            @Override
            public int getItemHeight() {
                return height;
            }

            @Override
            public int getItemPosition() {
                return 1;
            }
        };
    }
}
