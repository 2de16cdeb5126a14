/*
 * Closes the review dialog and clears the activity's answerChanged flag; any exception is only
 * printed.
 */
package garmelia.bestexams;

import android.view.View;

final class ReviewAllClickListener implements View.OnClickListener {

	final ExamAnalysisTask owner;

	ReviewAllClickListener(ExamAnalysisTask task) {
		owner = task;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.analysisDialog.cancel();
			owner.activity.answerChanged = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
