/*
 * Form for the subject-wise performance report: subject and topic spinners, from and to date
 * buttons, and a search button, on the layout shared with the test-wise report. onStart reuses the
 * subject adapter cached in ExamSession, or loads subjects with SubjectLoadTask2. It then attaches
 * the date, search and subject listeners, which all get this activity and share fromDate, uptoDate
 * and the date text views. Back clears ExamSession, so a report screen opened later loads subjects
 * again.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Activity to show subject wise performance
 */
public class ActSubjectWisePerformanceReport extends Activity {

	Spinner subjectSpinner;
	Spinner topicSpinner;
	private ImageButton fromDateButton;
	private ImageButton toDateButton;
	TextView fromDateText;
	TextView toDateText;
	private Button searchButton;

	/**
	 * Null means no date has been picked yet.
	 */
	String fromDate = null;
	String uptoDate = null;

	public ArrayList<String> topicIds = null;
	public ArrayAdapter<String> subjectAdapter = null;

	/**
	 * Writes the month first, then a 12-hour time with an AM/PM marker, using US locale names.
	 */
	public static String formatDate(Date date)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US);
		return dateFormat.format(date);
	}

	/**
	 * Reads the string as day/month/year: part 0 is the day, part 1 the month counted from 1, part
	 * 2 the full year. The deprecated java.sql.Date constructor wants years since 1900 and a month
	 * counted from 0, hence the -1900 and -1. Fewer than three parts, or a part that is not a
	 * number, throws. The field order differs from formatDate, which writes the month first.
	 */
	public static Date parseDate(String dateString)
	{
		return new Date(
				Integer.parseInt(dateString.split("\\/")[2]) - 1900,
				Integer.parseInt(dateString.split("\\/")[1]) - 1,
				Integer.parseInt(dateString.split("\\/")[0]));
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// Clears the shared report cache before finishing.
		ExamSession.clearSession();
		this.finish();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.testwise_performance);

		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			ServiceHelper.applyFonts(this, rootView);
		}

		subjectSpinner = (Spinner) findViewById(R.id.spnSubject);
		topicSpinner = (Spinner) findViewById(R.id.spnTopic);
		fromDateButton = (ImageButton) this.findViewById(R.id.btnFrom);
		toDateButton = (ImageButton) this.findViewById(R.id.btnTo);
		fromDateText = (TextView) this.findViewById(R.id.txtFrom);
		toDateText = (TextView) this.findViewById(R.id.txtTo);

		searchButton = (Button) this.findViewById(R.id.btnSearch);

		// The layout is shared with the test-wise report, so the title is set here.
		TextView titleText = (TextView) this.findViewById(R.id.TitleText);
		titleText.setText(this.getString(R.string.subject_wise_performance));

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// Start analytics
		com.google.analytics.tracking.android.p.a().a(this);

		// The cached adapter is used only when ExamSession.subjects is also set; in every other
		// case the subjects are loaded again.
		if (ExamSession.subjectAdapter != null)
		{
			if (ExamSession.subjects != null)
			{
				subjectSpinner.setAdapter(ExamSession.subjectAdapter);
			}
			else
			{
				SubjectLoadTask2 subjectTask = new SubjectLoadTask2(this);
				subjectTask.execute();
			}
		}
		else
		{
			SubjectLoadTask2 subjectTask = new SubjectLoadTask2(this);
			subjectTask.execute();
		}

		fromDateButton.setOnClickListener(new FromDatePickerClickListener(this));
		toDateButton.setOnClickListener(new UptoDatePickerClickListener(this));
		searchButton.setOnClickListener(new ReportSubmitClickListener(this));
		// Only this report listens for subject changes, since it also has a topic spinner.
		subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener2(this));

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop()
	{
		super.onStop();

		// Stop analytics
		com.google.analytics.tracking.android.p.a().b(this);
	}

}
