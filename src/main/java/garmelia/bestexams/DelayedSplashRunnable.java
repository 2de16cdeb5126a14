/*
 * Deferred push setup: checks device and manifest support, then either starts registration or
 * forwards the stored id to the server through a service.
 */
package garmelia.bestexams;

import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

/**
 * Push registration, run one second after the main menu opens: registers the device with the push
 * service when it has no registration id yet (GCMIntentService hears the new id), else hands the
 * known id on to ServiceGCMIdStore.
 */
final class DelayedSplashRunnable implements Runnable {
	final ActMainMenu menu;

	DelayedSplashRunnable(ActMainMenu menu) {
		this.menu = menu;
	}

	public final void run() {
		GCMRegistrar.checkDevice(menu);
		GCMRegistrar.checkManifest(menu);
		String registrationId = GCMRegistrar.getRegistrationId(menu);
		// An empty stored id sends this call down the registration path, whose result arrives
		// asynchronously elsewhere rather than here.
		if (registrationId.equals("")) {
			GCMRegistrar.register(menu, "YOUR_GCM_SENDER_ID");
		} else {
			Intent intent = new Intent(menu, ServiceGCMIdStore.class);
			intent.putExtra("gcm_id", registrationId);
			menu.startService(intent);
		}
	}
}
