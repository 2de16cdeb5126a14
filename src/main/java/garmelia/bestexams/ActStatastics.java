/*
 * Shows the reports menu. onCreate applies fonts and finds twelve report buttons in the chartlist
 * layout. onStart gives each button its own listener class built with this activity, so each
 * listener decides which report its button opens. Listeners are created again on every start.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Landing screen on student reports
 */
public class ActStatastics extends Activity {
	/**
	 * Found in onCreate but wired only in onStart, so no button has a click listener between the
	 * two calls.
	 */
	private Button scoreAnalysisButton;
	private Button comparisonReportButton;
	private Button timePerQueButton;
	private Button sectionalAnalysisButton;
	private Button competenceReportButton;
	private Button timeManagementButton;
	private Button topicAnalysisButton;
	private Button correctQueButton;
	private Button incorrectQueButton;
	private Button unattemptedQueButton;
	private Button testwiseReportButton;
	private Button subjectWiseReportButton;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the menu shows. The no-title request comes before
		// setContentView, as Android requires.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.chartlist);

		// Custom fonts apply only when AppSettings.mediumCode is not LanguageCodes.defaultValue.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
		{
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			ServiceHelper.applyFonts(this, rootView);
		}

		scoreAnalysisButton = (Button) this.findViewById(R.id.btnScoreAnalysis);
		comparisonReportButton = (Button) this.findViewById(R.id.btnComparisonReport);
		timePerQueButton = (Button) this.findViewById(R.id.btnTimePerQueReport);

		sectionalAnalysisButton = (Button) this.findViewById(R.id.btnSectionalAnalysis);
		competenceReportButton = (Button) this.findViewById(R.id.btnCompetanceReport);
		timeManagementButton = (Button) this.findViewById(R.id.btnTimeManagmnetReport);

		topicAnalysisButton = (Button) this.findViewById(R.id.btnTopicAnalysis);
		correctQueButton = (Button) this.findViewById(R.id.btnCorrectQueReport);
		incorrectQueButton = (Button) this.findViewById(R.id.btnInCorrectQueReport);

		unattemptedQueButton = (Button) this.findViewById(R.id.btnUnattemptedQueReport);
		testwiseReportButton = (Button) this.findViewById(R.id.btnTestwisePerformanceReport);
		subjectWiseReportButton = (Button) this.findViewById(R.id.btnSubjectWisePerformance);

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

		// Runs on every start, replacing the listeners set by the previous start with new ones.
		scoreAnalysisButton.setOnClickListener(new ExamListMode4Listener(this));
		comparisonReportButton.setOnClickListener(new ExamListMode5Listener(this));

		sectionalAnalysisButton.setOnClickListener(new ExamListMode11Listener(this));
		timePerQueButton.setOnClickListener(new ExamListMode12Listener(this));
		competenceReportButton.setOnClickListener(new ExamListMode3Listener(this));

		// The second setOnClickListener call replaces the first, so clicks on this button reach
		// only ExamListMode2AltListener.
		timeManagementButton.setOnClickListener(new ExamListMode2Listener(this));
		timeManagementButton.setOnClickListener(new ExamListMode2AltListener(this));
		topicAnalysisButton.setOnClickListener(new ExamListMode1Listener(this));

		correctQueButton.setOnClickListener(new ExamListMode7Listener(this));
		incorrectQueButton.setOnClickListener(new ExamListMode8Listener(this));
		unattemptedQueButton.setOnClickListener(new ExamListMode9Listener(this));

		// The two performance reports use their own listener classes rather than the numbered
		// ExamListMode ones.
		testwiseReportButton.setOnClickListener(new TestWiseReportListener(this));
		subjectWiseReportButton.setOnClickListener(new SubjectWiseReportListener(this));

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
