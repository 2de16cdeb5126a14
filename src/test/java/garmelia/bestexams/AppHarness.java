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
import android.widget.EditText;
import android.widget.ListView;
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
	static final String PREFS = "!3E$+E%^m$";
	protected ExamService service;

	@Before
	public final void startService() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppSettings.mediumCode = LanguageCodes.defaultValue;
		Locale.setDefault(Locale.US);
		// An installed app is signed; Robolectric's own package has no signature until given one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		service = ExamService.start(ExamService.DEFAULT_PORT);
	}

	@After
	public final void stopService() {
		service.stop();
	}

	/** Starts the activity that the manifest names as the launcher. */
	protected ActLogin launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull(launcher);
		assertEquals(ActLogin.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(ActLogin.class, launcher).setup().get();
	}

	/** Starts the app and answers its first-run tour prompt with Skip, when it shows. */
	protected ActLogin launchPastTour() {
		ActLogin login = launch();
		Dialog tour = ShadowDialog.getLatestDialog();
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

	/** The activity that from started next, which must be a cls, started as the app started it. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work on other threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
		return toast == null ? null : text(toast.getView(), R.id.lblMessage);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
