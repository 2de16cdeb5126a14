/*
 * Touch interceptor that BasePopup installs on its window: ACTION_OUTSIDE dismisses the window and
 * counts as handled, while any other event returns false and goes on to the popup as usual.
 */
package garmelia.bestexams.popup;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

	OutsideTouchListener(BasePopup popup) {
		this.popup = popup;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		// a touch outside the popup closes it
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			handled = true;
		}
		return handled;
	}
	
	final BasePopup popup;
}
