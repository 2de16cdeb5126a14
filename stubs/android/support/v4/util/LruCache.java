// Stand-in for the support library's LruCache: the app assigns it to the obfuscated bitmap cache
// type android.support.v4.b.f, so this copy extends that type (r7's own LruCache does not).
package android.support.v4.util;

public class LruCache<K, V> extends android.support.v4.b.f<K, V> {

	public LruCache(int maxSize) {
		super(maxSize);
	}
}
