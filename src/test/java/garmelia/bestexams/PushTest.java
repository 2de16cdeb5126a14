/*
 * Drives the app's push handling under Robolectric, with broadcasts standing in for the push
 * service. The app's receiver starts GCMIntentService, and the helpers run each started service by
 * hand, because Robolectric only records started services and does not run them. Registration is
 * checked through the id that ServiceGCMIdStore passes on to the backend for the signed-in
 * account. A received message is checked through the vibration, the posted notification and the
 * screen it opens, and the registration callbacks through their toasts. nextService both takes the
 * next recorded start and checks its class, so each test must consume services in the order the
 * app starts them.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import com.google.android.gcm.GCMRegistrar;

/** Push: registering the device after sign-in, receiving a message, and the other callbacks. */
public class PushTest extends AppHarness {
	/**
	 * Action of the registration callbacks (a new id, an error or an unregistered notice) that the
	 * push service broadcasts to the app.
	 */
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	/**
	 * Action of an incoming push message, whose text travels in the "MyMessage" extra.
	 */
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	@Test
	public void registersOneSecondAfterTheMenuOpensAndStoresTheIdOnTheService() throws Exception {
		// The account id is looked up before signing in so that the backend's stored ids can be
		// checked against this account afterwards.
		String userId = service.userIdForEmail("asha@example.com");
		signIn("asha@example.com", "secret12");
		Application app = RuntimeEnvironment.getApplication();
		// Signing in starts nothing yet: registration is delayed, so the queue of started services
		// is still empty here.
		assertNull(nextService(GCMIntentService.class));
		// Advancing the main looper's clock by one second runs the delayed registration, which the
		// app hands to GCMIntentService as a started service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		runGcmService(nextService(GCMIntentService.class));
		// The id is read back from GCMRegistrar's store on the device, so a non-empty value shows
		// that running the service completed the registration.
		String registrationId = GCMRegistrar.getRegistrationId(app);
		assertTrue(registrationId.length() > 0);
		storeId(registrationId);
		// The store runs on ServiceGCMIdStore's worker thread, so the backend is polled until the
		// id shows up rather than checked once.
		waitFor(() -> service.gcmIds(userId).contains(registrationId));

		// A later sign-in on this device hands the known id on without registering again.
		String otherId = service.userIdForEmail("ravi@example.com");
		// Clearing the recorded broadcasts means the check below sees only what the second sign-in
		// sends.
		shadowOf(app).clearBroadcastIntents();
		signIn("ravi@example.com", "secret34");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// An empty broadcast history after the same one-second delay shows that the second sign-in
		// sent nothing out to register again.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		// The store is still started with the same id, this time for the second account.
		storeId(registrationId);
		waitFor(() -> service.gcmIds(otherId).contains(registrationId));
	}

	@Test
	public void aMessageIsNotifiedAndOpensThePushMessageScreenWhoseCloseGoesToLogin() {
		launchPastTour();
		Application app = RuntimeEnvironment.getApplication();
		// A device has a default notification sound; the host has none until given one.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		// With the default sound registered above, the service can play it without the media
		// player failing on an unknown source.
		push(new Intent(RECEIVE).putExtra("MyMessage", "Mock test on Friday: www.example.com"));
		// The notification vibrates once for 500 ms.
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		// The notification's PendingIntent keeps the intent it would start, so the screen it opens
		// can be checked without tapping it.
		Intent opened = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(ActPushMessage.class.getName(), opened.getComponent().getClassName());
		// Building the activity from that saved intent reproduces what tapping the notification
		// would start, extras included.
		ActPushMessage screen = Robolectric.buildActivity(ActPushMessage.class, opened).setup().get();
		assertEquals("Mock test on Friday: www.example.com", text(screen.getWindow().getDecorView(), R.id.lblPushMsg));
		click(screen, R.id.btnClose);
		// Close both finishes the message screen and starts the login screen.
		assertTrue(screen.isFinishing());
		follow(screen, ActLogin.class);
	}

	@Test
	public void errorAndUnregisteredCallbacksShowTheirToasts() {
		launchPastTour();
		// An error extra on a registration broadcast is reported as a toast holding the error
		// code.
		push(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		idle();
		assertEquals("Error: ACCOUNT_MISSING", latestToast());
		// SERVICE_NOT_AVAILABLE gets its own "Recoverable error" wording, unlike the other codes.
		push(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		idle();
		assertEquals("Recoverable error: SERVICE_NOT_AVAILABLE", latestToast());
		// An unregistered extra is reported with the app's own string resource, not with the
		// extra's value.
		push(new Intent(REGISTRATION).putExtra("unregistered", "garmelia.bestexams"));
		idle();
		assertEquals(string(R.string.gcm_unregistered), latestToast());
	}

	/** Plays the push service: a broadcast to the app, which its receiver hands to GCMIntentService. */
	private void push(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// Package and category both name the app, as on the push service's own broadcasts, so that
		// the app's receiver matches the intent.
		intent.setPackage(app.getPackageName());
		intent.addCategory(app.getPackageName());
		app.sendBroadcast(intent);
		// Idling delivers the broadcast; by then the receiver has started GCMIntentService, which
		// is taken from the queue next.
		idle();
		runGcmService(nextService(GCMIntentService.class));
	}

	/** ServiceGCMIdStore, started with the id, runs it to the server on its worker thread. */
	private void storeId(String registrationId) {
		Intent started = nextService(ServiceGCMIdStore.class);
		// The id must reach the store as the "gcm_id" extra.
		assertEquals(registrationId, started.getStringExtra("gcm_id"));
		// startCommand(0, 1) runs onStartCommand with no flags and start id 1, which hands the id
		// to the service's worker thread.
		Robolectric.buildService(ServiceGCMIdStore.class, started).create().startCommand(0, 1);
	}

	private static void runGcmService(Intent intent) {
		// handleIntent runs onHandleIntent directly on the test thread, so its effects are visible
		// as soon as this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	/** The next service the app started, which must be a cls; null when it started none. */
	private static Intent nextService(Class<?> cls) {
		// Each call removes one intent from the application's record of started services.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (next != null) {
			// A started service of another class fails the test here instead of being silently
			// consumed.
			assertEquals(cls.getName(), next.getComponent().getClassName());
		}
		return next;
	}
}
