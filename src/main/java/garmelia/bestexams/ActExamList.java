/*
 * Screen for picking a submitted exam to chart. onCreate binds the views and reads the chart type;
 * onStart runs InitialLoadTask and hands the date buttons, search button and exam spinner to
 * listeners that share this activity's fields. The date helpers delegate to
 * ActTestWisePerformanceReport, so both screens parse and format dates alike.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import java.sql.Date;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Lists the user's submitted exams of a subject within a date range. Picking one opens its chart,
 * of the type given by the ChartType extra. Leaving it clears the shared exam session.
 */
public class ActExamList extends Activity {
	/** The range sent with the next search; ExamLoadTask clears both after each request. */
	String fromDate, uptoDate;
	TextView fromDateText, uptoDateText;
	Spinner subjectSpinner, examSpinner;
	/**
	 * Read once in onCreate; it is 1 when the starting intent has no ChartType extra.
	 */
	int selectedChartType;

	/** Parses the dd/MM/yyyy text of the date fields. */
	static Date parseDate(String dateString) {
		return ActTestWisePerformanceReport.parseDate(dateString);
	}

	/** The date as the service takes it. */
	static String normalizeDate(Date date) {
		return ActTestWisePerformanceReport.formatDate(date);
	}

	@Override
	public void onBackPressed() {
		// Clearing comes before finish, so the shared exam session never outlives this screen when
		// the user backs out.
		ExamSession.clearSession();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_list);
		// Fonts are replaced only for a non-default medium; the default language keeps the
		// layout's own fonts.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)) {
			ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));
		}
		subjectSpinner = (Spinner) findViewById(R.id.spnSubject);
		examSpinner = (Spinner) findViewById(R.id.spnExam);
		fromDateText = (TextView) findViewById(R.id.txtFrom);
		uptoDateText = (TextView) findViewById(R.id.txtTo);
		selectedChartType = getIntent().getIntExtra(ChartKeys.chartTypeKey, 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again each time the screen returns to the foreground, so the initial load
		// repeats and the listeners are set afresh.
		new InitialLoadTask(this).execute();
		findViewById(R.id.btnFrom).setOnClickListener(new FromDateClickListener2(this));
		findViewById(R.id.btnTo).setOnClickListener(new UptoDateClickListener2(this));
		findViewById(R.id.btnSearch).setOnClickListener(new SearchClickListener(this));
		examSpinner.setOnItemSelectedListener(new ExamSelectedListener(this));
	}
}
