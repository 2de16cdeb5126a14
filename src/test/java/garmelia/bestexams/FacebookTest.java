/*
 * Exercises the Facebook paths of ActLogin and the sign-up wizard against the test backend. The
 * Facebook user is chosen through fb.user.* system properties, and feed posts are read back from
 * Robolectric's log. Without those properties the Facebook user is one whose account is already
 * linked. unknownFacebookUser switches to an id the service does not hold, so sign-in leads to the
 * sign-up offer. The exam tests use the free-course account and expect one post when an exam
 * starts and one when it ends, unless the settings switches are off or the exam is resumed.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import garmelia.bestexams.model.AppSettings;

/**
 * Facebook flows from ActLogin against the plain sign-in stand-in: sign in, sign up, an account
 * already linked, and the feed posts. The stand-in user is picked with the fb.user.* settings.
 */
public class FacebookTest extends AppHarness {
	/**
	 * The email is one the service holds only after a sign-up stores it.
	 */
	static final String EMAIL = "kiran@example.com";
	static final String PASSWORD = "secret90";
	static final String MOBILE = "9876543210";

	@After
	public final void forgetFacebookUser() {
		// System properties outlive a test, so they are cleared after every test to keep one
		// test's Facebook user from leaking into the next.
		System.clearProperty("fb.user.id");
		System.clearProperty("fb.user.first_name");
		System.clearProperty("fb.user.last_name");
	}

	/** Makes the stand-in's Facebook user one the service doesn't know. */
	private static void unknownFacebookUser() {
		System.setProperty("fb.user.id", "200002");
		System.setProperty("fb.user.first_name", "Kiran");
		System.setProperty("fb.user.last_name", "Shah");
	}

	/** What went to the stand-in's feed. */
	private static List<String> posts() {
		List<String> posts = new ArrayList<String>();
		// Each log item's message is one post, in the order the posts were made.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookStandIn")) {
			posts.add(item.msg);
		}
		return posts;
	}

	private ActLogin signInWithFacebook() {
		ActLogin login = launchPastTour();
		click(login, R.id.btnSignInWithFB);
		return login;
	}

	/** Sign-up, its Facebook option, and the names step: the wizard on its contact step. */
	private ActSignUpV2 signUpWithFacebook() {
		ActLogin login = launchPastTour();
		click(login, R.id.btnSignUp);
		click(latestDialog(), R.id.btnWithFB);
		ActSignUpV2 wizard = follow(login, ActSignUpV2.class);
		// Next goes past the names step, which is already filled from the Facebook user.
		click(wizard, R.id.btnNext);
		return wizard;
	}

	/** A new exam of one Geometry question on the free course, from the main menu. */
	private ActExamination startExam(ActMainMenu menu) {
		ActExamination exam = startExam(menu, null, new int[] { 2, 1 });
		// Idling lets the exam's start post reach the log before a test counts posts.
		idle();
		return exam;
	}

	@Test
	public void aKnownFacebookUserSignsInToTheMainMenu() {
		ActLogin login = signInWithFacebook();
		assertTrue(login.isFinishing());
		follow(login, ActMainMenu.class);
		assertEquals(service.userIdForEmail("meera@example.com"), AppSettings.userId);
		assertEquals("Mathematics", ActLogin.subjectNames.get("1"));
		// The preference records that this sign-in went through Facebook.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean("IS_SIGN_IN_WITH_FACEBOOK", false));
	}

	@Test
	public void anUnknownFacebookUserIsOfferedSignUp() {
		unknownFacebookUser();
		ActLogin login = signInWithFacebook();
		Dialog choice = latestDialog();
		assertTrue(choice.isShowing());
		assertEquals(View.VISIBLE, choice.findViewById(R.id.lblMsgError).getVisibility());
		assertEquals(string(R.string.lbl_fb_not_registered), text(choice, R.id.lblMsgError));
		// The progress dialog is closed and no activity is started, so the user stays on the login
		// screen with the choice dialog.
		assertFalse(login.progressDialog.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signingUpWithFacebookLinksTheAccountPostsTheInviteAndReachesTheMainMenu() {
		unknownFacebookUser();
		ActSignUpV2 wizard = signUpWithFacebook();
		assertEquals("Kiran", wizard.firstNameField.getText().toString());
		assertEquals("Shah", wizard.lastNameField.getText().toString());
		assertTrue(shows(wizard, R.id.step2));
		// Nothing is posted until the contact details are accepted.
		assertTrue(posts().isEmpty());
		submitContactDetails(wizard, EMAIL, PASSWORD, MOBILE);

		String userId = service.userIdForEmail(EMAIL);
		assertNotNull(userId);
		assertTrue(shows(wizard, R.id.step3));
		assertEquals(1, posts().size());
		assertTrue(posts().get(0), posts().get(0).startsWith("POST me/feed "));
		// (?s) lets .* cross line breaks in the post body. The link must carry a 32-hex-digit fid
		// followed by a comma or a closing brace.
		assertTrue(posts().get(0), posts().get(0).matches("(?s).*signupwizard\\.aspx\\?fid=[0-9a-f]{32}[,}].*"));

		// The reply names no code; the wizard's resend gets one.
		click(wizard, R.id.btnResend);
		Dialog resend = latestDialog();
		((EditText) resend.findViewById(R.id.txtMobileNo)).setText(MOBILE);
		click(resend, R.id.btnSend);
		click(latestDialog(), R.id.btnYes);
		// The verification code is read from the service, because nothing in the app shows it.
		type(wizard, R.id.txtConfirmationCode, service.verificationCode(userId));
		click(wizard, R.id.btnVerify);
		click(wizard, R.id.btnNextSignup);
		((Spinner) wizard.findViewById(R.id.spnBoard)).setSelection(1);
		((Spinner) wizard.findViewById(R.id.spnStandard)).setSelection(2);
		((Spinner) wizard.findViewById(R.id.spnMedium)).setSelection(1);
		click(wizard, R.id.btnFinish);
		// Finishing the wizard activates the account.
		assertTrue(service.isActive(userId));
		follow(wizard, ActMainMenu.class);
		assertEquals(userId, AppSettings.userId);

		// The account is linked: Facebook sign-in now finds it.
		AppSettings.userId = null;
		follow(signInWithFacebook(), ActMainMenu.class);
		assertEquals(userId, AppSettings.userId);
	}

	@Test
	public void aRegisteredEmailAndAnUnverifiedSignUpAreRefused() {
		unknownFacebookUser();
		ActSignUpV2 wizard = signUpWithFacebook();
		// An email that is already registered brings up a dialog naming it, and the wizard stays
		// on step 2.
		submitContactDetails(wizard, "asha@example.com", PASSWORD, MOBILE);
		Dialog registered = latestDialog();
		assertTrue(registered.isShowing());
		assertEquals("asha@example.com", text(registered, R.id.txtEmail));
		assertTrue(shows(wizard, R.id.step2));
		click(registered, R.id.btnCancel);

		// A new email creates the account, but it is unverified, so Facebook sign-in is refused
		// with error_1001 and the login screen stays.
		submitContactDetails(wizard, EMAIL, PASSWORD, MOBILE);
		assertNotNull(service.userIdForEmail(EMAIL));
		ActLogin login = signInWithFacebook();
		assertEquals(string(R.string.error_1001), latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signingUpAgainWithALinkedFacebookIdOffersSignInInstead() {
		ActSignUpV2 wizard = signUpWithFacebook();
		assertEquals("Meera", wizard.firstNameField.getText().toString());
		assertEquals("Joshi", wizard.lastNameField.getText().toString());
		// With no properties set, the Facebook id is already linked, so submitting creates no
		// account and posts nothing.
		submitContactDetails(wizard, EMAIL, PASSWORD, MOBILE);
		assertNull(service.userIdForEmail(EMAIL));
		assertTrue(shows(wizard, R.id.step2));
		assertTrue(posts().isEmpty());

		Dialog registered = latestDialog();
		assertTrue(registered.isShowing());
		click(registered, R.id.btnCancel);
		assertFalse(registered.isShowing());
		assertNull(shadowOf(wizard).getNextStartedActivity());

		// Next shows the same offer again, and its Facebook sign-in finishes the wizard and opens
		// the main menu for the linked account.
		click(wizard, R.id.btnNext);
		registered = latestDialog();
		assertTrue(registered.isShowing());
		click(registered, R.id.btnSignInWithFB);
		assertFalse(registered.isShowing());
		assertTrue(wizard.isFinishing());
		follow(wizard, ActMainMenu.class);
		assertEquals(service.userIdForEmail("meera@example.com"), AppSettings.userId);
		assertEquals("Mathematics", ActLogin.subjectNames.get("1"));
	}

	@Test
	public void aNewExamAndItsResultArePostedToTheFeed() {
		ActExamination exam = startExam(signInWithFreeCourse("asha@example.com", "secret12"));
		assertEquals(1, posts().size());
		String taking = posts().get(0);
		assertTrue(taking, taking.startsWith("POST me/feed "));
		assertTrue(taking, taking.contains("I am appearing for the Mathematics (Std 10) Exams"));
		assertTrue(taking, taking.matches("(?s).*signupwizard\\.aspx\\?fid=[0-9a-f]{32}[,}].*"));

		endExam(exam);
		assertEquals(2, posts().size());
		String score = posts().get(1);
		assertTrue(score, score.startsWith("POST me/feed "));
		// The result post reports 0 of 1 for the single Geometry question.
		assertTrue(score, score.contains("I scored 0 out of a total of 1 at the exam for Mathematics (Std 10) "));
		assertTrue(score, score.matches("(?s).*signupwizard\\.aspx\\?fid=[0-9a-f]{32}[,}].*"));
	}

	@Test
	public void withTheSettingsSwitchesOffNothingIsPosted() {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		click(menu, R.id.btnChangePassword);
		ActSettings settings = follow(menu, ActSettings.class);
		// Both switches start on, so one click each turns them off, as the next two asserts
		// confirm.
		click(settings, R.id.chkFBExamScheducled);
		click(settings, R.id.chkFBExamResult);
		assertFalse(((CheckBox) settings.findViewById(R.id.chkFBExamScheducled)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.chkFBExamResult)).isChecked());

		ActResult result = endExam(startExam(menu));
		assertEquals("1", text(result.getWindow().getDecorView(), R.id.lblTotalQue));
		assertTrue(posts().isEmpty());
	}

	@Test
	public void aResumedExamIsNotPostedAgain() {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		ActExamination exam = startExam(menu);
		assertEquals(1, posts().size());
		// Exiting with Yes closes the exam so it can be resumed from the saved list.
		click(exam, R.id.btnExitSession);
		click(latestDialog(), R.id.btnYes);
		assertTrue(exam.isFinishing());

		click(menu, R.id.btnContinueSession);
		ActResumeSession resume = follow(menu, ActResumeSession.class);
		idle();
		ListView saved = (ListView) resume.findViewById(R.id.lstSavedExam);
		// The first saved row is built from the adapter and its resume button clicked, which opens
		// ActExamination.
		saved.getAdapter().getView(0, null, saved).findViewById(R.id.btnResumeExam).performClick();
		ActExamination resumed = follow(resume, ActExamination.class);
		idle();
		assertEquals(exam.examId, resumed.examId);
		// The resumed exam has the same id and adds no second post.
		assertEquals(1, posts().size());
	}
}
