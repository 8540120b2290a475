/*
 * Builds the notification that offers to install a downloaded self-update file.
 * SelfUpdateTaskListener.remove creates it and hands it to NotificationHelper.show. Tapping it
 * starts the install intent for the task's local path, wrapped by IntentUtils. It uses
 * notification id -3, the same id SelfUpdateNotificationBuilder uses.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lib.common.tool.NotificationTask;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.config.RemoteViewFactory;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.utils.IntentUtils;
import com.pp.installhook.InstallHookHandler;

final class InstallNotificationBuilder extends NotificationTask {
	final SelfUpdateTaskListener outer;
	final RPPDTaskInfo taskInfo;
	final Context context;

	final SettingsManager settings;

	InstallNotificationBuilder(final SelfUpdateTaskListener _outer,
			final RPPDTaskInfo _task, final SettingsManager _settings,
			final Context _ctx) {
		outer = _outer;
		taskInfo = _task;
		settings = _settings;
		context = _ctx;
	}

	@Override
	public final boolean canCancel() {
		// Cancelling is blocked only when the task has action type 3 and settings flag 7 is set;
		// every other combination returns true.
		return !(taskInfo.getActionType() == 3
				&& settings.getFlag(7));
	}

	@Override
	public final int getNotifyId() {
		return -3;
	}

	@Override
	public final NotificationCompat.Builder getBuilder() {
		final Context ctx = context;
		Intent intent = InstallHookHandler
				.createInstallIntent(taskInfo.getLocalPath());
		intent.putExtra("key_noti", "notice_");
		// Request code -3 with FLAG_UPDATE_CURRENT means a later build here refreshes the extras
		// of a matching pending intent instead of making a new one, and FLAG_IMMUTABLE stops the
		// receiving side from altering it.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pi = PendingIntent.getActivity(ctx, -3,
				IntentUtils.wrapIntent(intent), flags);
		String title = ctx.getString(R.string.install_notif_title);
		RemoteViews views = RemoteViewFactory.createRemoteViews(title,
				ctx.getString(R.string.install_notif_content));
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_small_icon);
		NotificationCompat.Builder contentBuilder = notiBuilder.setTicker(title).setContent(views);
		contentBuilder.setContentIntent(pi);
		contentBuilder.setAutoCancel(true);
		return contentBuilder.setDefaults(0);
	}

}
