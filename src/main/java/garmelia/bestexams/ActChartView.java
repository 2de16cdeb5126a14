/*
 * Opens a chart screen by turning the ChartType extra into one of several background tasks; the
 * activity sets no content of its own, so the screen stays empty until the chosen task finishes.
 * Types without a case, including any unknown number, fall through to ChartLoadTask4.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import garmelia.bestexams.reports.ChartKeys;

/**
 * Shows one report chart. The ChartType extra, numbered as GraphGridAdapter's tiles are, picks the
 * task that loads the chart's data; the task then sets the chart as this screen's content.
 */
public class ActChartView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flag and feature are set before any content exists, as requestWindowFeature
		// requires; the tasks add the chart later.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The per-exam tasks take the exam picked in ActExamList; types 6 and 10 read their own extras.
		String[] examId = { getIntent().getExtras().getString("EXAM_ID") };
		switch (getIntent().getExtras().getInt(ChartKeys.chartTypeKey)) {
		case 2:
			new ChartLoadTask(this).execute(examId);
			break;
		case 4:
			new ChartLoadTask2(this).execute(examId);
			break;
		case 5:
			new ChartDataTask(this).execute(examId);
			break;
		case 6:
			new ChartDataTask2(this).execute();
			break;
		case 10:
			new ChartLoadTask5(this).execute();
			break;
		case 11:
			new ChartLoadTask3(this).execute(examId);
			break;
		case 12:
			new ChartDataLoadTask(this).execute(examId);
			break;
		default:
			// 1 topic analysis, 3 competency, 7 correct, 8 incorrect and 9 unattempted questions
			new ChartLoadTask4(this).execute(examId);
			break;
		}
	}
}
