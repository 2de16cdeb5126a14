/*
 * Turns download-thread messages into view changes on the thread behind AsyncImageView.handler.
 * Message 0 shows view.bitmap, caches it under view.imageUrl only when it is not null, and calls
 * ActExamination.resetTimer. Message 1, or any other value, just hides the spinner and leaves the
 * image hidden.
 */
package garmelia.bestexams.reports;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import garmelia.bestexams.ActExamination;

final class ImageHandlerCallback implements Handler.Callback {

	final AsyncImageView view;

	ImageHandlerCallback(final AsyncImageView view) {
		this.view = view;
	}

	@Override
	public final boolean handleMessage(final Message msg) {

		switch (msg.what) {
		case 0:
			view.showBitmap(view.bitmap);

			if (view.bitmap != null)
				ActExamination.bitmapCache.putBitmap(view.imageUrl, view.bitmap);

			view.image.setVisibility(View.VISIBLE);
			view.progress.setVisibility(View.GONE);
			ActExamination.resetTimer();
			break;

		case 1:
		default:
			view.progress.setVisibility(View.GONE);
			break;
		}
		return true;
	}
}
