package garmelia.bestexams;

import android.content.Context;
import android.content.SharedPreferences;

import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.popup.ActionSelectListener;

/**
 * Applies the language picked in the login popup. It sets AppSettings.mediumCode, stores the
 * language's string resource id under uilang in the app's preferences and asks ActLogin to switch
 * to the matching locale code.
 */
final class LanguageSelectListener implements ActionSelectListener {
	final LanguageMenuListener languageMenu;

	LanguageSelectListener(LanguageMenuListener languageMenu) {
		this.languageMenu = languageMenu;
	}

	public final void onItemSelected(int position) {
		SharedPreferences.Editor editor = languageMenu.login.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE).edit();
		// Position 1 gives Gujarati and position 2 gives Hindi. Position 0, or any other value,
		// falls back to English with LanguageCodes.defaultValue.
		switch(position) {
			case 1:
				AppSettings.mediumCode = LanguageCodes.fontShrutiCode;
				editor.putInt("uilang", R.string.gujarati);
				editor.commit();
				languageMenu.login.changeLanguage("gj");
				break;
			case 2:
				AppSettings.mediumCode = LanguageCodes.fontMangalCode;
				editor.putInt("uilang", R.string.hindi);
				editor.commit();
				languageMenu.login.changeLanguage("hn");
				break;
			default:
				AppSettings.mediumCode = LanguageCodes.defaultValue;
				editor.putInt("uilang", R.string.english);
				editor.commit();
				languageMenu.login.changeLanguage("en");
		}

	}
}
