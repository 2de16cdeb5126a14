// Plain stand-in for Google Analytics v2's EasyTracker under its obfuscated name (p):
// analytics can't be had here, so the calls do nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class p {
	private static final p INSTANCE = new p();

	/** getInstance */
	public static p a() {
		return INSTANCE;
	}

	/** activityStart */
	public void a(Activity activity) {
	}

	/** activityStop */
	public void b(Activity activity) {
	}
}
