/*
 * Posts and cancels the app's push notification through a lazily created singleton bound to the
 * AppConfig context, with the NotificationManager fetched once into a static field. Tapping the
 * notification opens LauncherActivity with an extra marking it as a push.
 */
package com.almetor.cloudphone.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.ui.LauncherActivity;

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
		// SINGLE_TOP with CLEAR_TOP brings an existing LauncherActivity to the front instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code and notification id are both 35, so each new push replaces the previous one
		// and FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				35, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		initNotificationManager();
		String title = context.getString(R.string.app_name);
		// Channels exist only from API 26; the "push" channel is created on every call before
		// notifying.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
		}
		notificationManager.notify(35, new NotificationCompat.Builder(context, "push")
				.setSmallIcon(R.drawable.call).setContentTitle(title).setContentText(pushcontent)
				.setContentIntent(pendingIntent).setAutoCancel(true).build());
	}

	private void initNotificationManager() {
		if (notificationManager == null)
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void cancelNotification(int notificationId) {
		// Goes through getInstance so the manager is set even if nothing was shown yet;
		// cancelNotification(35) removes the push notification.
		NotificationHelper.getInstance().initNotificationManager();
		notificationManager.cancel(notificationId);
	}
}
