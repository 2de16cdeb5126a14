/*
 * Empty interface; ActionPopup keeps one in dismissListener and checks it for null in onDismiss.
 */
package garmelia.bestexams.popup;

public interface PopupDismissListener {
}
