// Stub for the support library's PagerAdapter under the obfuscated name the app extends
// (android.support.v4.view.w). It bridges the obfuscated hooks to the real PagerAdapter
// of com.google.android:support-v4 r7.
package android.support.v4.view;

import android.view.View;

public abstract class w extends PagerAdapter {

	/** getCount */
	public abstract int a();

	/** instantiateItem */
	public abstract Object a(View container, int position);

	/** destroyItem (the position argument was stripped) */
	public abstract void a(View container, Object object);

	/** isViewFromObject */
	public abstract boolean b(View view, Object object);

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return b(view, object);
	}
}
