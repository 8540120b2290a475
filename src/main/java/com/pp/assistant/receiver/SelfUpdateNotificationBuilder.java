/*
 * Builds the update-available notification that SelfUpdateResponseListener shows, reading its
 * context and settings from that listener. Tapping it opens LibActivity with the notice and launch
 * extras. The task attached as the dialog bean depends on the network at build time. It shares
 * notification id and request code -3 with InstallNotificationBuilder.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.NotificationTask;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;

final class SelfUpdateNotificationBuilder extends NotificationTask {
	final SelfUpdateBean updateBean;
	final RPPDTaskInfo taskInfo;
	final SelfUpdateResponseListener outer;

	SelfUpdateNotificationBuilder(final SelfUpdateResponseListener _outer,
			final SelfUpdateBean _bean, final RPPDTaskInfo _task) {
		outer = _outer;
		updateBean = _bean;
		taskInfo = _task;
	}

	@Override
	public final boolean canCancel() {
		// Cannot be cancelled while settings flag 7 is set.
		return !outer.settings.getFlag(7);
	}

	@Override
	public final int getNotifyId() {
		return -3;
	}

	@Override
	public final NotificationCompat.Builder getBuilder() {
		final Context ctx = outer.context;
		final SelfUpdateBean bean = updateBean;
		final RPPDTaskInfo task = taskInfo;
		Intent intent = new Intent(ctx, LibActivity.class);
		RPPDTaskInfo storedTask = TaskStore.getInstance().findTask(task.getUniqueId());
		// On Wi-Fi the built task is attached as is. On any other connection it is first resolved
		// against the stored task with the same unique id. With no connection, no dialog bean
		// extra is put at all.
		if (NetworkUtil.isWifiConnected(ctx)) {
			intent.putExtra("key_dialog_base_bean", task);
		} else if (NetworkUtil.isConnected(ctx)) {
			intent.putExtra("key_dialog_base_bean", DownloadTaskFactory.resolveAppTask(task,
					storedTask, false, bean, bean.isTrailUpdate()));
		}
		intent.putExtra("key_noti", "notice_");
		intent.putExtra("key_start_from_launch", true);
		PendingIntent pi = PendingIntent.getActivity(ctx, -3, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		String title = String.format(ctx.getString(R.string.self_update_notif_title), bean.versionName);
		String content = ctx.getString(R.string.self_update_notif_content);
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_small_icon).setTicker(title).setContentTitle(title).setContentText(content);
		notiBuilder.setContentIntent(pi);
		notiBuilder.setAutoCancel(true);
		return notiBuilder;
	}

}
