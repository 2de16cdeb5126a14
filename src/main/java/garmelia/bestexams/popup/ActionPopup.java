/*
 * Quick-action popup built on BasePopup: addItem inflates one row per ActionItem into a track
 * container, and show places the popup beside an anchor view. Showing runs prepare and measures
 * the content. It picks a horizontal offset that stays on screen, and opens above or below the
 * anchor, whichever side has more room. It limits the scroller height when the list is too tall,
 * points the matching arrow at the anchor's centre and picks a slide animation. Row clicks go
 * through ActionItemClickListener, which reads items, actionListener and dismissed from this
 * class.
 */
package garmelia.bestexams.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garmelia.bestexams.R;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class ActionPopup extends
		BasePopup implements PopupWindow.OnDismissListener {

	/**
	 * orientation is fixed at 1 here, so the vertical layouts are the ones inflated, and
	 * animationStyle 5 makes show choose the animation from the arrow's position.
	 */
	public ActionPopup(Context context) {
		super(context);
		items = new ArrayList<ActionItem>();
		popupWidth = 0;
		orientation = 1;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (orientation == 0)
			initLayout(R.layout.popup_horizontal);
		else
			initLayout(R.layout.popup_vertical);
		animationStyle = 5;
		itemCount = 0;
	}

	/**
	 * Inflates the popup layout, keeps its arrows, track container and scroller, and registers it
	 * as the content view, which prepare requires before showing.
	 */
	private void initLayout(int layout) {
		rootView = (ViewGroup)inflater.inflate(layout, null);
		trackContainer = (ViewGroup)rootView.findViewById(R.id.tracks);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		scroller = (ScrollView)rootView.findViewById(R.id.scroller);
		rootView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(rootView);
	}

	/**
	 * The index is a row's position as handed to its click listener.
	 */
	public final ActionItem getItem(int index) {
		return items.get(index);
	}

	public final void setActionListener(ActionSelectListener listener) {
		actionListener = listener;
	}

	/**
	 * The click listener is bound to the item's position and id; a null icon or title hides that
	 * view.
	 */
	public final void addItem(ActionItem item) {
		// The item is stored at index itemCount, the same position its click listener receives
		// below, since both grow by one per call.
		items.add(item);
		String title = item.getTitle();
		Drawable icon = item.getIcon();
		View container;
		if (orientation == 0)
			container = inflater.inflate(R.layout.action_item_horizontal, null);
		else
			container = inflater.inflate(R.layout.action_item_vertical, null);
		ImageView image = (ImageView)container.findViewById(R.id.iv_icon);
		TextView text = (TextView)container.findViewById(R.id.tv_title);
		// The title gets the app fonts for every medium other than LanguageCodes.defaultValue.
		if (!(AppSettings.mediumCode.equals(LanguageCodes.defaultValue)))
			ServiceHelper.applyFonts(context, text);
		if (icon != null)
			image.setImageDrawable(icon);
		else
			image.setVisibility(View.GONE);
		if (title != null)
			text.setText(title);
		else
			text.setVisibility(View.GONE);
		container.setOnClickListener(new ActionItemClickListener(this, itemCount, item.getId()));

		container.setFocusable(true);
		container.setClickable(true);
		// Separators go only between rows in horizontal mode, so the first row has none and
		// insertIndex then runs ahead of itemCount by one per separator.
		if (orientation == 0 && itemCount != 0) {
			View separator = inflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);
			trackContainer.addView(separator, insertIndex);
			insertIndex++;
		}
		// insertIndex is the next child slot in the track container; with two rows and one
		// separator in horizontal mode it ends at 3.
		trackContainer.addView(container, insertIndex);
		itemCount++;
		insertIndex++;
	}

	public final void show(View view) {
		// prepare throws IllegalStateException if no content view was set, so nothing below runs
		// without one.
		prepare();
		dismissed = false;
		int location[] = new int[2];
		view.getLocationInWindow(location);
		// The anchor's bounds in window coordinates; every placement below is measured from this
		// rectangle.
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		rootView.measure(-2, -2);
		int height = rootView.getMeasuredHeight();
		// A width of 0 means none has been measured yet, so the first show keeps the measured
		// width and later shows reuse it.
		if (popupWidth == 0)
			popupWidth = rootView.getMeasuredWidth();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		int x;
		// The popup would pass the right edge, so it shifts left until its right edge meets the
		// anchor's. With screen 480, anchor left 400 and width 40, and popup 200, x = 240, clamped
		// at 0. An anchor wider than the popup centres it instead: left 50, width 300, popup 200
		// gives x = 100.
		if (rect.left + popupWidth > screenWidth) {
			x = rect.left - (popupWidth - view.getWidth());
			if (x < 0)
				x = 0;
		} else if (view.getWidth() > popupWidth)
			x = rect.centerX() - popupWidth / 2;
		else
			x = rect.left;
		// The anchor's centre measured from the popup's left edge, used to place the arrow under
		// or over it.
		int arrowOffset = rect.centerX() - x;
		int spaceAbove = rect.top;
		int spaceBelow = screenHeight - rect.bottom;
		// the popup opens above the anchor when there is more room there
		boolean onTop;
		// e.g. screen height 800 and anchor from 600 to 650: 600 above against 150 below, so the
		// popup goes on top.
		if (spaceAbove > spaceBelow)
			onTop = true;
		else
			onTop = false;
		int y;
		if (onTop) {
			// Too tall for the space above, so the popup is pinned at y 15 and the scroller shrunk
			// to that space minus the anchor's height. Otherwise the popup's bottom sits on the
			// anchor's top, e.g. height 300 over top 600 gives y = 300.
			if (height > spaceAbove) {
				y = 15;
				scroller.getLayoutParams().height = spaceAbove - view.getHeight();
			} else {
				y = rect.top - height;
			}
		} else {
			// Below the anchor the popup starts at its bottom edge, and the scroller is cut to the
			// remaining space if the content is taller.
			y = rect.bottom;
			if (height > spaceBelow)
				scroller.getLayoutParams().height = spaceBelow;
		}

		int arrowId;
		// A popup above the anchor shows the arrow pointing down at it, one below shows the arrow
		// pointing up.
		if (onTop)
			arrowId = R.id.arrow_down;
		else
			arrowId = R.id.arrow_up;
		ImageView shownArrow;
		if (arrowId == R.id.arrow_up)
			shownArrow = arrowUp;
		else
			shownArrow = arrowDown;
		ImageView hiddenArrow;
		if (arrowId == R.id.arrow_up)
			hiddenArrow = arrowDown;
		else
			hiddenArrow = arrowUp;
		int arrowWidth = arrowUp.getMeasuredWidth();
		// The left margin set next centres the arrow on the anchor: offset 100 with a 20-pixel
		// arrow gives 90.
		shownArrow.setVisibility(View.VISIBLE);
		((android.view.ViewGroup.MarginLayoutParams)shownArrow.getLayoutParams()).leftMargin = arrowOffset - arrowWidth / 2;
		// The hidden arrow keeps its layout space.
		hiddenArrow.setVisibility(View.INVISIBLE);
		// The arrow's x in the window, used only by the automatic animation choice.
		int arrowPos = rect.centerX() - arrowUp.getMeasuredWidth() / 2;
		switch (animationStyle) {
		case 1:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);

			break;
		case 2:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;

		case 3:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);

			break;
		case 4:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
			break;

		// With a 480-wide screen, an arrow at 120 or less gets the left animation, one from 121 to
		// 359 the centre one, and 360 or more the right one.
		case 5:
			// automatic: pick the animation by where the arrow sits on the screen
			if (arrowPos <= screenWidth / 4)
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);

			else if (arrowPos > screenWidth / 4 && arrowPos < (screenWidth / 4) * 3)
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			else
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);

			break;

		default:
			break;
		}
		// NO_GRAVITY places the popup at x, y from the window's top-left.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
	}

	public final void onDismiss() {
		if (!dismissed && dismissListener != null) {
		}
	}

	/**
	 * Read by ActionItemClickListener, which passes the clicked item's id to it when set.
	 */
	ActionSelectListener actionListener;
	private View rootView;
	private ImageView arrowUp;
	private ImageView arrowDown;
	private ViewGroup trackContainer;
	private LayoutInflater inflater;
	private ScrollView scroller;
	private List<ActionItem> items;
	private PopupDismissListener dismissListener;
	private int insertIndex;
	private int popupWidth;
	private int orientation;
	private int animationStyle;
	private int itemCount;
	/**
	 * Cleared by show and set by ActionItemClickListener just before it dismisses the popup.
	 */
	boolean dismissed;
}
