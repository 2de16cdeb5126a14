/*
 * Wraps a PopupWindow for subclasses: the constructor creates the window with an outside-touch
 * interceptor, and setContentView records and installs the view. prepare must run before each
 * showing to set the background, wrap-content size and touch and focus flags. Subclasses position
 * and show the window themselves through the protected popupWindow and windowManager.
 */
package garmelia.bestexams.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {

	public BasePopup(Context context) {
		background = null;
		this.context = context;
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
		// Subclasses read the display size through the window service.
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Throws IllegalStateException when setContentView was never called; a null background becomes
	 * an empty BitmapDrawable, so the window always gets one.
	 */
	protected final void prepare() {
		if (contentView == null)
			throw new IllegalStateException("setContentView was not called with a view to display.");
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}
		// WRAP_CONTENT for both sides, so the popup takes its content's size.
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Outside-touchable lets the window receive ACTION_OUTSIDE events, which
		// OutsideTouchListener turns into a dismissal.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	/**
	 * contentView is what prepare checks and installs again before each showing.
	 */
	public final void setContentView(View view) {
		contentView = view;
		popupWindow.setContentView(view);
	}

	public final void dismiss() {
		popupWindow.dismiss();
	}
	
	protected void onDismiss() {
	}

	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	protected View contentView;
	protected Context context;
	protected Drawable background;
}
