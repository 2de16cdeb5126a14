/*
 * Drives the exam screens end to end under Robolectric. Each test signs in with the free course
 * and builds a question selection on ActStartNewSession with the subject, topic and unit spinners
 * and the count dialog. It then fills the session form and follows the started ActExamination and,
 * after a submit, ActResult. The service field is read back to check what the server stored.
 * correctOptions reads the seed resource, so answer can tick right or wrong options without
 * hard-coding them, and assertResult compares the result screen's four counts.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.xml.op;
import garmelia.bestexams.xml.q;

/**
 * New session, examination, submit and result, in exam and learning-session mode, from sign-in and
 * the free course MATHS-10 (seed: Algebra 101 with units 111 and 112, Geometry 102 with unit 121).
 */
public class ExamTest extends AppHarness {

	@Test
	public void newExamFromTopicsAndUnitsStartsTheExamination() throws Exception {
		ActStartNewSession session = newSession(R.id.btnStartNewSession);
		pick(session, R.id.spnSubject, 1);
		assertEquals(Arrays.asList(string(R.string.choose), "Ch 1 Algebra", "Ch 2 Geometry"), entries(session, R.id.spnTopic));
		pick(session, R.id.spnTopic, 2);
		// Choosing Geometry opens the count dialog, whose label shows the topic's total of 3
		// questions.
		assertEquals("(3)", text(latestDialog(), R.id.lblTotalQue));
		addCount("1");
		// Clear empties the row list, so the later count of 3 rows covers only the rows added
		// after this point.
		click(session, R.id.btnClear);
		assertEquals(0, rows(session).getChildCount());

		// Algebra: choose a unit instead of the whole topic, so nothing is added for the topic.
		pick(session, R.id.spnTopic, 1);
		Dialog topicDialog = latestDialog();
		assertEquals("(6)", text(topicDialog, R.id.lblTotalQue));
		// Choosing by unit disables the count field. OK then fills the unit spinner instead of
		// adding a row for Algebra.
		click(topicDialog, R.id.radSelectUnit);
		assertFalse(topicDialog.findViewById(R.id.txtTotalQue).isEnabled());
		click(topicDialog, R.id.btnOk);
		assertEquals(Arrays.asList(string(R.string.choose), "Linear Equations", "Polynomials"), entries(session, R.id.spnUnit));
		// Rows are added in this order: Polynomials 2, all of Geometry 1, then Triangles 2, so the
		// Geometry row sits in the middle.
		pick(session, R.id.spnUnit, 2);
		addCount("2");
		pick(session, R.id.spnTopic, 2);
		addCount("1");
		pick(session, R.id.spnUnit, 1);
		addCount("2");
		assertEquals(3, rows(session).getChildCount());
		assertEquals("Algebra / Polynomials", text(rows(session).getChildAt(0), R.id.lblTopicName));
		assertEquals("Geometry / Triangles", text(rows(session).getChildAt(2), R.id.lblTopicName));
		// Deleting the middle row (the whole-Geometry count of 1) leaves 2 + 2 questions, which is
		// why the form offers 4 below.
		rows(session).getChildAt(1).findViewById(R.id.btnDelete).performClick();
		assertEquals(2, rows(session).getChildCount());

		click(session, R.id.btnNext);
		settle();
		assertEquals("4", text(session, R.id.txtTotalQue));
		// The offered duration is 8 for these 4 questions. It is replaced with 5 below, and the
		// timer check later confirms that 5 was used.
		assertEquals("8", text(session, R.id.txtTotalDuration));
		// The offered name is the subject and today's date, the month as people count it.
		assertEquals("Mathematics (Std 10)-" + new SimpleDateFormat("yyyyMd").format(new Date()), text(session, R.id.txtExamName));
		((EditText) session.findViewById(R.id.txtExamName)).setText("Mixed practice");
		((EditText) session.findViewById(R.id.txtTotalDuration)).setText("5");
		// Random question and option order are both on, so the question check at the end compares
		// a set and not a list.
		click(session, R.id.chkRandQue);
		click(session, R.id.chkRandOption);
		// The device's language, which sign-in replaced, is back in force, as after a configuration change.
		Locale.setDefault(new Locale("ar", "EG"));
		// The finally block puts the default back to Locale.US even if the click throws, so later
		// tests never run in the changed locale.
		try {
			click(session, R.id.btnStartSession);
		} finally {
			Locale.setDefault(Locale.US);
		}
		ActExamination exam = follow(session, ActExamination.class);
		// Idling lets the exam finish loading before its title, timer and questions are read.
		idle();
		// The session's date goes in the server's form whatever the device's language.
		LocalDateTime.parse(service.examinationDateTime(exam.examId), DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm:ss a", Locale.US));
		assertEquals("Mixed practice : " + string(R.string.que) + " 1/4", text(exam, R.id.lblTitle));
		// With duration 5, a clock that has already begun counting down shows 00:04:xx.
		assertTrue(text(exam, R.id.lblTime).startsWith("00:04:"));
		Set<String> questions = new HashSet<String>();
		for (q question : exam.exam.getque()) {
			questions.add(question.geti());
		}
		// Polynomials gives 1005 and 1006 and Triangles gives 1008 and 1009. The order is not
		// checked because questions were shuffled.
		assertEquals(new HashSet<String>(Arrays.asList("1005", "1006", "1008", "1009")), questions);
	}

	@Test
	public void questionCountsAndSessionFormAreChecked() throws Exception {
		ActStartNewSession session = newSession(R.id.btnStartNewSession);
		click(session, R.id.btnNext);
		// Next with no rows is refused.
		assertEquals(string(R.string.error_1011), latestToast());
		pick(session, R.id.spnSubject, 1);
		pick(session, R.id.spnTopic, 1);
		// Empty, zero and over-total counts are each refused with their own toast. For 7 against
		// Algebra's 6, the message ends with the limit 6.
		addCount("");
		assertEquals(string(R.string.error_1019), latestToast());
		addCount("0");
		assertEquals(string(R.string.error_1020), latestToast());
		addCount("7");
		assertEquals(string(R.string.error_1006) + " 6", latestToast());
		// A count equal to the topic's total is accepted.
		addCount("6");
		assertEquals(1, rows(session).getChildCount());
		pick(session, R.id.spnTopic, 2);
		// Cancelling the count dialog adds no row.
		click(latestDialog(), R.id.btnCancel);
		pick(session, R.id.spnTopic, 1);
		// A second count for Algebra is refused as a duplicate, and the row list still holds one
		// row.
		addCount("1");
		assertEquals(string(R.string.msg_topic_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(session).getChildCount());

		click(session, R.id.btnNext);
		settle();
		((EditText) session.findViewById(R.id.txtExamName)).setText("");
		click(session, R.id.btnStartSession);
		assertEquals(string(R.string.error_1005), latestToast());
		assertNull(shadowOf(session).getNextStartedActivity());
	}

	@Test
	public void createExamRefusedByTheServerShowsTheAppsErrorAndStays() throws Exception {
		ActStartNewSession session = newSession(R.id.btnStartNewSession);
		pick(session, R.id.spnSubject, 1);
		// Algebra's 6 questions include those of its unit, so none are left for the unit.
		pick(session, R.id.spnTopic, 1);
		addCount("6");
		pick(session, R.id.spnUnit, 1);
		addCount("1");
		click(session, R.id.btnNext);
		settle();
		click(session, R.id.btnStartSession);
		// The form accepts both rows, but the server refuses the exam. The app shows error_1010
		// and the form stays open.
		assertEquals(string(R.string.error_1010), latestToast());
		assertFalse(session.isFinishing());
	}

	@Test
	public void withoutACourseTheNewSessionScreenSaysSoAndCloses() {
		// This account has no course, so the new-session screen opens with the no-course dialog,
		// and Yes finishes the screen.
		ActStartNewSession session = newSession(signIn("ravi@example.com", "secret34"), R.id.btnStartNewSession);
		Dialog dialog = latestDialog();
		assertEquals(string(R.string.nocourse), text(dialog, R.id.popUpTitle));
		click(dialog, R.id.btnYes);
		assertTrue(session.isFinishing());
	}

	@Test
	public void takingTheExamLoadsImagesRunsTheTimerAndFilters() throws Exception {
		ActExamination exam = algebraExam(R.id.btnStartNewSession);
		for (AsyncImageView image : new AsyncImageView[] { exam.questionImage, exam.answerImageA, exam.answerImageB,
				exam.answerImageC, exam.answerImageD }) {
			// Child 0 of each AsyncImageView is its spinner and child 1 holds the picture. A
			// drawable in child 1 means the load completed.
			assertNotNull(((ImageView) image.getChildAt(1)).getDrawable());
		}
		String time = text(exam, R.id.lblTime);
		// Advancing the main looper by five seconds must take exactly five seconds off the
		// displayed clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(seconds(time) - 5, seconds(text(exam, R.id.lblTime)));

		// Tapping the option image ticks that option's box, just as tapping the box does.
		exam.answerImageA.performClick();
		assertTrue(checked(exam, R.id.chkA));
		go(exam, R.id.btnNext);
		click(exam, R.id.chkB);
		click(exam, R.id.chkReview);
		go(exam, R.id.btnNext);
		click(exam, R.id.chkComment);
		go(exam, R.id.btnNext);
		go(exam, R.id.btnPrev);
		go(exam, R.id.btnPrev);
		// Back on question 2, the part of the title after "name : " reads 2/4. The ticks set there
		// survive moving away and back.
		assertEquals(string(R.string.que) + " 2/4", text(exam, R.id.lblTitle).replaceFirst(".* : ", ""));
		assertTrue(checked(exam, R.id.chkB) && checked(exam, R.id.chkReview) && !checked(exam, R.id.chkA));

		// The filtered lists follow the state set above. Questions 3 and 4 have no option ticked,
		// question 2 is marked for review, and question 3 is the one commented.
		filter(exam, 3);
		assertEquals(Arrays.asList(3, 4), exam.filteredNumbers);
		assertEquals(string(R.string.que) + " 1/2", text(exam, R.id.lblTitle));
		go(exam, R.id.btnNext);
		assertEquals(string(R.string.que) + " 2/2", text(exam, R.id.lblTitle));
		// Position 2 of 2 in the filtered list is question number 4.
		assertEquals(4, exam.questionNumber);
		filter(exam, 1);
		assertEquals(Arrays.asList(2), exam.filteredNumbers);
		filter(exam, 2);
		assertEquals(Arrays.asList(3), exam.filteredNumbers);
		assertTrue(checked(exam, R.id.chkComment));
		filter(exam, 0);
		// Filter item 0 restores all four questions and goes back to question 1, which still has A
		// ticked.
		assertEquals(1, exam.questionNumber);
		assertTrue(text(exam, R.id.lblTitle).endsWith(string(R.string.que) + " 1/4"));
		assertTrue(checked(exam, R.id.chkA));
	}

	@Test
	public void theImageCacheHoldsNoMoreBytesThanItsLimit() throws Exception {
		ActExamination exam = algebraExam(R.id.btnStartNewSession);
		AsyncImageView[] images = { exam.questionImage, exam.answerImageA, exam.answerImageB, exam.answerImageC,
				exam.answerImageD };
		// All four questions, each once its five images are in (their spinners gone).
		for (int i = 1; i <= 4; i++) {
			// This waits until every spinner has gone, so all five images for the current question
			// have arrived before moving on.
			waitFor(() -> Arrays.stream(images).allMatch(image -> image.getChildAt(0).getVisibility() == View.GONE));
			if (i < 4) {
				go(exam, R.id.btnNext);
			}
		}
		int bytes = 0;
		for (Bitmap bitmap : ActExamination.bitmapCache.snapshot().values()) {
			bytes += bitmap.getByteCount();
		}
		// The sum of getByteCount over the snapshot is compared with maxSize. The test therefore
		// holds only if the cache measures its entries in bitmap bytes.
		assertTrue(bytes <= ActExamination.bitmapCache.maxSize());
	}

	@Test
	public void submitGoesThroughAnalysisAndCommentsToTheServersScore() throws Exception {
		ActExamination exam = algebraExam(R.id.btnStartNewSession);
		// Question 1 is answered right, question 2 wrong and marked for review, question 3 only
		// marked for comment, and question 4 left untouched.
		answer(exam, true);
		go(exam, R.id.btnNext);
		answer(exam, false);
		click(exam, R.id.chkReview);
		go(exam, R.id.btnNext);
		click(exam, R.id.chkComment);
		go(exam, R.id.btnNext);

		Dialog analysis = submit(exam);
		LinearLayout listed = (LinearLayout) analysis.findViewById(R.id.loScroll);
		// The three rows are questions 2, 3 and 4: tapping the third opens question 4, and
		// answering it drops the list to two. Question 1, answered and unmarked, is not listed.
		assertEquals(3, listed.getChildCount());
		assertTrue(((CheckBox) listed.getChildAt(0).findViewById(R.id.chkisReview)).isChecked());
		assertTrue(((CheckBox) listed.getChildAt(2).findViewById(R.id.chkisAttempted)).isChecked());
		listed.getChildAt(2).findViewById(R.id.loQue).performClick();
		settle();
		assertFalse(analysis.isShowing());
		assertEquals(4, exam.questionNumber);
		answer(exam, true);

		analysis = submit(exam);
		assertEquals(2, ((LinearLayout) analysis.findViewById(R.id.loScroll)).getChildCount());
		// Review All closes the dialog and leaves normal navigation working.
		click(analysis, R.id.btnReViewAll);
		assertFalse(analysis.isShowing());
		go(exam, R.id.btnPrev);
		assertEquals(3, exam.questionNumber);

		// Ending the exam starts the comment pass. It covers only question 3, the one with its
		// comment box ticked, which is why the title shows 1/1.
		click(submit(exam), R.id.btnEndExam);
		settle();
		assertEquals(View.VISIBLE, exam.findViewById(R.id.loComment).getVisibility());
		assertEquals(string(R.string.comment_msg) + " " + string(R.string.que) + " 1/1", text(exam, R.id.lblTitle));
		assertEquals(3, exam.questionNumber);
		((EditText) exam.findViewById(R.id.txtComment)).setText("Needs a second look");
		click(exam, R.id.btnSubmitExam);
		// The typed comment is stored on the third question, index 2.
		assertEquals("Needs a second look", exam.exam.getque().get(2).getcm());
		assertEquals("4", service.examStatus(exam.examId));
		assertTrue(exam.isFinishing());
		// The result shows 4 total, 3 attempted (questions 1, 2 and 4), 2 correct (1 and 4) and 1
		// incorrect (2).
		assertResult(follow(exam, ActResult.class), "4", "3", "2", "1");
	}

	@Test
	public void whenTimeIsUpTheCommentPassLeadsToTheSubmit() throws Exception {
		ActStartNewSession session = newSession(R.id.btnStartNewSession);
		pick(session, R.id.spnSubject, 1);
		pick(session, R.id.spnTopic, 2);
		addCount("2");
		click(session, R.id.btnNext);
		settle();
		((EditText) session.findViewById(R.id.txtTotalDuration)).setText("1");
		click(session, R.id.btnStartSession);
		ActExamination exam = loaded(follow(session, ActExamination.class));
		answer(exam, true);
		click(exam, R.id.chkComment);

		// Running the clock out shows the time's-up dialog while a comment box is still ticked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Dialog timesUp = latestDialog();
		assertTrue(timesUp.isShowing());
		assertEquals(string(R.string.timesup), text(timesUp, R.id.popUpTitle));
		click(timesUp, R.id.btnYes);
		settle();
		assertEquals(string(R.string.comment_msg) + " " + string(R.string.que) + " 1/1", text(exam, R.id.lblTitle));
		click(exam, R.id.btnSubmitExam);
		// Only the one answered question counts: 2 total, 1 attempted, 1 correct, 0 incorrect.
		assertResult(follow(exam, ActResult.class), "2", "1", "1", "0");
	}

	@Test
	public void learningSessionShowsAnswersAndSubmitsStraightToTheResult() throws Exception {
		ActExamination exam = algebraExam(R.id.btnNewLearn);
		// In learning mode the View Answer button is shown and the filter button is hidden.
		assertEquals(View.VISIBLE, exam.viewAnswerButton.getVisibility());
		assertEquals(View.GONE, exam.filterButton.getVisibility());
		answer(exam, false);
		click(exam, R.id.btnViewAnswer);
		assertEquals(string(R.string.incorrect), text(exam, R.id.lblCorrectInCorrect));
		Set<String> correct = correctOptions(exam.currentQuestion.geti());
		List<op> options = exam.currentQuestion.getoptions();
		int[] layouts = { R.id.loOpA, R.id.loOpB, R.id.loOpC, R.id.loOpD };
		for (int i = 0; i < 4; i++) {
			// Each option's background is checked by its resource id: right_ans for a correct
			// option and wrong_ans for every other option.
			int background = shadowOf(exam.findViewById(layouts[i]).getBackground()).getCreatedFromResId();
			assertEquals(correct.contains(options.get(i).geti()) ? R.drawable.right_ans : R.drawable.wrong_ans, background);
		}
		go(exam, R.id.btnNext);
		answer(exam, true);
		click(exam, R.id.btnViewAnswer);
		assertEquals(string(R.string.correct), text(exam, R.id.lblCorrectInCorrect));

		// In learning mode the submit leads straight to the result, with no analysis or comment
		// pass.
		submit(exam);
		// Two of the four questions were answered, one right and one wrong.
		assertResult(follow(exam, ActResult.class), "4", "2", "1", "1");
		// The exam's timer ends with the exam: no time's-up dialog comes after the result.
		Dialog last = latestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertTrue(latestDialog() == last);
	}

	// Helpers

	private ActStartNewSession newSession(int menuButton) {
		// Signs in with the free-course account and opens the new-session screen from the given
		// main-menu button.
		return newSession(signInWithFreeCourse("asha@example.com", "secret12"), menuButton);
	}

	/** Algebra (2) and its unit Linear Equations (2), in order: questions 1001, 1002, 1003, 1004. */
	private ActExamination algebraExam(int menuButton) throws Exception {
		ActStartNewSession session = newSession(menuButton);
		pick(session, R.id.spnSubject, 1);
		pick(session, R.id.spnTopic, 1);
		addCount("2");
		pick(session, R.id.spnUnit, 1);
		addCount("2");
		click(session, R.id.btnNext);
		settle();
		click(session, R.id.btnStartSession);
		return loaded(follow(session, ActExamination.class));
	}

	private static List<String> entries(Activity activity, int spinner) {
		// Returns the spinner's entries as text, in display order.
		return entries((Spinner) activity.findViewById(spinner));
	}

	private static LinearLayout rows(ActStartNewSession session) {
		return (LinearLayout) session.findViewById(R.id.scrollTestContainer);
	}

	/**
	 * Opens the filter popup, checks it has its 4 items, taps the chosen one, and settles so the
	 * exam shows the filtered list.
	 */
	private static void filter(ActExamination exam, int item) {
		click(exam, R.id.btnFilterQue);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		assertEquals(4, items.getChildCount());
		items.getChildAt(item).performClick();
		settle();
	}

	/** Ticks the current question's correct options, or else one wrong option alone. */
	private static void answer(ActExamination exam, boolean right) throws Exception {
		Set<String> correct = correctOptions(exam.currentQuestion.geti());
		int[] boxes = { R.id.chkA, R.id.chkB, R.id.chkC, R.id.chkD };
		for (int i = 0; i < 4; i++) {
			// Option i is matched to box i, so the options list must be in A to D order. For
			// right, every correct option is ticked. For wrong, the first non-correct option is
			// ticked and the method returns, leaving exactly one box ticked.
			if (correct.contains(exam.currentQuestion.getoptions().get(i).geti()) == right) {
				click(exam, boxes[i]);
				if (!right) {
					return;
				}
			}
		}
	}

	/** The ids of a question's correct options, as the service's seed marks them ('*'). */
	private static Set<String> correctOptions(String questionId) throws Exception {
		Set<String> correct = new HashSet<String>();
		// If the resource is missing, getResourceAsStream returns null and the reader constructor
		// throws, failing the calling test.
		try (BufferedReader seed = new BufferedReader(new InputStreamReader(
				ExamTest.class.getClassLoader().getResourceAsStream("examservice/seed.txt"), StandardCharsets.UTF_8))) {
			for (String line = seed.readLine(); line != null; line = seed.readLine()) {
				// The bar is escaped because split takes a regular expression.
				String[] fields = line.split("\\|");
				if (fields[0].equals("question") && fields[1].equals(questionId)) {
					for (int i = 0; i < 4; i++) {
						// Fields 4 to 7 hold options a to d. Each correct option's id is the
						// question id followed by its letter, the same form as op.geti().
						if (fields[4 + i].startsWith("*")) {
							correct.add(questionId + "abcd".charAt(i));
						}
					}
				}
			}
		}
		return correct;
	}

	private static void assertResult(ActResult result, String total, String attempted, String correct, String incorrect) {
		// Idling lets the result screen fill its labels before they are read.
		idle();
		assertEquals(total, text(result, R.id.lblTotalQue));
		assertEquals(attempted, text(result, R.id.lblQueAttempted));
		assertEquals(correct, text(result, R.id.lblCorrect));
		assertEquals(incorrect, text(result, R.id.lblIncorrect));
		// The score always equals the correct count in these tests, so each correct question is
		// worth one point.
		assertEquals(correct, text(result, R.id.lblScore));
	}
}
