/*
 * Drives the exam, resume-session and flash-card screens through Robolectric after signing in with
 * the free MATHS-10 course, then checks the screens and the service's stored state together. Each
 * test builds its own activities with AppHarness helpers such as signInWithFreeCourse, startExam,
 * follow and click. The private helpers at the end chain those steps. geometryExam opens a loaded
 * two-question exam, resumeScreen and onlyRow reach the single saved row, and resumeOnly reopens
 * it. Time-dependent checks advance the main looper with idleFor, so the exam clock and any timed
 * dialogs move only when a test says so.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import java.time.Duration;

import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.xml.op;

/**
 * Save and exit, resume a saved session, and flash cards, from sign-in and the free course
 * MATHS-10 (seed: Geometry 102 holds questions 1007-1009).
 */
public class SessionTest extends AppHarness {

	@Test
	public void exitDialogSavesClosesWithoutSavingOrStays() throws Exception {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		ActExamination exam = geometryExam(menu, "Saved");
		click(exam, R.id.chkA);
		// Back opens the exit dialog; Cancel must close it while leaving the exam open with its
		// tick intact, so a later save still has the answer.
		exam.onBackPressed();
		Dialog dialog = latestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
		click(dialog, R.id.btnCancel);
		assertFalse(dialog.isShowing());
		assertFalse(exam.isFinishing());
		assertTrue(checked(exam, R.id.chkA));

		// The exit button reaches the same dialog as Back, and Yes saves before finishing.
		click(exam, R.id.btnExitSession);
		click(latestDialog(), R.id.btnYes);
		assertEquals(string(R.string.msg_sess_saved), latestToast());
		assertTrue(exam.isFinishing());
		// The service holds status "3" for the saved exam, against "2" for the exam left with No
		// further down, so the two choices are told apart by what is stored.
		assertEquals("3", service.examStatus(exam.examId));
		// Ten idle minutes run past the four-minute exam, and no new dialog may appear once the
		// activity is finishing.
		assertNoDialogLater();

		ActExamination other = geometryExam(menu, "Left");
		click(other, R.id.chkB);
		other.onBackPressed();
		click(latestDialog(), R.id.btnNo);
		assertTrue(other.isFinishing());
		assertEquals("2", service.examStatus(other.examId));
		assertNoDialogLater();
	}

	@Test
	public void aSaveThatDoesNotReachTheServiceKeepsTheExamRunning() throws Exception {
		ActExamination exam = geometryExam(signInWithFreeCourse("asha@example.com", "secret12"), "Unsaved");
		click(exam, R.id.chkA);
		// With the service stopped, the save cannot arrive, so the error toast must show and the
		// activity must keep running rather than finish.
		service.stop();
		exam.onBackPressed();
		click(latestDialog(), R.id.btnYes);
		assertEquals(string(R.string.error_1012), latestToast());
		assertFalse(exam.isFinishing());
		assertTrue(checked(exam, R.id.chkA));
		String time = text(exam, R.id.lblTime);
		// Five idle seconds must take exactly five seconds off the clock, which shows the
		// countdown kept running after the failed save.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(seconds(time) - 5, seconds(text(exam, R.id.lblTime)));
	}

	@Test
	public void savedSessionResumesWithItsAnswersAndTimeAndLeavesTheListWhenSubmitted() throws Exception {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		ActResumeSession resume = resumeScreen(menu);
		// Before any save the list is empty, so the message label shows instead of rows.
		assertEquals(View.VISIBLE, resume.findViewById(R.id.lblMsg).getVisibility());

		ActExamination exam = geometryExam(menu, "Geometry practice");
		click(exam, R.id.chkA);
		go(exam, R.id.btnNext);
		click(exam, R.id.chkB);
		click(exam, R.id.chkReview);
		// Thirty seconds pass so the saved remaining time differs from the full duration, and the
		// resume check can tell them apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		int left = seconds(text(exam, R.id.lblTime));
		exam.onBackPressed();
		click(latestDialog(), R.id.btnYes);
		// This second exam is left without saving and must not add a row; onlyRow below expects
		// exactly one.
		geometryExam(menu, "Left unsaved").onBackPressed();
		click(latestDialog(), R.id.btnNo);

		// Refresh reloads the saved exams, and with one row present the message label is hidden.
		click(resume, R.id.btnRefresh);
		assertEquals(View.GONE, resume.findViewById(R.id.lblMsg).getVisibility());
		View row = onlyRow(resume);
		assertEquals(" : Geometry practice", text(row, R.id.lblExamName));
		assertEquals(" : Mathematics", text(row, R.id.lblSubject));
		// The period reads as " : " then two timestamps like "05 Mar 2024 09:15 AM" joined by " -
		// ".
		assertTrue(text(row, R.id.lblTimePeriod).matches(" : \\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d [AP]M - \\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d [AP]M"));

		// Resumed where it was left, with its ticks and the time already used; used more, saved again.
		ActExamination resumed = resumeOnly(resume);
		// The resumed exam opens on question 2, where it was left, with B and review ticked and A
		// clear.
		assertEquals(2, resumed.questionNumber);
		assertTrue(checked(resumed, R.id.chkB) && checked(resumed, R.id.chkReview) && !checked(resumed, R.id.chkA));
		// A delta of one second allows for a clock tick between reading the time and saving it.
		assertEquals(left, seconds(text(resumed, R.id.lblTime)), 1);
		go(resumed, R.id.btnPrev);
		assertTrue(checked(resumed, R.id.chkA));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		left = seconds(text(resumed, R.id.lblTime));
		resumed.onBackPressed();
		click(latestDialog(), R.id.btnYes);

		// The second resume must show the time left after the further 20 seconds, so the time used
		// is saved again, not only on the first save.
		ActExamination again = resumeOnly(resumeScreen(menu));
		assertEquals(left, seconds(text(again, R.id.lblTime)), 1);
		// Both questions were ticked, so the result counts 2 of 2 attempted.
		ActResult result = endExam(again);
		assertEquals("2", text(result, R.id.lblTotalQue));
		assertEquals("2", text(result, R.id.lblQueAttempted));

		// A submitted exam leaves the saved list, so the message label returns.
		assertEquals(View.VISIBLE, resumeScreen(menu).findViewById(R.id.lblMsg).getVisibility());
	}

	@Test
	public void flashCardsShowEachQuestionFlipToItsAnswerAndMove() throws Exception {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		ActStartNewSession session = newSession(menu, R.id.btnFlashCard);
		assertEquals(string(R.string.flash_cards), text(session, R.id.lblTitle));
		// Subject position 1 and topic position 2 choose Geometry, and a count of 3 sets the card
		// total shown as "1/3".
		pick(session, R.id.spnSubject, 1);
		pick(session, R.id.spnTopic, 2);
		addCount("3");
		click(session, R.id.btnNext);
		ActFlashCard cards = follow(session, ActFlashCard.class);
		idle();
		assertEquals("Mathematics : " + string(R.string.que) + " 1/3", text(cards, R.id.lblTitle));
		assertCardShown(cards);

		// The same button flips between question and answer faces, and its label swaps between
		// view_que and view_ans to match.
		click(cards, R.id.btnViewAnswer);
		settle();
		assertEquals(View.GONE, cards.questionScreen.getVisibility());
		assertEquals(View.VISIBLE, cards.answerScreen.getVisibility());
		assertEquals(string(R.string.view_que), text(cards, R.id.btnViewAnswer));
		click(cards, R.id.btnViewAnswer);
		settle();
		assertEquals(View.VISIBLE, cards.questionScreen.getVisibility());
		assertEquals(View.GONE, cards.answerScreen.getVisibility());

		click(cards, R.id.btnNext);
		settle();
		assertEquals("Mathematics : " + string(R.string.que) + " 2/3", text(cards, R.id.lblTitle));
		assertCardShown(cards);
		click(cards, R.id.btnViewAnswer);
		settle();
		// Going back from card 2's answer face must land on card 1's question face, with the
		// button label reset to view_ans.
		click(cards, R.id.btnPrev);
		settle();
		assertEquals("Mathematics : " + string(R.string.que) + " 1/3", text(cards, R.id.lblTitle));
		assertEquals(View.VISIBLE, cards.questionScreen.getVisibility());
		assertEquals(View.GONE, cards.answerScreen.getVisibility());
		assertEquals(string(R.string.view_ans), text(cards, R.id.btnViewAnswer));
		assertCardShown(cards);

		// No keeps the cards open; Back then raises the dialog again, and Yes finishes.
		click(cards, R.id.btnExitSession);
		Dialog exit = latestDialog();
		assertEquals(string(R.string.exiting_session), text(exit, R.id.popUpTitle));
		click(exit, R.id.btnNo);
		assertFalse(cards.isFinishing());
		cards.onBackPressed();
		click(latestDialog(), R.id.btnYes);
		assertTrue(cards.isFinishing());
	}

	// Helpers

	/** From the main menu, a new exam of two of Geometry's questions with this name (4 minutes). */
	private ActExamination geometryExam(ActMainMenu menu, String name) throws Exception {
		return loaded(startExam(menu, name, new int[] { 2, 2 }));
	}

	/**
	 * Follows the activity the menu started and idles so its pending work finishes before the
	 * caller reads the list.
	 */
	private ActResumeSession resumeScreen(ActMainMenu menu) {
		click(menu, R.id.btnContinueSession);
		ActResumeSession resume = follow(menu, ActResumeSession.class);
		idle();
		return resume;
	}

	/**
	 * Fails unless the list is visible with exactly one saved exam, then builds row 0 from the
	 * adapter with no recycled view.
	 */
	private static View onlyRow(ActResumeSession resume) {
		ListView list = (ListView) resume.findViewById(R.id.lstSavedExam);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * The row's resume button must finish the list screen and start an ActExamination, which is
	 * returned once loaded.
	 */
	private ActExamination resumeOnly(ActResumeSession resume) throws Exception {
		onlyRow(resume).findViewById(R.id.btnResumeExam).performClick();
		assertTrue(resume.isFinishing());
		return loaded(follow(resume, ActExamination.class));
	}

	/** The card shows its question's image, and on its back the image of its correct option. */
	private static void assertCardShown(ActFlashCard cards) throws InterruptedException {
		// An image being fetched is hidden until it arrives.
		waitFor(() -> cards.questionImage.getChildAt(1).getVisibility() == View.VISIBLE
				&& cards.answerImage.getChildAt(1).getVisibility() == View.VISIBLE);
		// The cache key is queurl plus the question's qimage plus ".png", and assertSame requires
		// the shown bitmap to be that very cached object.
		assertSame(ActExamination.bitmapCache.getBitmap(cards.getString(R.string.queurl) + cards.currentQuestion.getqimage() + ".png"),
				bitmap(cards.questionImage));
		// The first option whose getis() returns "1" is kept, and later matches are ignored; the
		// assertNotNull fails if none matches.
		op correct = null;
		for (op option : cards.currentQuestion.getoptions()) {
			if (option.getis().equals("1") && correct == null) {
				correct = option;
			}
		}
		assertNotNull(correct);
		assertSame(ActExamination.bitmapCache.getBitmap(cards.getString(R.string.ansurl) + correct.getaimage() + ".png"),
				bitmap(cards.answerImage));
	}

	private static Bitmap bitmap(AsyncImageView view) {
		// Child 1 of the AsyncImageView is taken as the ImageView; a missing drawable yields null,
		// which fails the assertSame unless the cache also lacks the image.
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view.getChildAt(1)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	private void assertNoDialogLater() {
		// Remembers the newest dialog, idles ten minutes, and requires it to still be the newest,
		// so no timer raised another.
		Dialog last = latestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertSame(last, latestDialog());
	}
}
