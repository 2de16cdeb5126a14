/*
 * Handles push messaging callbacks by logging them and showing toasts, status bar notifications or
 * a registration hand-off. The message and deleted-count callbacks call showNotification, which
 * builds a notification that opens ActPushMessage with the text in "gcm_msg". A new registration
 * id is sent to ServiceGCMIdStore in the "gcm_id" extra. The static notificationId is shared by
 * every notification made in the process.
 */
package garmelia.bestexams;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Android GCM intent service
 */
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Static so the count carries across service instances; each notification moves it on by one.
	 */
	static int notificationId = 1;

	/**
	 * Default constructor
	 */
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Shows the notification icon on the status bar
	 * 
	 * @param context
	 *            The application's context.
	 */
	private static void showNotification(final Context context, final String message)
	{
		long when = System.currentTimeMillis();
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Built first with the deprecated constructor for icon, ticker text and time, then rebuilt
		// through recoverBuilder to add the title, text and tap intent.
		Notification notification = new Notification(R.drawable.arrow_right, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, ActPushMessage.class);
		notificationIntent.putExtra("gcm_msg", message);
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, notificationId++, notificationIntent, 0);
		notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(message).setContentIntent(pendingIntent).build();
		// Auto cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);

		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Every notification also vibrates for 500 milliseconds and plays the default notification
		// sound.
		vibrator.vibrate(500);

		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
		ringtone.play();
	}

	@Override
	protected final void a(final Context context)
	{
		Log.d("GCMDemo", "Device unregistered");

		String message = getString(R.string.gcm_unregistered);
		// Only a toast and a log line; no notification is posted.
		ToastHelper.showToast(context, message);
	}

	@Override
	protected final void a(final Context context, final int total)
	{
		Log.i("GCMBaseIntentService", "Received deleted messages notification");
		// The deleted count is formatted into the gcm_deleted string, which is then shown both as
		// a toast and as a notification.
		String message = getString(R.string.gcm_deleted, total);
		ToastHelper.showToast(context, message);
		showNotification(context, message);
	}

	/**
	 * @param context
	 *            The application's context.
	 * @param intent
	 *            The intent's instance.
	 */
	@Override
	protected final void a(final Context context, final Intent intent)
	{
		Log.d("GCMBaseIntentService", "Received message");
		Bundle extra = intent.getExtras();
		// The notification text is the "MyMessage" extra of the received intent.
		String message = extra.getString("MyMessage");
		showNotification(context, message);
	}

	@Override
	protected final void a(final String registrationId)
	{
		Log.d("GCMBaseIntentService", "Device registered: regId = " + registrationId);

		// The registration id is handed to ServiceGCMIdStore in the "gcm_id" extra.
		Intent intent = new Intent(getApplicationContext(), ServiceGCMIdStore.class);
		intent.putExtra("gcm_id", registrationId);
		startService(intent);
	}

	@Override
	protected final boolean a(final Context context, final String errorId)
	{
		Log.d("GCMBaseIntentService", "Received recoverable error: " + errorId);

		String message = getString(R.string.gcm_recoverable_error, errorId);
		ToastHelper.showToast(context, message);
		// After the toast, returns whatever the base class's a gives for this error.
		return super.a(context, errorId);
	}

	@Override
	public final void b(final Context context, final String errorId)
	{
		Log.d("GCMBaseIntentService", "Received error: " + errorId);

		String message = getString(R.string.gcm_error, errorId);
		// Shows only a toast for this error, with no notification.
		ToastHelper.showToast(context, message);
	}

}
