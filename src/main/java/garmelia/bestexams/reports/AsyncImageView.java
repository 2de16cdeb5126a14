/*
 * Shows a picture fetched from a URL, with an indeterminate spinner while it loads. loadImage
 * checks ActExamination.bitmapCache first. On a miss it hides the image, shows the spinner and
 * starts an ImageDownloadThread, which calls downloadBitmap on its own thread and then signals
 * handler. ImageHandlerCallback then shows and caches the bitmap. imageUrl and bitmap are the
 * state shared with those two classes.
 */
package garmelia.bestexams.reports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;

import garmelia.bestexams.ActExamination;

public final class AsyncImageView extends LinearLayout {

	private Context context;

	Bitmap bitmap;
	ImageView image;
	String imageUrl;
	/**
	 * Bound to the looper of the thread that constructs the view, so ImageHandlerCallback runs
	 * there and not on the download thread.
	 */
	final Handler handler = new Handler(new ImageHandlerCallback(this));

	ProgressBar progress;

	public AsyncImageView(final Context context, final String url) {

		super(context);

		this.context = context;

		image = new ImageView(this.context);
		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		progress = new ProgressBar(this.context);
		progress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		progress.setIndeterminate(true);

		addView(progress);
		addView(image);
		// With a null url nothing loads, and both the spinner and the empty image stay visible
		// until loadImage is called.
		if (url != null)
			loadImage(url);
	}

	void showBitmap(final Bitmap bitmap) {

		image.setImageBitmap(bitmap);
		progress.setVisibility(View.GONE);
	}

	final Bitmap downloadBitmap(final String url) {
		try {
			final URL aURL = new URL(url);
			final InputStream stream = aURL.openConnection().getInputStream();
			Bitmap originalBitmap = BitmapFactory.decodeStream(stream);
			stream.close();

			// Scales by density plus 0.3: a density of 2.0 gives 2.3, so a 100x40 bitmap becomes
			// 230x92, with any fraction truncated.
			float resize = context.getResources().getDisplayMetrics().density + 0.3f;

			return Bitmap.createScaledBitmap(originalBitmap, (int) (originalBitmap.getWidth() * resize),
					(int) (resize * originalBitmap.getHeight()), false);

		} catch (final Exception e) {
			e.printStackTrace();
		}
		// A network error or a stream that does not decode lands in the catch and returns null
		// after printing the trace.
		return null;

	}

	public final void loadImage(final String url) {

		imageUrl = url;

		// The cache is shared through ActExamination, so after a successful load the same URL is
		// not downloaded again while the cache keeps it.
		if (ActExamination.bitmapCache.getBitmap(url) != null) {

			showBitmap(ActExamination.bitmapCache.getBitmap(url));
			// An earlier download may have hidden the image, and its result is dropped.
			image.setVisibility(View.VISIBLE);
		} else {
			bitmap = null;
			progress.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			new ImageDownloadThread(this, url).start();
		}
	}
}
