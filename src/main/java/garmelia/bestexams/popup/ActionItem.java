/*
 * Read-only description of one popup entry: an id, a title, an icon and an enabled flag. The
 * constructors set only the id and title, leaving the icon null and enabled false. The no-argument
 * form gives id -1 and no title.
 */
package garmelia.bestexams.popup;

import android.graphics.drawable.Drawable;

public final class ActionItem {

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public ActionItem() {
		this(-1, null);
	}

	private ActionItem(int itemId, String title) {
		id = -1;
		enabled = false;
		this.title = title;
		icon = null;
		id = itemId;
	}

	public ActionItem(int itemId, String title, byte marker) {
		this(itemId, title);
	}

	private String title;
	private Drawable icon;
	private int id;
	private boolean enabled;
}
