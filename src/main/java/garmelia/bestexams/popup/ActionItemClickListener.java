/*
 * Click handler for one ActionPopup row, bound to the row's position in the popup's item list and
 * to the item's id.
 */
package garmelia.bestexams.popup;

import android.view.View;

final class ActionItemClickListener implements View.OnClickListener {

	ActionItemClickListener(ActionPopup popup, int position, int id) {
		enabled = false;
		actionPopup = popup;
		this.position = position;
		actionId = id;
	}

	public final void onClick(View view) {
		// The selection listener, if set, hears about the click before any dismissal.
		if (actionPopup.actionListener != null)
			actionPopup.actionListener.onItemSelected(actionId);
		// enabled is always false here, so the item's own flag decides; items from ActionItem's
		// constructors report false, and clicking them closes the popup.
		if (!enabled && !actionPopup.getItem(position).isEnabled()) {
			// Set before dismiss so ActionPopup.onDismiss sees dismissed as true for a close
			// caused by a selection.
			actionPopup.dismissed = true;
			actionPopup.dismiss();
		}
	}

	final ActionPopup actionPopup;
	private final int position;
	private final int actionId;
	private final boolean enabled;
}
