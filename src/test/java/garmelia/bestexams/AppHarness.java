/*
 * Base class for the app's Robolectric tests: per-test setup resets shared static state and starts
 * the exam service, and the helpers drive screens as a user would. Interaction helpers click or
 * select and then idle the main looper, and follow turns the intent the app last started into a
 * fully set-up activity. Flow helpers build on each other (signIn, then signInWithFreeCourse or
 * newSession, startExam and endExam), so each test begins from a screen the app itself reached.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import examservice.ExamService;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;

/**
 * Runs the app in Robolectric against the service stand-in, started fresh for each test on the
 * port that the app's wcf_url names. Background tasks run at once on the calling thread; their
 * results reach the screen when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/**
	 * The app's shared-preferences file name; tests open the same file to read or seed what
	 * screens store.
	 */
	static final String PREFS = "!3E$+E%^m$";
	/**
	 * Started before and stopped after every test; tests query it for server-side state such as a
	 * user's id.
	 */
	protected ExamService service;

	@Before
	public final void startService() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// AppSettings is static and outlives each test in the JVM, so the medium is reset to the
		// default, under which screens skip applyFonts.
		AppSettings.mediumCode = LanguageCodes.defaultValue;
		// Fixes the default locale so that formatting does not depend on the machine running the
		// tests.
		Locale.setDefault(Locale.US);
		// An installed app is signed; Robolectric's own package has no signature until given one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		service = ExamService.start(ExamService.DEFAULT_PORT);
	}

	@After
	public final void stopService() {
		// JUnit runs this even when a test fails, so the next test can start the service on the
		// same port.
		service.stop();
	}

	/** Starts the activity that the manifest names as the launcher. */
	protected ActLogin launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Besides opening the screen, this checks that the manifest's launcher really is the login
		// screen.
		assertNotNull(launcher);
		assertEquals(ActLogin.class.getName(), launcher.getComponent().getClassName());
		// setup takes the activity through creation to a resumed, visible state.
		return Robolectric.buildActivity(ActLogin.class, launcher).setup().get();
	}

	/** Starts the app and answers its first-run tour prompt with Skip, when it shows. */
	protected ActLogin launchPastTour() {
		ActLogin login = launch();
		Dialog tour = ShadowDialog.getLatestDialog();
		// The latest dialog can be null or one already closed, so Skip is pressed only when one is
		// showing.
		if (tour != null && tour.isShowing()) {
			tour.findViewById(R.id.btnNo).performClick();
		}
		return login;
	}

	/** Signs in from the login screen and follows the app to its main menu. */
	protected ActMainMenu signIn(String userName, String password) {
		ActLogin login = launchPastTour();
		((EditText) login.findViewById(R.id.txtUsername)).setText(userName);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		// Remember-me is left as the screen set it.
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		return follow(login, ActMainMenu.class);
	}

	/**
	 * Signs in and takes the free course MATHS-10 through the app's own subscribe flow (main menu,
	 * Subscribe, the course's button); returns the main menu.
	 */
	protected ActMainMenu signInWithFreeCourse(String userName, String password) {
		ActMainMenu menu = signIn(userName, password);
		click(menu, R.id.btnSubscription);
		ActSubscribe subscribe = follow(menu, ActSubscribe.class);
		idle();
		ListView courses = (ListView) subscribe.findViewById(R.id.lstCourses);
		// Rows are built fresh from the adapter, not taken from the laid-out list, so every course
		// is reached even when off screen; the first row titled MATHS-10 is bought.
		for (int i = 0; i < courses.getAdapter().getCount(); i++) {
			View row = courses.getAdapter().getView(i, null, courses);
			if (text(row, R.id.lblTitle).equals("MATHS-10")) {
				row.findViewById(R.id.btnBuyNow).performClick();
				idle();
				Dialog done = latestDialog();
				assertEquals(string(R.string.congratulation), text(done, R.id.popUpTitle));
				click(done, R.id.btnYes);
				return menu;
			}
		}
		throw new AssertionError("MATHS-10 is not offered");
	}

	/** From the main menu's button, the new-session screen it opens. */
	protected ActStartNewSession newSession(ActMainMenu menu, int menuButton) {
		click(menu, menuButton);
		ActStartNewSession session = follow(menu, ActStartNewSession.class);
		idle();
		return session;
	}

	/**
	 * A new exam from the main menu: the first subject, each topic ({position, count}) with that many
	 * questions, Next, the exam's name unless null, Start; the examination screen as the app started it.
	 */
	protected ActExamination startExam(ActMainMenu menu, String name, int[]... topics) {
		ActStartNewSession session = newSession(menu, R.id.btnStartNewSession);
		// Position 1 of the subject spinner; each topic is then picked, and its count is entered
		// in the add-topic dialog that picking opens.
		pick(session, R.id.spnSubject, 1);
		for (int[] topic : topics) {
			pick(session, R.id.spnTopic, topic[0]);
			addCount(String.valueOf(topic[1]));
		}
		click(session, R.id.btnNext);
		// Lets the slide to the naming step finish before typing into it.
		settle();
		// With null, the name field is left untouched.
		if (name != null) {
			type(session, R.id.txtExamName, name);
		}
		click(session, R.id.btnStartSession);
		return follow(session, ActExamination.class);
	}

	/** Submits the exam, ending it from its analysis (nothing is marked for comment); the result screen. */
	protected ActResult endExam(ActExamination exam) {
		// The analysis dialog returned by submit holds End Exam; settling lets the app move on
		// before the result screen is followed and its loading is idled.
		click(submit(exam), R.id.btnEndExam);
		settle();
		ActResult result = follow(exam, ActResult.class);
		idle();
		return result;
	}

	/** The sign-up wizard's contact step: mobile, email, the password twice, the first UI language; Next. */
	protected static void submitContactDetails(ActSignUpV2 wizard, String email, String password, String mobile) {
		type(wizard, R.id.txtMobileNo, mobile);
		type(wizard, R.id.txtEmail, email);
		type(wizard, R.id.txtPassword, password);
		type(wizard, R.id.txtCofirmPass, password);
		((Spinner) wizard.findViewById(R.id.spnUILanguage)).setSelection(1);
		click(wizard, R.id.btnNext);
	}

	/** The activity that from started next, which must be a cls, started as the app started it. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk the
		// started screens in order.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// A new instance is built from that intent and set up, so the app's extras reach it
		// unchanged.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	protected static void idle() {
		// Runs what is due on the paused main looper without advancing its clock; delayed posts
		// wait for settle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work on other threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 rounds of a 50 ms sleep plus idle, so about 5 seconds pass before the final
		// check fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets handlers and the synchronous tasks' results reach the screen
		// before the next assertion.
		idle();
	}

	protected static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The text of the latest toast, as ServiceHelper.showToast lays it out. */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Reads the message view of the app's custom toast layout; null when no toast has shown
		// since the last reset.
		return toast == null ? null : text(toast.getView(), R.id.lblMessage);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	protected static boolean shows(Activity activity, int id) {
		// INVISIBLE and GONE both count as not shown.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	protected static void pick(Activity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		// Idling lets the selection listener, and anything it starts, finish.
		idle();
	}

	protected static List<String> entries(Spinner spinner) {
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			entries.add(spinner.getAdapter().getItem(i).toString());
		}
		return entries;
	}

	/** Types a count into the add-topic dialog and presses OK. */
	protected static void addCount(String count) {
		// Must follow the step that opened the add-topic dialog, since it answers whichever dialog
		// came last.
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.txtTotalQue)).setText(count);
		click(dialog, R.id.btnOk);
	}

	/** Lets the screen's slide animations run to their end. */
	protected static void settle() {
		// Advances the looper's clock by one second, running the delayed posts due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static void go(ActExamination exam, int button) {
		click(exam, button);
		// Buttons that change the question slide the view, so each press is settled.
		settle();
	}

	/** Idles until the exam's question image and its last option's image have arrived. */
	protected static ActExamination loaded(ActExamination exam) throws InterruptedException {
		idle();
		// Child 1 of each container holds the image; both drawables arrive from other threads,
		// hence waitFor.
		waitFor(() -> ((ImageView) exam.questionImage.getChildAt(1)).getDrawable() != null
				&& ((ImageView) exam.answerImageD.getChildAt(1)).getDrawable() != null);
		return exam;
	}

	/** Presses Submit and confirms it: the dialog that follows (in an exam, its analysis). */
	protected static Dialog submit(ActExamination exam) {
		click(exam, R.id.btnSubmitSession);
		// The first dialog is the confirmation; Yes on it opens the one returned.
		click(latestDialog(), R.id.btnYes);
		return latestDialog();
	}

	/** The seconds of a time shown as hh:mm:ss. */
	protected static int seconds(String time) {
		// "01:02:03" splits into 1, 2 and 3 and gives 3600 + 120 + 3 = 3723; a time with fewer
		// than three parts throws.
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
