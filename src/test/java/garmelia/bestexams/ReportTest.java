/*
 * Exercises the report screens by taking real exams through ActExamination on Robolectric's clock,
 * then reading back what the reports show. Values are read from the text views of laid-out
 * screens, from the text and arcs drawn onto a shadow canvas, and, for plotted values and axes,
 * from fields inside the chart views found by reflection. takeTheExams is the shared setup: a peer
 * answers the whole mock correctly, then the signed-in user takes the same mock and a Geometry
 * quiz, so every chart can compare the user's answers with averages and bests. ExamSession's
 * static state is reset before each test, and dates are taken relative to today so that the
 * default one-month range covers the exams.
 */
package garmelia.bestexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;

/**
 * Reports from the main menu: the report grid, the exam list by date range, every per-exam chart,
 * and the test-wise and subject-wise performance reports. The data are exams taken in the app by
 * two users of the free course MATHS-10 (seed: Algebra 1001-1002 with units Linear Equations
 * 1003-1004 and Polynomials 1005-1006; Geometry 1007 with unit Triangles 1008-1009).
 * The app's own classes are instrumented so that their System.currentTimeMillis, which times each
 * question, follows the same clock as the rest of the device (Robolectric's).
 */
@Config(instrumentedPackages = "garmelia.bestexams")
public class ReportTest extends AppHarness {
	/** Each question of an exam: its id, the options ticked ("" leaves it unanswered), the seconds spent. */
	private static final String[][] ASHA_MOCK = { { "1001", "a", "20" }, { "1002", "a", "30" }, { "1003", "b", "10" },
			{ "1004", "", "5" }, { "1005", "a", "40" }, { "1006", "ac", "25" }, { "1007", "b", "15" }, { "1008", "", "5" },
			{ "1009", "c", "35" } };
	/**
	 * The peer's answers, taken as the right ones: the user's mock is scored against them, and 10
	 * seconds each makes the peer's cumulative time line climb by 10 per question.
	 */
	private static final String[][] RAVI_MOCK = { { "1001", "a", "10" }, { "1002", "ab", "10" }, { "1003", "b", "10" },
			{ "1004", "ac", "10" }, { "1005", "c", "10" }, { "1006", "ac", "10" }, { "1007", "b", "10" }, { "1008", "b", "10" },
			{ "1009", "ab", "10" } };
	/**
	 * All three Geometry questions answered right, in 12 + 8 + 16 seconds.
	 */
	private static final String[][] ASHA_QUIZ = { { "1007", "b", "12" }, { "1008", "b", "8" }, { "1009", "ab", "16" } };
	/** The whole pools of Algebra (topic 1, 6 questions) and Geometry (topic 2, 3 questions). */
	private static final int[][] MOCK_TOPICS = { { 1, 6 }, { 2, 3 } };
	/**
	 * The quiz draws only Geometry's three questions.
	 */
	private static final int[][] QUIZ_TOPICS = { { 2, 3 } };

	@Before
	public void freshProcess() {
		// The report screens share ExamSession's static fields; each test starts as a new process would.
		ExamSession.clearSession();
		// The adapters are static too; a leftover adapter would carry spinner entries from the
		// previous test.
		ExamSession.subjectAdapter = null;
		ExamSession.examAdapter = null;
	}

	// The report grid

	@Test
	public void reportGridTilesOpenTheirScreens() {
		// No exams are taken, so only the course's subject fills the spinners.
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		click(menu, R.id.btnMyStatastics);
		ActGraphsList graphs = follow(menu, ActGraphsList.class);
		GridView grid = (GridView) graphs.findViewById(R.id.gridGraphs);
		// There are 12 tiles, one for each chart type from 1 to 12, with tile n sitting at grid
		// position n - 1.
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(string(R.string.topic_analysis), text(grid.getAdapter().getView(0, null, grid), R.id.grid_item_label));
		assertEquals(string(R.string.question_wise_performance), text(grid.getAdapter().getView(11, null, grid), R.id.grid_item_label));
		for (int tile = 1; tile <= 12; tile++) {
			grid.performItemClick(grid.getAdapter().getView(tile - 1, null, grid), tile - 1, 0);
			// Tiles 6 and 10 open their own search forms; every other tile opens the exam list set
			// to that tile's chart type.
			if (tile == 6) {
				ActTestWisePerformanceReport report = follow(graphs, ActTestWisePerformanceReport.class);
				idle();
				assertEquals(Arrays.asList(string(R.string.choose), "Mathematics (Std 10)"), entries(report.subjectSpinner));
				// Going back after each tile returns to the grid, so the next follow starts from
				// the grid again.
				report.onBackPressed();
			} else if (tile == 10) {
				ActSubjectWisePerformanceReport report = follow(graphs, ActSubjectWisePerformanceReport.class);
				idle();
				assertEquals(string(R.string.subject_wise_performance), text(report, R.id.TitleText));
				assertEquals(Arrays.asList(string(R.string.choose), "Mathematics (Std 10)"), entries(report.subjectSpinner));
				report.onBackPressed();
			} else {
				ActExamList list = follow(graphs, ActExamList.class);
				idle();
				assertEquals(tile, list.selectedChartType);
				assertEquals(Arrays.asList(string(R.string.all), "Mathematics (Std 10)"), entries(list.subjectSpinner));
				list.onBackPressed();
			}
		}
		graphs.onBackPressed();
		assertTrue(graphs.isFinishing());
	}

	@Test
	public void olderReportScreenOpensWithItsLayoutAndTheSameReports() {
		signInWithFreeCourse("asha@example.com", "secret12");
		// ActStatastics offers the same twelve reports as buttons instead of a grid.
		ActStatastics older = Robolectric.buildActivity(ActStatastics.class).setup().get();
		assertEquals(string(R.string.topic_analysis), text(older, R.id.btnTopicAnalysis));
		// The buttons are listed in chart-type order, so buttons[type - 1] is the button of chart
		// type type.
		int[] buttons = { R.id.btnTopicAnalysis, R.id.btnTimeManagmnetReport, R.id.btnCompetanceReport, R.id.btnScoreAnalysis,
				R.id.btnComparisonReport, R.id.btnTestwisePerformanceReport, R.id.btnCorrectQueReport,
				R.id.btnInCorrectQueReport, R.id.btnUnattemptedQueReport, R.id.btnSubjectWisePerformance,
				R.id.btnSectionalAnalysis, R.id.btnTimePerQueReport };
		for (int type = 1; type <= 12; type++) {
			click(older, buttons[type - 1]);
			Intent next = shadowOf(older).getNextStartedActivity();
			Class<?> screen = type == 6 ? ActTestWisePerformanceReport.class
					: type == 10 ? ActSubjectWisePerformanceReport.class : ActExamList.class;
			assertEquals(screen.getName(), next.getComponent().getClassName());
			// The chart type travels to the opened screen in the chartTypeKey extra.
			assertEquals(type, next.getIntExtra(ChartKeys.chartTypeKey, 0));
		}
	}

	// Picking an exam in a date range

	@Test
	public void examListOpensOnTheLastMonthAndItsDatePickerSetsTheRange() {
		// Nothing has been taken yet, so the list shows only its default range.
		ActExamList list = openExamList(signInWithFreeCourse("asha@example.com", "secret12"), 1);
		Calendar today = Calendar.getInstance();
		Calendar monthAgo = (Calendar) today.clone();
		monthAgo.add(Calendar.MONTH, -1);
		// The range opens as one month before today up to today, shown as dd/MM/yyyy.
		assertEquals(shown(today), text(list, R.id.txtTo));
		assertEquals(shown(monthAgo), text(list, R.id.txtFrom));
		// With no exams in the range the spinner holds only its prompt.
		assertEquals(Arrays.asList(string(R.string.choose)), entries(list.examSpinner));

		// Cancel keeps the range.
		click(list, R.id.btnFrom);
		// latestDialog returns the picker opened by btnFrom.
		Dialog picker = latestDialog();
		click(picker, R.id.date_minus);
		click(picker, R.id.btnCancel);
		assertFalse(picker.isShowing());
		// Cancel throws away the day subtracted in the picker and keeps the from date as it was.
		assertEquals(shown(monthAgo), text(list, R.id.txtFrom));

		// The search already sent the range, so the picker opens on today.
		click(list, R.id.btnFrom);
		picker = latestDialog();
		Calendar expected = (Calendar) today.clone();
		// It opens on today, not on the month-ago date shown in the field.
		assertPicker(picker, expected);
		click(picker, R.id.date_plus);
		expected.add(Calendar.DAY_OF_MONTH, 1);
		assertPicker(picker, expected);
		click(picker, R.id.date_minus);
		click(picker, R.id.date_minus);
		// One day forward and two back leave the date at yesterday.
		expected.add(Calendar.DAY_OF_MONTH, -2);
		click(picker, R.id.month_minus);
		expected.add(Calendar.MONTH, -1);
		click(picker, R.id.month_plus);
		expected.add(Calendar.MONTH, 1);
		click(picker, R.id.month_minus);
		expected.add(Calendar.MONTH, -1);
		// The month steps cancel out except for one month back, and this step takes a year off,
		// giving yesterday, a month and a year ago.
		click(picker, R.id.year_minus);
		expected.add(Calendar.YEAR, -1);
		assertPicker(picker, expected);
		// A day beyond the month is refused as typed; a real one is taken.
		EditText day = (EditText) picker.findViewById(R.id.date_display);
		// The day field refuses "32" as it is typed and is left empty.
		day.setText("32");
		assertEquals("", day.getText().toString());
		// Typing over the selected day, or in front of it, edits the day in place.
		day.setText("9");
		// "9" is replaced by "5", and then "2" is put in front, giving "25".
		day.getText().replace(0, 1, "5");
		day.getText().insert(0, "2");
		assertEquals("25", day.getText().toString());
		// Day 5 is a valid day in any month, so the picker takes it.
		day.setText("5");
		expected.set(Calendar.DAY_OF_MONTH, 5);
		// A year past the last is held at 2100, and the field shows it once it loses focus.
		EditText year = (EditText) picker.findViewById(R.id.year_display);
		year.requestFocus();
		// Typing 2150 goes past the last year; the field keeps showing the typed text until focus
		// moves away.
		year.setText("2150");
		// Pressing date_plus moves focus off the year, so it shows 2100, and it also moves the day
		// from 5 to 6 (added to expected below).
		click(picker, R.id.date_plus);
		assertEquals("2100", year.getText().toString());
		click(picker, R.id.year_plus);
		// One more year past 2100 wraps round to 1900.
		assertEquals("1900", year.getText().toString());
		year.setText(String.valueOf(expected.get(Calendar.YEAR)));
		// Accounts for the date_plus press above: day 5 became 6.
		expected.add(Calendar.DAY_OF_MONTH, 1);
		assertPicker(picker, expected);
		click(picker, R.id.btnOk);
		assertFalse(picker.isShowing());
		assertEquals(shown(expected), text(list, R.id.txtFrom));
		// Besides the dd/MM/yyyy text, the list keeps the from date as MM/dd/yyyy at midnight in a
		// 12-hour US format, the form sent with the search.
		assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(expected.getTime()) + " 12:00:00 AM", list.fromDate);

		// Now the picker opens on the chosen date.
		click(list, R.id.btnFrom);
		// After OK the picker opens on the chosen from date rather than on today.
		assertPicker(latestDialog(), expected);
		click(latestDialog(), R.id.btnCancel);

		// The upto date must come after the from date.
		click(list, R.id.btnTo);
		picker = latestDialog();
		click(picker, R.id.year_minus);
		// Two years back puts the upto date before the from date chosen above.
		click(picker, R.id.year_minus);
		click(picker, R.id.btnOk);
		click(list, R.id.btnSearch);
		// The check is made when searching, not when the date is picked.
		assertEquals("From date must be less than Upto Date.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsTheSubmittedExamsInTheRangeAndPickingOneOpensItsChart() throws Exception {
		// The default range covers today's exams, so both of the user's exams are listed; the
		// peer's mock is not among them.
		ActExamList list = openExamList(takeTheExams(), 1);
		assertEquals(Arrays.asList(string(R.string.choose), "Geometry quiz", "Maths mock"), entries(list.examSpinner));

		// A range without exams lists none.
		pickDate(list, R.id.btnFrom, R.id.year_minus);
		// From one year back to one year back plus a day gives a range with no exam in it.
		pickDate(list, R.id.btnTo, R.id.year_minus, R.id.date_plus);
		click(list, R.id.btnSearch);
		assertEquals(Arrays.asList(string(R.string.choose)), entries(list.examSpinner));

		pickDate(list, R.id.btnFrom, R.id.date_minus);
		// From yesterday to tomorrow covers today's exams again.
		pickDate(list, R.id.btnTo, R.id.date_plus);
		list.subjectSpinner.setSelection(1);
		click(list, R.id.btnSearch);
		assertEquals(Arrays.asList(string(R.string.choose), "Geometry quiz", "Maths mock"), entries(list.examSpinner));
		// Choosing an exam opens its chart at once, with the chart type of the list's tile.
		list.examSpinner.setSelection(2);
		idle();
		ActChartView chart = follow(list, ActChartView.class);
		idle();
		assertEquals(1, chart.getIntent().getIntExtra(ChartKeys.chartTypeKey, 0));
		List<String> shown = texts(chart);
		// Chart type 1 lists each topic by name under the topic-analysis title.
		assertTrue(shown.containsAll(Arrays.asList(string(R.string.topic_analysis), "Algebra", "Geometry")));
	}

	// Every per-exam chart

	@Test
	public void topicCompetencyAndTimeReportsShowTheAttemptsFigures() throws Exception {
		ActMainMenu menu = takeTheExams();

		// Chart type 1 is the topic analysis of the chosen exam.
		ActChartView topics = openChart(menu, 1, "Maths mock");
		// Units sit in collapsed child rows; expanding every group lays them out so their texts
		// can be collected.
		expandAll(topics);
		List<String> shown = texts(topics);
		// Each row gives questions, correct/total, correct/attempted, score and accuracy. Of
		// Algebra's 6, 1001, 1003 and 1006 match the peer's answers and 1004 is blank, so 3/6 =
		// 50.0% and 3/5 = 60.0%.
		assertRow(shown, "Algebra", "6", "3/6", "3/5", "50.0%", "60.0%");
		assertRow(shown, "-Linear Equations", "2", "1/2", "1/1", "50.0%", "100.0%");
		assertRow(shown, "-Polynomials", "2", "1/2", "1/2", "50.0%", "50.0%");
		assertRow(shown, "-Algebra(Parent)", "2", "1/2", "1/2", "50.0%", "50.0%");
		// Geometry: 1007 right, 1008 blank and 1009 wrong, so 1/3 = 33.33% and 1/2 = 50.0%.
		assertRow(shown, "Geometry", "3", "1/3", "1/2", "33.33%", "50.0%");
		assertRow(shown, "-Triangles", "2", "0/2", "0/1", "0.0%", "0.0%");
		assertRow(shown, "-Geometry(Parent)", "1", "1/1", "1/1", "100.0%", "100.0%");

		// Chart type 3 is the competency report.
		ActChartView competency = openChart(menu, 3, "Maths mock");
		expandAll(competency);
		shown = texts(competency);
		// The report shows what is lacking: 100 minus the score.
		assertRow(shown, "Algebra", "50.0%", "Average", string(R.string.exam));
		assertRow(shown, "-Algebra(Parent)", "50.0%", "Average", string(R.string.exam));
		// Triangles has no correct answer, so it lacks 100% and suggests learning as well as
		// exams.
		assertRow(shown, "-Triangles", "100.0%", "Very Low", string(R.string.exam) + "," + string(R.string.learning));
		// Geometry lacks 100 - 33.33 = 66.67%.
		assertRow(shown, "Geometry", "66.67%", "Low", string(R.string.exam) + "," + string(R.string.learning));
		// All of Geometry's own question was right, so it lacks 0%.
		assertRow(shown, "-Geometry(Parent)", "0.0%", "Good", string(R.string.exam));

		// Chart type 2 is the time report, one row per question.
		ActChartView times = openChart(menu, 2, "Maths mock");
		shown = texts(times);
		// Your seconds, the average over every attempt at the question, the best correct time.
		assertRow(shown, "Q-1", "Algebra", "20", "15", "10");
		// Q-4 was left blank, so its average counts only the peer's 10 seconds instead of
		// averaging in the blank's 5.
		assertRow(shown, "Q-4", "Linear Equations", "5", "10", "10");
		assertRow(shown, "Q-5", "Polynomials", "40", "25", "10");
		// Q-8 was answered by the peer in 10 and in the quiz in 8 (the blank mock attempt is left
		// out), averaging 9; the best correct time is the quiz's 8.
		assertRow(shown, "Q-8", "Triangles", "5", "9", "8");
		ViewGroup rows = (ViewGroup) times.findViewById(R.id.lstReport);
		// Row 0 is Q-1, answered right in 20 seconds against an average of 15.
		assertEquals(R.drawable.correct_sign, imageOf(rows.getChildAt(0), R.id.imgCorrect));
		assertEquals(R.drawable.bullet_red, imageOf(rows.getChildAt(0), R.id.imgResult));
		// Row 3 is the blank Q-4, marked with a dash and a grey bullet.
		assertEquals(R.drawable.dash, imageOf(rows.getChildAt(3), R.id.imgCorrect));
		assertEquals(R.drawable.bullet_grey, imageOf(rows.getChildAt(3), R.id.imgResult));
		assertEquals(R.drawable.incorrect_sign, imageOf(rows.getChildAt(4), R.id.imgCorrect));
		// Row 2 is Q-3, answered in 10 seconds, the same as its average.
		assertEquals(R.drawable.bullet_green, imageOf(rows.getChildAt(2), R.id.imgResult));

		// A comma-decimal locale shows the same figures.
		Locale locale = Locale.getDefault();
		// Changing the default locale affects only the report screens opened after it.
		Locale.setDefault(Locale.GERMANY);
		try {
			topics = openChart(menu, 1, "Maths mock");
			expandAll(topics);
			assertRow(texts(topics), "Geometry", "3", "1/3", "1/2", "33.33%", "50.0%");
			competency = openChart(menu, 3, "Maths mock");
			expandAll(competency);
			assertRow(texts(competency), "Geometry", "66.67%", "Low");
		} finally {
			// Restoring the default in finally keeps a failed assertion from leaking the German
			// locale into later tests.
			Locale.setDefault(locale);
		}

		// A parent topic's own question left unanswered has an accuracy of 0.
		takeExam(menu, "Last try", QUIZ_TOPICS, new String[][] { { "1007", "", "1" }, { "1008", "b", "1" }, { "1009", "", "1" } });
		topics = openChart(menu, 1, "Last try");
		expandAll(topics);
		// No question of it was attempted, so the accuracy is shown as 0.0% rather than a division
		// by zero.
		assertRow(texts(topics), "-Geometry(Parent)", "1", "0/1", "0/0", "0.0%", "0.0%");
	}

	@Test
	public void scoreComparisonSectionalAndTimePerQuestionChartsCompareThePeers() throws Exception {
		ActMainMenu menu = takeTheExams();

		// Chart type 4 is the score analysis.
		ActChartView score = openChart(menu, 4, "Maths mock");
		// The title is drawn inside the chart, not held in a text view, so it is read from the
		// canvas.
		assertTrue(drawnTexts(score).contains(string(R.string.score_analysis)));
		assertEquals(Arrays.asList("You: =44.44", "Ravi Shah: =100"), plotted(score));
		// A slow drag pans the scores; a tap that stops its fling does not start it again.
		View view = find(laidOut(score), garmelia.bestexams.chart.ChartView.class);
		// This is the chart's axis object, read through the view's chart field so that its upper
		// bound can be compared before and after the drag.
		org.a.a.a.m axis = (org.a.a.a.m) ((org.a.a.f.c) ((org.a.a.a_2) field(view, "chart")).a()).f();
		double top = axis.upper();
		// A down at y 300 followed by moves every 4 pixels up to 340 makes a slow downward drag of
		// 40 pixels.
		for (int y = 300; y <= 340; y += 4) {
			touch(view, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
		}
		touch(view, MotionEvent.ACTION_UP, 340);
		// A new down straight after the up is the tap that stops any fling from the drag.
		touch(view, MotionEvent.ACTION_DOWN, 340);
		// The drag has already moved the upper bound up.
		assertTrue(axis.upper() > top);
		top = axis.upper();
		// Half a second passes before the tap is released, so the release does not count as a
		// quick fling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(view, MotionEvent.ACTION_UP, 340);
		// Drawing lets any pending scroll be applied before the bound is compared.
		drawn(view);
		// The bound is exactly where the stopping tap left it.
		assertEquals(top, axis.upper(), 0);

		// Chart type 5 is the comparison report.
		ActChartView comparison = openChart(menu, 5, "Maths mock");
		assertTrue(drawnTexts(comparison).contains(string(R.string.comparison_report)));
		// Each line adds up the seconds, question by question.
		assertEquals(Arrays.asList("You: 20, 50, 60, 65, 105, 130, 145, 150, 185", "Ravi Shah: 10, 20, 30, 40, 50, 60, 70, 80, 90"),
				plotted(comparison));

		// Chart type 11 is the sectional analysis.
		ActChartView sections = openChart(menu, 11, "Maths mock");
		assertTrue(drawnTexts(sections).contains(string(R.string.your_scores_for_each_topic)));
		// Each topic's value is its count of correct answers: 3 and 1 for the user, all 6 and 3
		// for the peer.
		assertEquals(Arrays.asList("You: Algebra=3, Geometry=1", "Ravi Shah: Algebra=6, Geometry=3"), plotted(sections));

		// Chart type 12 is the time per question, with its columns keyed from Q-9 down to Q-1.
		ActChartView perQuestion = openChart(menu, 12, "Maths mock");
		assertTrue(drawnTexts(perQuestion).contains(string(R.string.time_spent_per_question_compare)));
		assertEquals(Arrays.asList("You: Q-9=35, Q-8=5, Q-7=15, Q-6=25, Q-5=40, Q-4=5, Q-3=10, Q-2=30, Q-1=20",
				"Ravi Shah: Q-9=10, Q-8=10, Q-7=10, Q-6=10, Q-5=10, Q-4=10, Q-3=10, Q-2=10, Q-1=10"), plotted(perQuestion));
	}

	@Test
	public void questionPiesDrillDownIntoUnitsAndBack() throws Exception {
		ActMainMenu menu = takeTheExams();

		// Correct answers per topic, then Geometry's unit and its own question.
		ActChartView correct = openChart(menu, 7, "Maths mock");
		// Chart type 7 is the correct-answer pie.
		Pie pie = pie(correct);
		assertEquals(Arrays.asList(string(R.string.correct_wise_que_analysis), "(3/6)Algebra", "(1/3)Geometry"), pie.texts);
		// The sweeps share the 360 degrees by correct count: 3 of 4 correct answers are Algebra's
		// (270) and 1 is Geometry's (90).
		assertEquals(Arrays.asList(270f, 90f), pie.sweeps);
		// Tapping Geometry's slice redraws the pie with its unit and its own question.
		pie.tap(1);
		pie = pie(correct);
		assertTrue(pie.texts.containsAll(Arrays.asList("(0/2)Triangles", "(1/1)Geometry(Parent)")));
		// Triangles has no correct answer and Geometry(Parent) has the only one, so the second
		// slice takes the whole circle.
		assertEquals(Arrays.asList(0f, 360f), pie.sweeps);
		// Tapping a unit's slice goes no deeper: the texts stay the same.
		pie.tap(1);
		assertEquals(pie.texts, pie(correct).texts);
		back(correct);
		// The chart's Back button returns to the topic level.
		assertEquals(Arrays.asList(string(R.string.correct_wise_que_analysis), "(3/6)Algebra", "(1/3)Geometry"), pie(correct).texts);

		// Questions not answered correctly, then Algebra's units and its own questions.
		ActChartView incorrect = openChart(menu, 8, "Maths mock");
		// Chart type 8 is the pie of questions not answered correctly, counting blank ones as
		// well.
		pie = pie(incorrect);
		// Algebra has 3 of 6 questions wrong or blank (1002, 1004, 1005), and Geometry 2 of 3.
		assertEquals(Arrays.asList(string(R.string.pie_chart_title), "(3/6)Algebra", "(2/3)Geometry"), pie.texts);
		pie.tap(0);
		pie = pie(incorrect);
		assertTrue(pie.texts.containsAll(Arrays.asList("(1/2)Linear Equations", "(1/2)Polynomials", "(1/2)Algebra(Parent)")));
		// Each Algebra unit has one such question, so the circle splits into three 120-degree
		// slices.
		assertEquals(Arrays.asList(120f, 120f, 120f), pie.sweeps);
		// Tapping a unit's slice again leaves the drawing unchanged.
		pie.tap(2);
		assertEquals(pie.texts, pie(incorrect).texts);
		back(incorrect);
		assertEquals(Arrays.asList(string(R.string.pie_chart_title), "(3/6)Algebra", "(2/3)Geometry"), pie(incorrect).texts);

		// Unanswered questions.
		ActChartView unanswered = openChart(menu, 9, "Maths mock");
		// Chart type 9 is the pie of unanswered questions.
		pie = pie(unanswered);
		assertEquals(Arrays.asList(string(R.string.unattempted_wise_que_analysis), "(1/6)Algebra", "(1/3)Geometry"), pie.texts);
		pie.tap(0);
		pie = pie(unanswered);
		assertTrue(pie.texts.containsAll(Arrays.asList("(1/2)Linear Equations", "(0/2)Polynomials", "(0/2)Algebra(Parent)")));
		// Only Linear Equations has a blank question (1004), so it takes the whole circle.
		assertEquals(Arrays.asList(360f, 0f, 0f), pie.sweeps);
		back(unanswered);
		pie = pie(unanswered);
		assertEquals(Arrays.asList(string(R.string.unattempted_wise_que_analysis), "(1/6)Algebra", "(1/3)Geometry"), pie.texts);
		// The top-level slices drawn after Back match this pie's recorded arcs, so tapping slice 1
		// opens Geometry.
		pie.tap(1);
		// Geometry's only blank question, 1008, is in Triangles.
		assertTrue(pie(unanswered).texts.contains("(1/2)Triangles"));
	}

	// Test-wise performance

	@Test
	public void testWisePerformanceComparesOwnBestAndAveragePerExam() throws Exception {
		ActMainMenu menu = takeTheExams();
		// A last exam left unanswered, so the axis must reach above the last exam's own values.
		takeExam(menu, "Last try", QUIZ_TOPICS, new String[][] { { "1007", "", "1" }, { "1008", "", "1" }, { "1009", "", "1" } });
		// Chart type 6 is the test-wise performance form.
		ActTestWisePerformanceReport report = openReport(menu, 6, ActTestWisePerformanceReport.class);
		// This form has no topic row.
		assertEquals(View.GONE, report.findViewById(R.id.loTopic).getVisibility());
		report.subjectSpinner.setSelection(1);
		// From a month back to tomorrow covers all three of the user's exams.
		pickDate(report, R.id.btnFrom, R.id.month_minus);
		pickDate(report, R.id.btnTo, R.id.date_plus);
		click(report, R.id.btnSearch);
		ActChartView chart = follow(report, ActChartView.class);
		idle();
		assertEquals(6, chart.getIntent().getIntExtra(ChartKeys.chartTypeKey, 0));
		List<String> drawn = drawnTexts(chart);
		// Long exam names are cut short to fit the axis, as "Geometry q..." shows.
		assertTrue(drawn.containsAll(Arrays.asList(string(R.string.testwise_perform_report), "Maths mock", "Geometry q...")));
		// Per exam: the mock's 4/9 = 44.44 with the peer's 100 averages 72.22; the quiz was taken
		// only by the user (100); the blank last try scores 0 everywhere.
		assertEquals(Arrays.asList("You: 44.44, 100, 0", "Average: 72.22, 100, 0", "Best: 100, 100, 0"), plotted(chart));
		// The y axis runs to the highest value of any exam, plus the chart's padding of 5.
		View lines = find(laidOut(chart), org.achartengine.a_2.class);
		// Index 3 of this renderer's range is the axis top: the highest value, 100, plus a padding
		// of 5.
		assertEquals(105, ((org.achartengine.c.d) field(field(lines, "lineChart"), "renderer")).range()[3], 0);
	}

	// Subject-wise performance

	@Test
	public void subjectWisePerformanceShowsThePercentagePerDay() throws Exception {
		ActMainMenu menu = takeTheExams();
		// Chart type 10 is the subject-wise performance form.
		ActSubjectWisePerformanceReport report = openReport(menu, 10, ActSubjectWisePerformanceReport.class);
		report.subjectSpinner.setSelection(1);
		// Choosing the subject loads its topics into the topic spinner once the main looper has
		// run.
		idle();
		Spinner topics = report.topicSpinner;
		assertEquals(Arrays.asList(string(R.string.all), "Algebra", "Geometry"), entries(topics));
		pickDate(report, R.id.btnFrom, R.id.month_minus);
		pickDate(report, R.id.btnTo, R.id.date_plus);
		// The chart labels each day in the "MMM dd" form, so today's label is worked out the same
		// way.
		String day = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());

		click(report, R.id.btnSearch);
		ActChartView all = follow(report, ActChartView.class);
		idle();
		// With All selected the TopicID extra is "0".
		assertEquals("All", "0", all.getIntent().getStringExtra("TopicID"));
		assertTrue(drawnTexts(all).containsAll(Arrays.asList(string(R.string.subject_wise_performance), day)));
		// 7 of the day's 12 questions were answered correctly.
		assertEquals(Arrays.asList("Data: 58.33"), plotted(all));

		// Position 2 is Geometry.
		topics.setSelection(2);
		click(report, R.id.btnSearch);
		ActChartView geometry = follow(report, ActChartView.class);
		idle();
		// Geometry had 1 of 3 right in the mock and 3 of 3 in the quiz, so 4/6 = 66.67.
		assertEquals(Arrays.asList("Data: 66.67"), plotted(geometry));

		// With the quiz taken the day before, the axis reaches the better day, not their sum.
		for (Object exam : ((java.util.Map<?, ?>) field(field(service, "store"), "exams")).values()) {
			// The stored quiz's submission time is moved a day back, giving the chart two days.
			if ("Geometry quiz".equals(field(exam, "name"))) {
				Field submitted = exam.getClass().getDeclaredField("submittedAt");
				submitted.setAccessible(true);
				submitted.set(exam, ((java.time.LocalDateTime) submitted.get(exam)).minusDays(1));
			}
		}
		click(report, R.id.btnSearch);
		ActChartView days = follow(report, ActChartView.class);
		idle();
		// The day before shows the quiz's 100, and today only the mock's Geometry 1/3 = 33.33.
		assertEquals(Arrays.asList("Data: 100, 33.33"), plotted(days));
		View lines = find(laidOut(days), org.achartengine.a_2.class);
		// The axis top, 110, follows from the best day's 100; the sum 133.33 would have gone
		// higher.
		assertEquals(110, ((org.achartengine.c.d) field(field(lines, "lineChart"), "renderer")).range()[3], 0);
	}

	// Empty ranges and the report forms' own checks

	@Test
	public void anEmptyRangeShowsTheNoDataMessage() throws Exception {
		ActMainMenu menu = takeTheExams();
		// The device's language, which sign-in replaced, is back in force, as after a configuration change.
		Locale.setDefault(new Locale("ar", "EG"));
		// The test-wise form's empty result is checked first, then the subject-wise one.
		ActTestWisePerformanceReport testWise = openReport(menu, 6, ActTestWisePerformanceReport.class);
		testWise.subjectSpinner.setSelection(1);
		pickDate(testWise, R.id.btnFrom, R.id.year_minus);
		// Both ends a year back, as in the exam list, give a range without exams.
		pickDate(testWise, R.id.btnTo, R.id.year_minus, R.id.date_plus);
		click(testWise, R.id.btnSearch);
		// The chart screen itself reports the empty result in a dialog, and closing that dialog
		// finishes it.
		assertNoData(follow(testWise, ActChartView.class));
		testWise.onBackPressed();

		ActSubjectWisePerformanceReport subjectWise = openReport(menu, 10, ActSubjectWisePerformanceReport.class);
		subjectWise.subjectSpinner.setSelection(1);
		idle();
		pickDate(subjectWise, R.id.btnFrom, R.id.year_minus);
		pickDate(subjectWise, R.id.btnTo, R.id.year_minus, R.id.date_plus);
		click(subjectWise, R.id.btnSearch);
		assertNoData(follow(subjectWise, ActChartView.class));
		// Puts back the US locale set before the Arabic one.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void performanceFormsSayWhatIsMissingOrWrong() {
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		ActTestWisePerformanceReport testWise = openReport(menu, 6, ActTestWisePerformanceReport.class);
		// Nothing is filled in, so the search names every missing field.
		click(testWise, R.id.btnSearch);
		// The messages are joined with line breaks, one per missing field, in the form's order.
		assertEquals(string(R.string.select_from_date) + "\n" + string(R.string.select_uptodate) + "\n"
				+ string(R.string.select_subject), latestToast());
		pickDate(testWise, R.id.btnFrom);
		// Both dates are today, and equal dates are refused as well.
		pickDate(testWise, R.id.btnTo);
		testWise.subjectSpinner.setSelection(1);
		click(testWise, R.id.btnSearch);
		assertEquals("*From date must be less than Upto Date.", latestToast());
		// A refused search opens no chart.
		assertNull(shadowOf(testWise).getNextStartedActivity());
		testWise.onBackPressed();

		ActSubjectWisePerformanceReport subjectWise = openReport(menu, 10, ActSubjectWisePerformanceReport.class);
		// Only the upto date is set, so the from date and the subject are named as missing, but
		// not the upto date.
		pickDate(subjectWise, R.id.btnTo, R.id.date_plus);
		click(subjectWise, R.id.btnSearch);
		assertEquals(string(R.string.select_from_date) + "\n" + string(R.string.select_subject), latestToast());
		assertNull(shadowOf(subjectWise).getNextStartedActivity());
	}

	// Taking the exams

	/**
	 * Ravi answers the whole mock exam right; then Asha takes the same mock exam and a Geometry
	 * quiz. Returns Asha's main menu.
	 */
	private ActMainMenu takeTheExams() throws Exception {
		// The peer's exam goes first so that the averages and bests seen in the user's reports
		// already include it.
		takeExam(signInWithFreeCourse("ravi@example.com", "secret34"), "Maths mock", MOCK_TOPICS, RAVI_MOCK);
		ActMainMenu menu = signInWithFreeCourse("asha@example.com", "secret12");
		takeExam(menu, "Maths mock", MOCK_TOPICS, ASHA_MOCK);
		takeExam(menu, "Geometry quiz", QUIZ_TOPICS, ASHA_QUIZ);
		return menu;
	}

	/** Starts an exam of the given topics and question counts, answers it as given and submits it. */
	private void takeExam(ActMainMenu menu, String name, int[][] topics, String[][] answers) throws Exception {
		// startExam, given the topics and their question counts, leaves ActExamination on its
		// first question.
		ActExamination exam = startExam(menu, name, topics);
		idle();
		int[] boxes = { R.id.chkA, R.id.chkB, R.id.chkC, R.id.chkD };
		// One pass for each question; the exam decides their order, so each answer is looked up by
		// the shown question's id.
		for (int n = 0; n < answers.length; n++) {
			String[] answer = answerTo(answers, exam.currentQuestion.geti());
			for (int i = 0; i < 4; i++) {
				String option = exam.currentQuestion.getoptions().get(i).geti();
				// An option is ticked when the last character of its id appears among the answer's
				// letters; for "ac", the options ending in a and c are ticked.
				if (answer[1].indexOf(option.charAt(option.length() - 1)) >= 0) {
					click(exam, boxes[i]);
				}
			}
			// The question's time runs from when its images have loaded (each load restarts it).
			waitFor(ReportTest::noImageLoading);
			idle();
			// Moving Robolectric's clock on by the given seconds is what the app records as the
			// time spent on the question.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(answer[2])));
			if (n < answers.length - 1) {
				// The next question's time starts once the slide animation has shown it: wait for
				// that in small steps.
				String shown = exam.currentQuestion.geti();
				click(exam, R.id.btnNext);
				// At most 600 steps of 50 ms, that is 30 seconds, until another question is shown.
				for (int step = 0; step < 600 && exam.currentQuestion.geti().equals(shown); step++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				}
			}
		}
		// submit opens the end-of-exam confirmation, and its btnEndExam submits the exam and opens
		// the result screen.
		click(submit(exam), R.id.btnEndExam);
		follow(exam, ActResult.class);
		idle();
	}

	private static boolean noImageLoading() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by class name, so any live download thread counts, whichever
			// screen started it.
			if (thread.getClass().getName().equals("garmelia.bestexams.reports.ImageDownloadThread") && thread.isAlive()) {
				return false;
			}
		}
		return true;
	}

	private static String[] answerTo(String[][] answers, String questionId) {
		// An answer list must cover every question the exam draws.
		for (String[] answer : answers) {
			if (answer[0].equals(questionId)) {
				return answer;
			}
		}
		throw new AssertionError("question " + questionId + " was not expected");
	}

	// Opening the reports

	private ActGraphsList openGrid(ActMainMenu menu) {
		// Both btnMyStatastics and a tile of the grid open the reports.
		click(menu, R.id.btnMyStatastics);
		return follow(menu, ActGraphsList.class);
	}

	private ActExamList openExamList(ActMainMenu menu, int tile) {
		// The item click passes a null view and position tile - 1, so only the position decides
		// what opens.
		ActGraphsList graphs = openGrid(menu);
		((GridView) graphs.findViewById(R.id.gridGraphs)).performItemClick(null, tile - 1, 0);
		ActExamList list = follow(graphs, ActExamList.class);
		// Idling lets the list's first search fill its spinners.
		idle();
		return list;
	}

	private <T extends Activity> T openReport(ActMainMenu menu, int tile, Class<T> screen) {
		ActGraphsList graphs = openGrid(menu);
		((GridView) graphs.findViewById(R.id.gridGraphs)).performItemClick(null, tile - 1, 0);
		T report = follow(graphs, screen);
		// Idling lets the form load its subjects.
		idle();
		return report;
	}

	/** Opens the exam list of a report tile, picks the named exam and returns its chart; then leaves the list. */
	private ActChartView openChart(ActMainMenu menu, int tile, String exam) {
		ActExamList list = openExamList(menu, tile);
		// indexOf counts the prompt at position 0, so the index found is the spinner position of
		// the exam.
		list.examSpinner.setSelection(entries(list.examSpinner).indexOf(exam));
		idle();
		ActChartView chart = follow(list, ActChartView.class);
		idle();
		// Leaving the list keeps its screen from stacking up across the several charts a test
		// opens.
		list.onBackPressed();
		return chart;
	}

	/** Opens a date picker with its button, presses the given picker buttons, then OK. */
	private static void pickDate(Activity screen, int button, int... presses) {
		click(screen, button);
		Dialog picker = latestDialog();
		for (int press : presses) {
			click(picker, press);
		}
		// With no presses, the picker is accepted on the date it opened with.
		click(picker, R.id.btnOk);
	}

	private static void assertPicker(Dialog picker, Calendar date) {
		// The month is checked as its English short name, the day and year as plain numbers.
		assertEquals(new SimpleDateFormat("MMM", Locale.ENGLISH).format(date.getTime()), text(picker, R.id.month_display));
		assertEquals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), text(picker, R.id.date_display));
		assertEquals(String.valueOf(date.get(Calendar.YEAR)), text(picker, R.id.year_display));
	}

	private static String shown(Calendar date) {
		// The same dd/MM/yyyy form is used by the screens' date fields.
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date.getTime());
	}

	private static void assertNoData(ActChartView chart) {
		idle();
		// The dialog is the newest one, opened by the chart screen once its empty search has
		// returned.
		Dialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(string(R.string.not_found), text(dialog, R.id.popUpTitle));
		assertEquals(string(R.string.msg_nodata_found), text(dialog, R.id.lblMsg));
		// Yes dismisses the dialog and finishes the chart screen.
		click(dialog, R.id.btnYes);
		assertTrue(chart.isFinishing());
	}

	// What the screens show

	private static void expandAll(ActChartView chart) {
		ExpandableListView list = (ExpandableListView) chart.findViewById(R.id.expListReport);
		// The group count is read on each pass.
		for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
			list.expandGroup(group);
		}
		// Idling lets the expanded child rows be laid out.
		idle();
	}

	/** Lays the screen out on a large display, as the charts and lists fill it. */
	private static View laidOut(Activity screen) {
		View content = screen.findViewById(android.R.id.content);
		// Measuring at exactly 800 by 1600 gives the charts and lists a fixed size, so texts, arcs
		// and touch positions are the same on every run.
		content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 800, 1600);
		return content;
	}

	/** The texts of the screen's text views, in order. */
	private static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		// Collecting from the laid-out tree includes list rows, which exist only once a layout has
		// run.
		collectTexts(laidOut(screen), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view is skipped together with everything below it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// A text view's own text is taken and nothing below it is searched; buttons and edit
			// fields count as text views here.
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Asserts that the texts hold the row's texts in order, each label's value following it. */
	private static void assertRow(List<String> texts, String... row) {
		// The search starts at the first occurrence of the row's label.
		int at = texts.indexOf(row[0]);
		assertTrue(row[0] + " not in " + texts, at >= 0);
		for (int i = 1; i < row.length; i++) {
			int next = texts.subList(at + 1, texts.size()).indexOf(row[i]);
			// Each value must come within the next three texts after the previous one, so at most
			// two texts may lie between them; for [Algebra, 6, x, 3/6] the row Algebra, 6, 3/6
			// passes.
			assertTrue(row[i] + " not after " + row[i - 1] + " in " + texts.subList(at, texts.size()), next >= 0 && next <= 2);
			at += next + 1;
		}
	}

	private static void touch(View view, int action, float y) {
		// Down and event time are both now, with x fixed at 200, so only y and the action vary.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 200, y, 0));
	}

	private static int imageOf(View row, int id) {
		// The resource id recorded for the drawable shows which image the row shows.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The screen drawn on a canvas. */
	private static ShadowLegacyCanvas drawn(View view) {
		// The bitmap is at least 1 by 1, because a view not laid out yet has a zero width or
		// height, which Bitmap.createBitmap does not accept.
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// The shadow of the canvas keeps a history of the texts and arcs drawn on it.
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	/** The texts the screen's charts draw. */
	private static List<String> drawnTexts(Activity screen) {
		ShadowLegacyCanvas canvas = drawn(laidOut(screen));
		List<String> texts = new ArrayList<String>();
		// Texts come in drawing order, titles and axis labels included.
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/**
	 * What the chart on the screen plots, as the chart library holds it: each line with its y
	 * values, or each row of a category chart with its column values.
	 */
	private static List<String> plotted(Activity screen) throws Exception {
		List<String> plotted = new ArrayList<String>();
		// Charts are shown either by this line view or by ChartView; the one found decides which
		// fields are read.
		View lineView = find(laidOut(screen), org.achartengine.a_2.class);
		if (lineView != null) {
			// Each line's title and y values are read from the view's lineChart and its data.
			org.achartengine.b.d lines = (org.achartengine.b.d) field(field(lineView, "lineChart"), "data");
			for (int s = 0; s < lines.count(); s++) {
				List<String> values = new ArrayList<String>();
				for (int i = 0; i < lines.series(s).count(); i++) {
					values.add(number(lines.series(s).y(i)));
				}
				// A line is written as "title: y1, y2, ...", for example "Average: 72.22, 100, 0".
				plotted.add(lines.series(s).title() + ": " + String.join(", ", values));
			}
			return plotted;
		}
		org.a.a.a_2 chart = (org.a.a.a_2) field(find(laidOut(screen), garmelia.bestexams.chart.ChartView.class), "chart");
		// A category chart is read as a table of rows and columns from the chart's data field.
		org.a.b.a.a rows = (org.a.b.a.a) field(chart.a(), "data");
		for (int row = 0; row < rows.rowCount(); row++) {
			List<String> values = new ArrayList<String>();
			for (int column = 0; column < rows.columnCount(); column++) {
				values.add(rows.columnKey(column) + "=" + number(rows.value(row, column).doubleValue()));
			}
			// A row is written as "row: column=value, ...", for example "Ravi Shah: Algebra=6,
			// Geometry=3".
			plotted.add(rows.rowKey(row) + ": " + String.join(", ", values));
		}
		return plotted;
	}

	private static String number(double value) {
		// "0.##" with US symbols gives at most two decimals with a dot whatever the default
		// locale: 44.444 becomes "44.44" and 100.0 becomes "100".
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	private static View find(View view, Class<?> type) {
		// The search is depth first and the first match wins, so the view itself counts before any
		// child; it returns null when nothing matches.
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Object field(Object owner, String name) throws Exception {
		// Superclasses are walked too, so fields declared in a parent class are found.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException ignored) {
			}
		}
		// Only reached when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	/** A pie chart as drawn: its texts (title and slice labels), slice sweeps, and taps on its slices. */
	private static Pie pie(Activity screen) {
		View content = laidOut(screen);
		Pie pie = new Pie();
		// The pie view is kept so that tap can send touches to it.
		pie.view = find(content, org.achartengine.a_2.class);
		ShadowLegacyCanvas canvas = drawn(pie.view);
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			pie.texts.add(canvas.getDrawnTextEvent(i).text);
		}
		// Every arc drawn is one slice, in the order drawn, which is also the order of the slice
		// labels.
		for (int i = 0; i < canvas.getArcPaintHistoryCount(); i++) {
			ShadowCanvas.ArcPaintHistoryEvent arc = canvas.getDrawnArc(i);
			// Sweeps are rounded to whole degrees, so 359.99 compares equal to 360.
			pie.sweeps.add((float) Math.round(arc.sweepAngle));
			pie.arcs.add(arc);
		}
		return pie;
	}

	/** Presses the chart's own Back button (shown while a topic's units are drawn). */
	private static void back(Activity screen) {
		ArrayList<View> buttons = new ArrayList<View>();
		// The button is found by its text, as it has no id to look it up by.
		screen.findViewById(android.R.id.content).findViewsWithText(buttons, string(R.string.back), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the Back text.
		assertEquals(1, buttons.size());
		assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
		buttons.get(0).performClick();
		idle();
	}

	private static final class Pie {
		/**
		 * The chart view that was drawn; it stays null when the screen holds no such chart.
		 */
		View view;
		final List<String> texts = new ArrayList<String>();
		final List<Float> sweeps = new ArrayList<Float>();
		final List<ShadowCanvas.ArcPaintHistoryEvent> arcs = new ArrayList<ShadowCanvas.ArcPaintHistoryEvent>();

		/** Taps the middle of the slice, halfway out from the centre. */
		void tap(int slice) {
			ShadowCanvas.ArcPaintHistoryEvent arc = arcs.get(slice);
			RectF oval = arc.oval;
			// The angle halfway along the slice; for a slice from 0 sweeping 90 it is 45 degrees.
			double middle = Math.toRadians(arc.startAngle + arc.sweepAngle / 2);
			// A quarter of the oval's width is half its radius, so the point lies halfway out from
			// the centre.
			float x = (float) (oval.centerX() + Math.cos(middle) * oval.width() / 4);
			float y = (float) (oval.centerY() + Math.sin(middle) * oval.height() / 4);
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			// The release follows 50 ms after the down at the same point, so the chart takes it as
			// a tap rather than a drag.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			idle();
		}
	}
}
