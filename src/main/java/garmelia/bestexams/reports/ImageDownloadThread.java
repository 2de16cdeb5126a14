package garmelia.bestexams.reports;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Downloads one image off the UI thread and reports back through the view's handler.
 */
final class ImageDownloadThread extends Thread {

	final AsyncImageView view;
	private final String url;

	ImageDownloadThread(final AsyncImageView view, final String url) {
		super();

		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {

		try {
			// never taken; keeps the checked-exception handlers below valid
			if (false) {
				throw (MalformedURLException) null;
			}
			// The field is set before the message is sent, so the handler reads the finished
			// result. downloadBitmap catches its own errors, so message 0 is sent even when the
			// result is null. A download overtaken by a later loadImage is dropped, so it cannot
			// replace the newer image or be cached under its address.
			final Bitmap bitmap = view.downloadBitmap(this.url);
			if (this.url.equals(view.imageUrl)) {
				view.bitmap = bitmap;
				view.handler.sendEmptyMessage(0);
			}
		} catch (final MalformedURLException e) {
			view.handler.sendEmptyMessage(1);
		} catch (final IOException e) {
			view.handler.sendEmptyMessage(1);
		}
	}
}
