/*
 * End-to-end account tests. Each test signs in or opens screens through the harness, drives them
 * with clicks that idle the main looper, and checks what the app shows, stores or starts next,
 * along with the service's own view of the session. The local helpers only fill fields; the
 * harness's follow builds each next screen from the intent the app fired.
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
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.reports.ServiceHelper;

/** The account features: sign in, remember me, forgot password, the main menu, settings and sign out. */
public class AccountTest extends AppHarness {

	/**
	 * Fills the login fields and presses Login without following to the next screen, so each test
	 * decides whether a main menu should have started.
	 */
	private ActLogin typeIn(String userName, String password, boolean remember) {
		ActLogin login = launchPastTour();
		((EditText) login.findViewById(R.id.txtUsername)).setText(userName);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.chkRemember)).setChecked(remember);
		click(login, R.id.btnLogin);
		return login;
	}

	private static void type(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	@Test
	public void signInStoresTheSessionAndLaterCallsSendIt() {
		ActLogin login = typeIn("asha@example.com", "secret12", false);
		// A successful sign-in finishes the login screen rather than leaving it under the menu.
		assertTrue(login.isFinishing());
		ActMainMenu menu = follow(login, ActMainMenu.class);
		// The app's stored user id must match the id the service assigned to that email.
		assertEquals(service.userIdForEmail("asha@example.com"), AppSettings.userId);
		assertEquals("asha@example.com", AppSettings.userName);
		// GetSubject answers only a caller whose un/pwd headers name a live session.
		assertEquals("Mathematics", ActLogin.subjectNames.get("1"));
		assertNotNull(menu.findViewById(R.id.btnLogout));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsShowTheAppsErrors() {
		ActLogin login = typeIn("asha@example.com", "wrong", false);
		// Wrong credentials surface as the error_1001 string in a toast, and no screen starts.
		assertEquals(string(R.string.error_1001), latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// Reset so that the empty-field case can prove no toast appears at all.
		ShadowToast.reset();
		login = typeIn("", "", false);
		assertEquals(string(R.string.required), login.usernameField.getError().toString());
		assertEquals(string(R.string.required), login.passwordField.getError().toString());
		assertNull(latestToast());
		// Field validation stops the request before the progress dialog shows.
		assertFalse(login.progressDialog.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberMeBringsTheCredentialsBackOnlyWhenChecked() {
		typeIn("asha@example.com", "secret12", true);
		// A fresh launch reads the remembered credentials back into the fields.
		ActLogin again = launch();
		assertEquals("asha@example.com", again.usernameField.getText().toString());
		assertEquals("secret12", again.passwordField.getText().toString());
		assertTrue(again.rememberCheckBox.isChecked());

		// Signing in again with the box unchecked clears what the first run stored.
		typeIn("asha@example.com", "secret12", false);
		ActLogin third = launch();
		assertEquals("", third.usernameField.getText().toString());
		assertEquals("", third.passwordField.getText().toString());
		assertFalse(third.rememberCheckBox.isChecked());
	}

	@Test
	public void forgotPasswordSendsForAKnownEmailOnly() {
		ActLogin login = launchPastTour();
		click(login, R.id.btnForgotPassword);
		Dialog forgot = latestDialog();
		// A malformed address leaves the dialog open with a field error.
		type(forgot, R.id.txtEmail, "not-an-email");
		click(forgot, R.id.btnSend);
		assertEquals("Not a valid email address", ((EditText) forgot.findViewById(R.id.txtEmail)).getError().toString());
		assertTrue(forgot.isShowing());
		click(forgot, R.id.btnCancel);
		assertFalse(forgot.isShowing());

		click(login, R.id.btnForgotPassword);
		Dialog unknown = latestDialog();
		// An unknown address closes the dialog and shows a general error toast.
		type(unknown, R.id.txtEmail, "nobody@example.com");
		click(unknown, R.id.btnSend);
		assertFalse(unknown.isShowing());
		assertEquals("An error occured while processing your request.", latestToast());

		click(login, R.id.btnForgotPassword);
		Dialog known = latestDialog();
		// A known address replaces the dialog with a confirmation titled Success.
		type(known, R.id.txtEmail, "ravi@example.com");
		click(known, R.id.btnSend);
		Dialog confirm = latestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("Success", text(confirm, R.id.popUpTitle));
	}

	@Test
	public void mainMenuOpensAnimatedAndEachOptionStartsItsScreen() {
		ActLogin login = typeIn("asha@example.com", "secret12", false);
		// Only create and start run here, so each panel's animation is captured before resume and
		// idle let it run to its end.
		ActivityController<ActMainMenu> opening = Robolectric
				.buildActivity(ActMainMenu.class, shadowOf(login).getNextStartedActivity()).create().start();
		ActMainMenu menu = opening.get();
		List<Animation> slides = new ArrayList<>();
		for (int id : new int[] { R.id.loContinueSession, R.id.loNewExam, R.id.loNewLearn, R.id.loNewFlash,
				R.id.loMyReports, R.id.loSubscription }) {
			slides.add(menu.findViewById(id).getAnimation());
		}
		// Resume, visible and one idle are enough for every captured animation to end.
		opening.resume().visible();
		idle();
		for (Animation slide : slides) {
			assertTrue(slide.hasEnded());
		}
		// By the time the menu has shown, the examination screen's shared bitmap cache is an
		// LruCache.
		assertTrue(ActExamination.bitmapCache instanceof android.support.v4.util.LruCache);

		click(menu, R.id.btnChangePassword);
		follow(menu, ActSettings.class);
		click(menu, R.id.loContinueSession);
		follow(menu, ActResumeSession.class);
		click(menu, R.id.btnMyStatastics);
		follow(menu, ActGraphsList.class);
		click(menu, R.id.loSubscription);
		follow(menu, ActSubscribe.class);
		// Each pair is the view to click and the title string the new-session screen must then
		// show.
		int[][] modes = { { R.id.loNewExam, R.string.examination }, { R.id.btnNewLearn, R.string.learning_session },
				{ R.id.loNewFlash, R.string.flash_cards } };
		for (int[] mode : modes) {
			click(menu, mode[0]);
			ActStartNewSession session = follow(menu, ActStartNewSession.class);
			assertEquals(string(mode[1]), text(session.getWindow().getDecorView(), R.id.lblTitle));
		}
	}

	@Test
	public void settingsSwitchesStoreTheirPreferences() {
		ActMainMenu menu = signIn("asha@example.com", "secret12");
		click(menu, R.id.btnChangePassword);
		ActSettings settings = follow(menu, ActSettings.class);
		SharedPreferences prefs = settings.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Each click stores the switch's new state; the defaults passed to getBoolean are the
		// opposite of the expected value, so a missing key would fail the check.
		click(settings, R.id.chkFBExamScheducled);
		click(settings, R.id.chkFBExamResult);
		assertFalse(prefs.getBoolean("POST_EXAM_SCHEDULE", true));
		assertFalse(prefs.getBoolean("POST_EXAM_RESULT", true));
		click(settings, R.id.chkFBExamResult);
		assertTrue(prefs.getBoolean("POST_EXAM_RESULT", false));
		// A new settings screen reads the stored values back into its switches.
		ActSettings reopened = Robolectric.buildActivity(ActSettings.class).setup().get();
		assertFalse(((CheckBox) reopened.findViewById(R.id.chkFBExamScheducled)).isChecked());

		// With the sign-in-with-Facebook flag stored, the settings screen hides its
		// change-password button.
		prefs.edit().putBoolean("IS_SIGN_IN_WITH_FACEBOOK", true).commit();
		ActSettings facebook = Robolectric.buildActivity(ActSettings.class).setup().get();
		assertEquals(View.GONE, facebook.findViewById(R.id.btnChangePassword).getVisibility());
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheConfirmation() {
		ActMainMenu menu = signIn("ravi@example.com", "secret34");
		click(menu, R.id.btnChangePassword);
		ActSettings settings = follow(menu, ActSettings.class);
		click(settings, R.id.btnChangePassword);
		Dialog dialog = latestDialog();

		// First attempt: right old password but a differing confirmation, so the error lands on
		// the new-password field and no toast shows.
		type(dialog, R.id.txtOldPassword, "secret34");
		type(dialog, R.id.txtNewPassword, "newpass1");
		type(dialog, R.id.txtConfrimPassword, "newpass2");
		click(dialog, R.id.btnSave);
		assertEquals(string(R.string.error_1027), ((EditText) dialog.findViewById(R.id.txtNewPassword)).getError().toString());
		assertNull(ShadowToast.getLatestToast());

		// Second attempt: matching passwords but a wrong old one; the toast reports it and the
		// dialog stays open.
		type(dialog, R.id.txtOldPassword, "wrong1");
		type(dialog, R.id.txtConfrimPassword, "newpass1");
		click(dialog, R.id.btnSave);
		assertEquals("Your old password is not correct", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		type(dialog, R.id.txtOldPassword, "secret34");
		click(dialog, R.id.btnSave);
		assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// Signing in with the new password proves the change reached the service; signIn fails if
		// no main menu follows.
		signIn("ravi@example.com", "newpass1");
	}

	@Test
	public void signOutEndsTheSessionAndReturnsToLogin() {
		ActMainMenu menu = signIn("asha@example.com", "secret12");
		// Logout finishes the menu, shows the sign-out toast and starts the login screen.
		click(menu, R.id.btnLogout);
		assertTrue(menu.isFinishing());
		assertEquals(string(R.string.msg_signout), latestToast());
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
		// The token the app holds no longer opens the service.
		assertNull(ServiceHelper.getSubjects());
	}
}
