// Plain stand-in for the GCM client library's GCMBaseIntentService: push is a Google service
// that can't be had here. It hands the intents that GCMRegistrar and GCMBroadcastReceiver deliver
// to the app's callbacks, under the obfuscated names the app overrides.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	/** onUnregistered */
	protected abstract void a(Context context);

	/** onDeletedMessages */
	protected abstract void a(Context context, int total);

	/** onMessage */
	protected abstract void a(Context context, Intent intent);

	/** onRegistered */
	protected abstract void a(String registrationId);

	/** onRecoverableError: true lets the library retry */
	protected boolean a(Context context, String errorId) {
		return true;
	}

	/** onError */
	protected abstract void b(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(this, registrationId);
				a(registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				GCMRegistrar.setRegistrationId(this, "");
				a(this);
			} else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				// The boolean from a(Context, String) is ignored, so no retry is scheduled; the
				// GCM library backs off and registers again when it is true.
				a(this, error);
			} else if (error != null) {
				b(this, error);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				a(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
			} else {
				a(this, intent);
			}
		}
	}
}
