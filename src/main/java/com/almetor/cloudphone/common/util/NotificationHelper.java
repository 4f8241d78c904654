package com.almetor.cloudphone.common.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.ui.LauncherActivity;

/**
 * Singleton holding the context from AppConfig.getContext(); that context is captured on the first
 * getInstance call only.
 */
public class NotificationHelper {
	private static NotificationManager notificationManager;
	public static NotificationHelper instance;
	private Context context;

	MediaPlayer mediaPlayer = null;

	private NotificationHelper(Context context) {
		this.context = context;
	}

	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper(AppConfig.getContext());
		}
		return instance;
	}

	public final void showPushNotification(Context ctx,
			String pushcontent) {
		Intent intent = new Intent(context, LauncherActivity.class);
		intent.putExtra("nofification_type", "pushcontent_notification");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent.getActivity(context,
				35, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * The manager is a static field fetched once, so every later call reuses it.
	 */
	private void initNotificationManager() {
		if (notificationManager == null)
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Goes through getInstance first so notificationManager is set before cancel; calling cancel
	 * on the bare static field could hit null.
	 */
	public static void cancelNotification(int notificationId) {
		NotificationHelper instance = NotificationHelper.getInstance();
		instance.initNotificationManager();
		notificationManager.cancel(notificationId);
	}
}
