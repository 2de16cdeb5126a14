/*
 * Checks the course catalogue reached from the main menu's Subscribe item, signed in as a user who
 * holds no course yet. Helpers read the list the way the app's adapter builds it: row makes one
 * view, titles collects the course names, and buy presses a row's Buy button and idles. Free
 * courses are granted at once through the test service. Paid ones go through Play billing, whose
 * binding each test arranges through the shadow application. The ImplicitServiceIntents shadow
 * lets binding by implicit intent go through for targets below Lollipop. The menu field links
 * openSubscribe to the later helpers and checks that need it.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Courses from the main menu's Subscribe option: listing, taking a free one, trying to buy one.
 * (A device lets an app that targets SDK 17 bind a service by an implicit intent, as ActSubscribe
 * binds billing; Robolectric refuses every implicit one unless shown otherwise.)
 */
@Config(shadows = SubscriptionTest.ImplicitServiceIntents.class)
public class SubscriptionTest extends AppHarness {
	/**
	 * The exact toast text expected when nothing answers the billing bind.
	 */
	static final String NO_MARKET = "Sorry.. You don't have Google Play Market on your device.";

	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class ImplicitServiceIntents extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent intent) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
				super.validateServiceIntent(intent);
			}
		}
	}

	/**
	 * Set by openSubscribe or signIn, and read by subjectChoices and by tests that reopen
	 * Subscribe, so one of those must run first.
	 */
	private ActMainMenu menu;

	private ActSubscribe openSubscribe() {
		menu = signIn("ravi@example.com", "secret34");
		click(menu, R.id.loSubscription);
		ActSubscribe subscribe = follow(menu, ActSubscribe.class);
		idle();
		return subscribe;
	}

	/** The course rows as the app's adapter builds them. */
	private static View row(ActSubscribe subscribe, int position) {
		ListView list = (ListView) subscribe.findViewById(R.id.lstCourses);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Titles come back in adapter order, so comparisons also check the order of the list.
	 */
	private static List<String> titles(ActSubscribe subscribe) {
		ListAdapter adapter = ((ListView) subscribe.findViewById(R.id.lstCourses)).getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(text(row(subscribe, i), R.id.lblTitle));
		}
		return titles;
	}

	/**
	 * Idles after the click so the purchase work and its dialog or toast are in place before any
	 * check.
	 */
	private static void buy(ActSubscribe subscribe, int position) {
		row(subscribe, position).findViewById(R.id.btnBuyNow).performClick();
		idle();
	}

	private String userId() {
		return service.userIdForEmail("ravi@example.com");
	}

	/**
	 * Opens a new-session screen from the menu and starts at position 1, leaving out the spinner's
	 * first entry.
	 */
	private List<String> subjectChoices() {
		ActStartNewSession session = newSession(menu, R.id.loNewExam);
		Spinner subjects = (Spinner) session.findViewById(R.id.spnSubject);
		List<String> choices = new ArrayList<String>();
		for (int i = 1; i < subjects.getAdapter().getCount(); i++) {
			choices.add(subjects.getAdapter().getItem(i).toString());
		}
		return choices;
	}

	@Test
	public void listsTheCoursesNotYetHeldAndATakenOneLeavesIt() {
		ActSubscribe subscribe = openSubscribe();
		// Both courses are offered in this order, with MATHS-10 free and SCIENCE-ENGLISH-10 at
		// 199.
		assertEquals(Arrays.asList("MATHS-10", "SCIENCE-ENGLISH-10"), titles(subscribe));
		assertEquals(string(R.string.rupee) + "0/-", text(row(subscribe, 0), R.id.lblPrice));
		assertEquals(string(R.string.rupee) + "199/-", text(row(subscribe, 1), R.id.lblPrice));

		// Taking the free course removes it from this list at once and from a newly opened one.
		buy(subscribe, 0);
		assertEquals(Arrays.asList("SCIENCE-ENGLISH-10"), titles(subscribe));
		click(menu, R.id.loSubscription);
		ActSubscribe again = follow(menu, ActSubscribe.class);
		idle();
		assertEquals(Arrays.asList("SCIENCE-ENGLISH-10"), titles(again));
	}

	@Test
	public void takingAFreeCourseGrantsItsSubjects() {
		ActSubscribe subscribe = openSubscribe();
		buy(subscribe, 0);
		Dialog congratulation = latestDialog();
		assertTrue(congratulation.isShowing());
		assertEquals(string(R.string.congratulation), text(congratulation, R.id.popUpTitle));
		assertEquals("You are now subscribed to MATHS-10.", text(congratulation, R.id.lblMsg));
		// The service now records MATHS-10, and the subject spinner offers only Mathematics (Std
		// 10).
		assertEquals(Arrays.asList("MATHS-10"), service.subscriptions(userId()));
		assertEquals(Arrays.asList("Mathematics (Std 10)"), subjectChoices());
	}

	@Test
	public void aUserWithNoCourseGetsTheNoCourseDialogForANewExam() {
		// This user holds no course, so a new exam stops at the no-course dialog.
		menu = signIn("ravi@example.com", "secret34");
		newSession(menu, R.id.loNewExam);
		Dialog noCourse = latestDialog();
		assertTrue(noCourse.isShowing());
		assertEquals(string(R.string.nocourse), text(noCourse, R.id.popUpTitle));
		assertEquals(string(R.string.msg_no_course), text(noCourse, R.id.lblMsg));
	}

	@Test
	public void anUnpaidPurchaseStoresNothing() {
		// The host with Play installed: the BIND intent reaches the billing stand-in.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				new ComponentName("com.android.vending", "InAppBillingService"),
				new com.a.a.a.b(RuntimeEnvironment.getApplication()));
		ActSubscribe subscribe = openSubscribe();
		buy(subscribe, 1);
		// The paid course launches its purchase through an intent sender with request code 1001.
		ShadowActivity.IntentSenderRequest purchase = shadowOf(subscribe).getLastIntentSenderRequest();
		assertEquals(1001, purchase.requestCode);

		// The Play purchase screen isn't here; the test gives its answer: not paid.
		subscribe.onActivityResult(purchase.requestCode, Activity.RESULT_CANCELED,
				new Intent().putExtra("RESPONSE_CODE", 1));
		idle();
		assertEquals(string(R.string.error_1040), latestToast());
		assertTrue(service.subscriptions(userId()).isEmpty());
		assertEquals(Arrays.asList("MATHS-10", "SCIENCE-ENGLISH-10"), titles(subscribe));
	}

	@Test
	public void withoutPlayTheBuyButtonSaysSo() {
		// Nothing on the host answers the BIND intent.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
				"com.android.vending.billing.InAppBillingService.BIND");
		ActSubscribe subscribe = openSubscribe();
		buy(subscribe, 1);
		// Without a billing binding the Play toast shows and no purchase request is made.
		assertEquals(NO_MARKET, latestToast());
		assertTrue(shadowOf(subscribe).getLastIntentSenderRequest() == null);
		assertTrue(service.subscriptions(userId()).isEmpty());
	}

	@Test
	public void aCourseTakenElsewhereMeanwhileGivesTheSubscribeError() {
		// Two Subscribe screens hold the same list; once the first takes MATHS-10, the second's
		// stale row 0 is refused by the service.
		ActSubscribe first = openSubscribe();
		click(menu, R.id.loSubscription);
		ActSubscribe second = follow(menu, ActSubscribe.class);
		idle();
		buy(first, 0);
		buy(second, 0);
		Dialog error = latestDialog();
		assertEquals(string(R.string.error), text(error, R.id.popUpTitle));
		assertEquals(string(R.string.msg_error_subscribe), text(error, R.id.lblMsg));
		// Only the first purchase counts, and the refusing screen's list stays as it was.
		assertEquals(Arrays.asList("MATHS-10"), service.subscriptions(userId()));
		assertEquals(Arrays.asList("MATHS-10", "SCIENCE-ENGLISH-10"), titles(second));
	}
}
