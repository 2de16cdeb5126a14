// Stub for the bitmap cache type the app names under an obfuscated support-library name
// (android.support.v4.b.f): an LRU cache over android.util.LruCache with the two bitmap calls
// the app makes. As in the library, each entry counts 1 unless the app overrides sizeOf.
package android.support.v4.b;

import android.graphics.Bitmap;

public class f<K, V> extends android.util.LruCache<K, V> {

	public f(int maxSize) {
		super(maxSize);
	}

	@SuppressWarnings("unchecked")
	public Bitmap getBitmap(String url) {
		return (Bitmap) get((K) url);
	}

	@SuppressWarnings("unchecked")
	public void putBitmap(String url, Bitmap bitmap) {
		put((K) url, (V) bitmap);
	}
}
