/*
 * Moves a toast onto the main thread: showToast wraps the context and text in this runnable and
 * posts it to a main-looper Handler.
 */
package garmelia.bestexams;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * Shows ServiceHelper's toast from any thread, by posting it to the main thread (the GCM callbacks
 * run on a worker thread).
 */
final class ToastHelper implements Runnable {
	private final Context context;
	private final String text;

	private ToastHelper(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	static void showToast(Context context, String text) {
		// A new Handler is made per call; the toast shows once the main looper reaches the post.
		new Handler(Looper.getMainLooper()).post(new ToastHelper(context, text));
	}

	public final void run() {
		ServiceHelper.showToast(context, text);
	}
}
