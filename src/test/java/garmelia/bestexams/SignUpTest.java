/*
 * Exercises sign-up end to end against the test service: the ActSignUpV2 wizard reached from
 * ActLogin, its validation, code verification and resend, and finishing into the main menu, plus
 * the older ActSignUp screen. The helpers chain the steps. openWizard reaches step one,
 * enterDetails fills steps one and two, signUpToVerification stops at step three, and code() reads
 * the code the service recorded. Progress is judged by which step view shows, and outcomes by
 * toasts, dialogs, AppSettings and the service's user records. The last tests call the tasks'
 * onPostExecute directly with raw reply strings to check how partial replies are handled.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

import garmelia.bestexams.model.AppSettings;

/** The sign-up wizard from ActLogin's sign-up button, "with details", and the older sign-up screen. */
public class SignUpTest extends AppHarness {
	/**
	 * Shared by the helpers and several tests; EMAIL is not registered beforehand, and code()
	 * looks it up.
	 */
	static final String EMAIL = "kiran@example.com";
	static final String PASSWORD = "secret90";
	static final String MOBILE = "9876543210";

	/**
	 * Passes the tour, presses sign-up, and chooses "with details" in the dialog that follows,
	 * which starts the wizard.
	 */
	private ActSignUpV2 openWizard() {
		ActLogin login = launchPastTour();
		click(login, R.id.btnSignUp);
		click(latestDialog(), R.id.btnWithDetails);
		return follow(login, ActSignUpV2.class);
	}

	private static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/** Fills step one and step two and presses Next on each. */
	private static void enterDetails(ActSignUpV2 wizard, String email, String password, String mobile) {
		type(wizard, R.id.txtFirstName, "Kiran");
		type(wizard, R.id.txtLastName, "Shah");
		click(wizard, R.id.btnNext);
		submitContactDetails(wizard, email, password, mobile);
	}

	/**
	 * Precondition for the verification tests: reaching step three means the service has created
	 * the account.
	 */
	private ActSignUpV2 signUpToVerification() {
		ActSignUpV2 wizard = openWizard();
		enterDetails(wizard, EMAIL, PASSWORD, MOBILE);
		assertTrue(shows(wizard, R.id.step3));
		return wizard;
	}

	/**
	 * Only valid after the account exists; it returns the code the service currently expects for
	 * EMAIL's user.
	 */
	private String code() {
		return service.verificationCode(service.userIdForEmail(EMAIL));
	}

	private static void verify(ActSignUpV2 wizard, String code) {
		type(wizard, R.id.txtConfirmationCode, code);
		click(wizard, R.id.btnVerify);
	}

	@Test
	public void createsAnAccountAndShowsTheVerificationStep() {
		// A phone number on the TelephonyManager and a Google account on the AccountManager let
		// the wizard prefill mobile and email, and the mobile field is then locked.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(MOBILE);
		shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
		ActSignUpV2 wizard = openWizard();
		assertTrue(shows(wizard, R.id.step1));
		assertEquals(EMAIL, field(wizard, R.id.txtEmail).getText().toString());
		assertEquals(MOBILE, field(wizard, R.id.txtMobileNo).getText().toString());
		assertFalse(field(wizard, R.id.txtMobileNo).isEnabled());

		type(wizard, R.id.txtFirstName, "Kiran");
		type(wizard, R.id.txtLastName, "Shah");
		click(wizard, R.id.btnNext);
		assertTrue(shows(wizard, R.id.step2));
		type(wizard, R.id.txtPassword, PASSWORD);
		type(wizard, R.id.txtCofirmPass, PASSWORD);
		((Spinner) wizard.findViewById(R.id.spnUILanguage)).setSelection(1);
		click(wizard, R.id.btnNext);

		assertTrue(shows(wizard, R.id.step3));
		assertFalse(shows(wizard, R.id.step2));
		assertEquals("A verification code has been sent to " + MOBILE + ". Enter it below.",
				text(wizard.getWindow().getDecorView(), R.id.lblmsg_verify));
		String userId = service.userIdForEmail(EMAIL);
		assertNotNull(userId);
		// The account is created but inactive until verified, and AppSettings.userId already holds
		// its id.
		assertFalse(service.isActive(userId));
		assertEquals(userId, AppSettings.userId);
	}

	@Test
	public void stepsOneAndTwoCatchEmptyMalformedAndShortEntries() {
		ActSignUpV2 wizard = openWizard();
		// Empty names keep the wizard on step one, with the required error on both fields.
		click(wizard, R.id.btnNext);
		assertTrue(shows(wizard, R.id.step1));
		assertEquals(string(R.string.required), field(wizard, R.id.txtFirstName).getError().toString());
		assertEquals(string(R.string.required), field(wizard, R.id.txtLastName).getError().toString());

		type(wizard, R.id.txtFirstName, "Kiran");
		type(wizard, R.id.txtLastName, "Shah");
		click(wizard, R.id.btnNext);
		assertTrue(shows(wizard, R.id.step2));
		click(wizard, R.id.btnNext);
		assertTrue(shows(wizard, R.id.step2));
		assertEquals(string(R.string.required), field(wizard, R.id.txtMobileNo).getError().toString());
		assertEquals(string(R.string.required), field(wizard, R.id.txtEmail).getError().toString());
		assertEquals(string(R.string.required), field(wizard, R.id.txtPassword).getError().toString());
		// An empty step two marks three fields required and also raises the error_1026 toast.
		assertEquals(string(R.string.error_1026), latestToast());

		// A short mobile number is not caught locally; only the email lacking a dotted domain
		// (error_1030) and the five-character password (error_1028) are.
		type(wizard, R.id.txtMobileNo, "98765");
		type(wizard, R.id.txtEmail, "kiran@example");
		type(wizard, R.id.txtPassword, "abc12");
		type(wizard, R.id.txtCofirmPass, "abc12");
		((Spinner) wizard.findViewById(R.id.spnUILanguage)).setSelection(1);
		click(wizard, R.id.btnNext);
		assertTrue(shows(wizard, R.id.step2));
		assertEquals(string(R.string.error_1030), field(wizard, R.id.txtEmail).getError().toString());
		assertEquals(string(R.string.error_1028), field(wizard, R.id.txtPassword).getError().toString());

		// The service refuses a short mobile number; the app shows its reply.
		type(wizard, R.id.txtEmail, EMAIL);
		type(wizard, R.id.txtPassword, PASSWORD);
		type(wizard, R.id.txtCofirmPass, PASSWORD);
		click(wizard, R.id.btnNext);
		// With email and password fixed, no local error remains, so the request goes out and the
		// service's own refusal text appears as a toast.
		assertNull(field(wizard, R.id.txtEmail).getError());
		assertEquals("Please enter a valid mobile number", latestToast());
		assertTrue(shows(wizard, R.id.step2));
		assertNull(service.userIdForEmail(EMAIL));
	}

	@Test
	public void aWrongCodeIsRefusedAndTheRightOneMovesOn() {
		ActSignUpV2 wizard = signUpToVerification();
		// A wrong code raises error_1037 and keeps step three.
		verify(wizard, "000000");
		assertEquals(string(R.string.error_1037), latestToast());
		assertTrue(shows(wizard, R.id.step3));

		verify(wizard, code());
		assertTrue(shows(wizard, R.id.step6));
		assertFalse(shows(wizard, R.id.step3));
		// Step six hides both Next and Prev, so the only way on is its own button.
		assertEquals(View.GONE, wizard.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.GONE, wizard.findViewById(R.id.btnPrev).getVisibility());
	}

	@Test
	public void resendingSendsANewCodeAndOnlyThatOneIsAccepted() {
		ActSignUpV2 wizard = signUpToVerification();
		String first = code();
		// The resend dialog asks for the mobile number, and Send closes it and opens a
		// confirmation naming the number.
		click(wizard, R.id.btnResend);
		Dialog resend = latestDialog();
		((EditText) resend.findViewById(R.id.txtMobileNo)).setText(MOBILE);
		click(resend, R.id.btnSend);
		assertFalse(resend.isShowing());

		Dialog confirmation = latestDialog();
		assertTrue(confirmation.isShowing());
		assertEquals(string(R.string.resend), text(confirmation, R.id.popUpTitle));
		assertEquals("A new verification code has been sent to " + MOBILE + ".", text(confirmation, R.id.lblMsg));
		click(confirmation, R.id.btnYes);
		String second = code();
		// Resending replaces the code, so the first one must be refused afterwards while the
		// second is accepted.
		assertFalse(first.equals(second));

		verify(wizard, first);
		assertEquals(string(R.string.error_1037), latestToast());
		assertTrue(shows(wizard, R.id.step3));
		verify(wizard, second);
		assertTrue(shows(wizard, R.id.step6));
	}

	@Test
	public void finishActivatesSignsInAndOpensTheMainMenu() {
		// Reset to empty so a non-empty table after Finish shows that Finish filled it.
		ActLogin.subjectNames = new Hashtable<String, String>();
		ActSignUpV2 wizard = signUpToVerification();
		verify(wizard, code());
		click(wizard, R.id.btnNextSignup);
		assertTrue(shows(wizard, R.id.step4));
		Spinner board = (Spinner) wizard.findViewById(R.id.spnBoard);
		Spinner standard = (Spinner) wizard.findViewById(R.id.spnStandard);
		Spinner medium = (Spinner) wizard.findViewById(R.id.spnMedium);
		// Five board entries with CBSE at 1; the medium list ends with the app's "other" string at
		// position 4.
		assertEquals(5, board.getCount());
		assertEquals("CBSE", board.getItemAtPosition(1));
		assertEquals("Std 10", standard.getItemAtPosition(2));
		assertEquals("English Medium", medium.getItemAtPosition(1));
		assertEquals(string(R.string.other), medium.getItemAtPosition(4));
		board.setSelection(1);
		standard.setSelection(2);
		medium.setSelection(1);

		click(wizard, R.id.btnFinish);
		// Finish activates the account, sets AppSettings.userName to the email and starts the main
		// menu.
		assertTrue(service.isActive(service.userIdForEmail(EMAIL)));
		assertEquals(EMAIL, AppSettings.userName);
		assertFalse(ActLogin.subjectNames.isEmpty());
		assertTrue(wizard.isFinishing());
		follow(wizard, ActMainMenu.class);

		// Signing in with the same details now succeeds because the account is active.
		signIn(EMAIL, PASSWORD);
	}

	@Test
	public void anUnverifiedAccountCannotSignIn() {
		// Stopping at step three leaves the account inactive, so the login attempt gets error_1001
		// and starts no activity.
		signUpToVerification();
		ActLogin login = launchPastTour();
		type(login, R.id.txtUsername, EMAIL);
		type(login, R.id.txtPassword, PASSWORD);
		click(login, R.id.btnLogin);
		assertEquals(string(R.string.error_1001), latestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anEmailAlreadyRegisteredOffersToSendTheSignInDetails() {
		ActSignUpV2 wizard = openWizard();
		// An email the service already holds keeps the wizard on step two and shows a dialog
		// carrying that email.
		enterDetails(wizard, "asha@example.com", PASSWORD, MOBILE);
		assertTrue(shows(wizard, R.id.step2));
		Dialog registered = latestDialog();
		assertTrue(registered.isShowing());
		assertEquals("asha@example.com", text(registered, R.id.txtEmail));
		// The opener reveals the forgot-details section, and Send closes this dialog and opens a
		// "Success" one.
		click(registered, R.id.btnForgotOpener);
		assertEquals(View.VISIBLE, registered.findViewById(R.id.loForgotDetails).getVisibility());
		click(registered, R.id.btnSend);
		assertFalse(registered.isShowing());

		Dialog sent = latestDialog();
		assertTrue(sent.isShowing());
		assertEquals("Success", text(sent, R.id.popUpTitle));
	}

	@Test
	public void repliesWithoutTheirLastFieldsStillEndInAStepOrAMessage() {
		ActSignUpV2 wizard = openWizard();
		// A reply is split on "|": "true|7|1234" moves to step three and keeps the last field,
		// 1234, as the expected code.
		new SignUpV2Task(wizard).onPostExecute("true|7|1234");
		assertTrue(shows(wizard, R.id.step3));
		assertEquals("1234", wizard.verificationCode);
		// A false reply with an empty message, or a bare "false" from the Facebook task, still
		// ends in error_1039.
		new SignUpV2Task(wizard).onPostExecute("false|");
		assertEquals(string(R.string.error_1039), latestToast());
		// Cleared so the second check cannot pass on the toast the first reply raised.
		ShadowToast.reset();
		new FacebookSignUpTask(wizard).onPostExecute("false");
		assertEquals(string(R.string.error_1039), latestToast());
	}

	@Test
	public void olderSignUpScreenLoadsLanguagesAndCreatesTheUser() {
		// Built directly rather than through the login screen; idle lets it load its four
		// languages, with Hindi at position 2.
		ActSignUp signUp = Robolectric.buildActivity(ActSignUp.class).setup().get();
		idle();
		Spinner languages = (Spinner) signUp.findViewById(R.id.spnUILanguage);
		assertEquals(4, languages.getCount());
		assertEquals("Hindi", languages.getItemAtPosition(2));
		type(signUp, R.id.txtFirstName, "Kiran");
		type(signUp, R.id.txtLastName, "Shah");
		type(signUp, R.id.txtEmail, EMAIL);
		type(signUp, R.id.txtPassowrd, PASSWORD);
		type(signUp, R.id.txtConfirmPassoword, PASSWORD);
		click(signUp, R.id.btnSignUp);
		// With the language still at its default, sign-up is refused with error_1026 and no user
		// is created.
		assertEquals(string(R.string.error_1026), latestToast());
		assertNull(service.userIdForEmail(EMAIL));
		languages.setSelection(2);
		click(signUp, R.id.btnSignUp);

		assertNotNull(service.userIdForEmail(EMAIL));
		Dialog done = latestDialog();
		// Success shows msg_email_sent, and Yes finishes the screen.
		assertEquals(string(R.string.msg_email_sent), text(done, R.id.lblMsg));
		click(done, R.id.btnYes);
		assertTrue(signUp.isFinishing());
	}
}
