package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.popup.ActionItem;
import garmelia.bestexams.popup.ActionPopup;

/**
 * Opens a popup anchored to the clicked view that offers English, Gujarati and Hindi as item ids
 * 0, 1 and 2. LanguageSelectListener then maps the chosen id to a medium and a locale.
 */
final class LanguageMenuListener implements View.OnClickListener {
	final ActLogin login;

	LanguageMenuListener(ActLogin login) {
		this.login = login;
	}

	public final void onClick(View view) {
		ActionPopup popup = new ActionPopup(this.login);
		popup.addItem(new ActionItem(0, this.login.getString(R.string.english), (byte)0));
		popup.addItem(new ActionItem(1, this.login.getString(R.string.gujarati), (byte)0));
		popup.addItem(new ActionItem(2, this.login.getString(R.string.hindi), (byte)0));
		popup.show(view);
		popup.setActionListener(new LanguageSelectListener(this));
	}
}
