/*
 * Checks ActLogin's first screens under Robolectric: its widgets and website link, the first-run
 * prompt that offers the ActHowToUse pager, the language menu, and the exit dialog. The prompt
 * depends on the first_time_lauched preference, so a second launch in the same test shows whether
 * the first answer was kept. A language choice is stored and the activity restarts. The checks
 * then read the saved uilang value, AppSettings.mediumCode, the default Locale, and the font
 * family of the sign-in label.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Locale;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;

/** The app's start on ActLogin: the login screen, the first-run tour, the UI language and exit. */
public class LoginScreenTest extends AppHarness {

	@Test
	public void startsOnTheLoginScreen() {
		ActLogin login = launch();
		assertTrue(login.findViewById(R.id.txtUsername) instanceof EditText);
		assertTrue(login.findViewById(R.id.txtPassword) instanceof EditText);
		assertTrue(login.findViewById(R.id.chkRemember) instanceof CheckBox);
		assertTrue(login.findViewById(R.id.btnLogin) instanceof RelativeLayout);
		assertTrue(login.findViewById(R.id.btnSignUp) instanceof TextView);
		assertTrue(login.findViewById(R.id.btnSignInWithFB) instanceof LinearLayout);
		assertTrue(login.findViewById(R.id.imgLanguage) instanceof ImageView);
		assertNotNull(login.findViewById(R.id.btnForgotPassword));
		CharSequence website = ((TextView) login.findViewById(R.id.lblWebsitertxt)).getText();
		// The website text must carry exactly one link span.
		assertEquals(1, ((Spanned) website).getSpans(0, website.length(), URLSpan.class).length);
		// The server address points at a local port, so requests go to the test backend.
		assertTrue(ActLogin.wcfUrl.startsWith("http://localhost:"));
	}

	@Test
	public void tourPagesThroughTheGuideAndSkipIsRemembered() {
		ActLogin login = launch();
		Dialog prompt = latestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(string(R.string.how_to_use), text(prompt, R.id.popUpTitle));
		click(prompt, R.id.btnYes);
		ActHowToUse tour = follow(login, ActHowToUse.class);
		ViewPager pager = (ViewPager) tour.findViewById(R.id.myfivepanelpager);
		// The guide has nine pages, and each one can be reached in turn.
		assertEquals(9, pager.getAdapter().getCount());
		for (int page = 1; page < 9; page++) {
			pager.setCurrentItem(page);
			assertEquals(page, pager.getCurrentItem());
		}

		ActLogin again = launch();
		Dialog secondPrompt = latestDialog();
		// If no new dialog was made, latestDialog is still the first prompt. Otherwise the new one
		// must not be showing.
		assertTrue(secondPrompt == prompt || !secondPrompt.isShowing());
		// A default of true would make a missing value fail, so the flag must really have been
		// saved as false.
		assertFalse(again.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("first_time_lauched", true));
	}

	@Test
	public void skipClosesThePromptForGood() {
		launch();
		Dialog prompt = latestDialog();
		click(prompt, R.id.btnNo);
		assertFalse(prompt.isShowing());
		launch();
		// The same dialog object means the relaunch created no prompt.
		assertTrue(latestDialog() == prompt);
	}

	@Test
	public void choosingALanguageStoresItAndRestartsInThatLocale() {
		ActLogin hindi = chooseLanguage(launchPastTour(), 2, "Hindi");
		// A default of 0 means the assert fails if no choice was saved.
		assertEquals(R.string.hindi, hindi.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("uilang", 0));
		assertEquals(LanguageCodes.fontMangalCode, AppSettings.mediumCode);
		assertEquals("hn", Locale.getDefault().getLanguage());
		assertEquals("साइन इन करें", signInLabel(hindi).getText().toString());
		assertEquals("mangal.ttf", font(signInLabel(hindi)));

		ActLogin gujarati = chooseLanguage(hindi, 1, "गुजराती");
		assertEquals(R.string.gujarati, gujarati.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("uilang", 0));
		assertEquals("gj", Locale.getDefault().getLanguage());
		assertEquals("સાઇન ઇન કરો", signInLabel(gujarati).getText().toString());
		assertEquals("shruti.ttf", font(signInLabel(gujarati)));

		ActLogin english = chooseLanguage(gujarati, 0, "અંગ્રેજી");
		assertEquals(LanguageCodes.defaultValue, AppSettings.mediumCode);
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals("Sign in", signInLabel(english).getText().toString());
		// In English the label keeps a system font, so font returns null.
		assertNull(font(signInLabel(english)));
	}

	/** Picks item from the login screen's language menu (checking its text) and follows the restart. */
	private ActLogin chooseLanguage(ActLogin login, int item, String itemText) {
		click(login, R.id.imgLanguage);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		// The menu has three items, and their labels appear in the current language, which is why
		// itemText changes with each restart.
		assertEquals(3, items.getChildCount());
		assertEquals(itemText, text(items.getChildAt(item), R.id.tv_title));
		items.getChildAt(item).performClick();
		idle();
		// Choosing an item finishes this activity, and the restarted ActLogin is returned for the
		// next step.
		assertTrue(login.isFinishing());
		return follow(login, ActLogin.class);
	}

	private static TextView signInLabel(ActLogin login) {
		// The sign-in text is the first child of the btnLogin layout.
		return (TextView) ((ViewGroup) login.findViewById(R.id.btnLogin)).getChildAt(0);
	}

	/** The asset a text's font was loaded from, or null for a system font. */
	private static String font(TextView view) {
		Typeface typeface = view.getTypeface();
		// The family name comes from Robolectric's record of how the typeface was created.
		return typeface == null ? null : ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	@Test
	public void backOffersExitAndYesFinishesNoStays() {
		ActLogin login = launchPastTour();
		// Back shows the exit dialog. No closes it and keeps the screen, while Yes below finishes
		// it.
		login.onBackPressed();
		Dialog exit = latestDialog();
		assertEquals(string(R.string.exiting_session), text(exit, R.id.popUpTitle));
		click(exit, R.id.btnNo);
		assertFalse(exit.isShowing());
		assertFalse(login.isFinishing());

		login.onBackPressed();
		Dialog again = latestDialog();
		click(again, R.id.btnYes);
		assertFalse(again.isShowing());
		assertTrue(login.isFinishing());
	}
}
