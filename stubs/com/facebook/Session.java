// Plain stand-in for the Facebook SDK's Session: Facebook sign-in is an outside service that
// can't be had here. Opening a session reports OPENED for one stand-in user (see StandInUser),
// and permission requests are granted.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private final List<String> permissions = new ArrayList<String>(StandInUser.permissions());
	private SessionState state = SessionState.OPENED;

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			final StatusCallback callback) {
		final Session session = new Session();
		activeSession = session;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.call(session, session.state, null);
			}
		});
		return session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Nothing is saved here; the SDK stores the session in the bundle for restoring.
	 */
	public static void saveSession(Session session, Bundle bundle) {
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
	}

	/**
	 * Always false here, where the SDK finishes a pending login or permission request with the
	 * result.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
