/*
 * Builds and shows the end-of-exam review dialog, listing every question that is still unattempted
 * or marked for review. onPreExecute inflates the dialog and wires its review-all and end-exam
 * buttons. doInBackground scans the activity's questions and publishes the index of each one that
 * qualifies, and onProgressUpdate adds a row for that index on the UI thread. hasPending records
 * whether any row was added, so onPostExecute can show the all-attempted label when the list is
 * empty. The listeners created here reach back into this task's analysisDialog and activity.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.AsyncImageView;
import garmelia.bestexams.reports.ServiceHelper;

final class ExamAnalysisTask extends AsyncTask {

	final ActExamination activity;
	LayoutInflater inflater, itemInflater;
	View analysisView, itemView;
	Dialog analysisDialog;
	AsyncImageView questionImage;
	LinearLayout scrollLayout, queLayout;

	/**
	 * This is set in the background loop and read in onPostExecute, which AsyncTask runs only
	 * after doInBackground returns.
	 */
	boolean hasPending = false;

	ExamAnalysisTask(ActExamination activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// A question qualifies when its attempt flag maps to false or its ma flag maps to true.
		// With three questions where only index 1 is unanswered, a single row is published, for
		// index 1.
		for (int i = 0; i < activity.exam.getque().size(); i++)
			if (!activity.stringToBool.get(activity.exam.getque().get(i).getisattempt())
					|| activity.stringToBool.get(activity.exam.getque().get(i).getma())) {
				// The index is wrapped in an Integer array because onProgressUpdate casts the
				// values it receives to Integer[].
				publishProgress(new Integer[] { i });

				hasPending = true;
			}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (!hasPending)
			((TextView) analysisView.findViewById(R.id.lblAllAttempted)).setVisibility(View.VISIBLE);

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		analysisDialog = new Dialog(activity);
		analysisDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		analysisView = inflater.inflate(R.layout.exam_analysis, null);

		// Fonts are applied only when the chosen medium differs from the default language code.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(activity, analysisView);

		// Rows added by onProgressUpdate go into this layout, so it must be found before the
		// background work starts.
		scrollLayout = (LinearLayout) analysisView.findViewById(R.id.loScroll);

		((Button) analysisView.findViewById(R.id.btnReViewAll)).setOnClickListener(new ReviewAllClickListener(this));

		((Button) analysisView.findViewById(R.id.btnEndExam)).setOnClickListener(new EndExamClickListener(this));

		analysisDialog.setContentView(analysisView);
		analysisDialog.getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		analysisDialog.show();

		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer[] position = (Integer[]) values;

		super.onProgressUpdate(position);

		// The image URL is the queurl string, then the question's qimage name, then .png.
		questionImage = new AsyncImageView(activity, activity.getString(R.string.queurl)
				+ activity.exam.getque().get(position[0]).getqimage() + ".png");

		itemInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = itemInflater.inflate(R.layout.list_item_exam_analysis, null);

		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(activity, itemView);

		queLayout = (LinearLayout) itemView.findViewById(R.id.loQue);
		queLayout.addView(questionImage);

		((CheckBox) itemView.findViewById(R.id.chkisReview)).setChecked(activity.stringToBool.get(activity.exam.getque()
				.get(position[0]).getma()));

		((CheckBox) itemView.findViewById(R.id.chkisAttempted)).setChecked(!activity.stringToBool.get(activity.exam
				.getque().get(position[0]).getisattempt()));

		// The listener keeps the same position array and opens question position[0] + 1 when the
		// row is clicked.
		queLayout.setOnClickListener(new QuestionClickListener(this, position));

		scrollLayout.addView(itemView);
	}

}
