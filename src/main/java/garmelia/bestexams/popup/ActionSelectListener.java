/*
 * Receives the id of a clicked popup item, before the popup decides whether to close.
 */
package garmelia.bestexams.popup;

public interface ActionSelectListener {
	
	void onItemSelected(int itemId);
}
