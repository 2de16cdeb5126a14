/*
 * Jumps from the review dialog to the question in the clicked row. It closes the dialog, calls
 * showAllAndResetTimer, and sets questionNumber to the 0-based position plus one, so row 0 opens
 * question 1. It then sets questionCount to the list size and starts the slide-out animation. Any
 * exception is only printed.
 */
package garmelia.bestexams;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {

	final ExamAnalysisTask owner;
	private final Integer[] position;

	QuestionClickListener(ExamAnalysisTask task, Integer[] position) {
		owner = task;

		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.analysisDialog.cancel();

			owner.activity.showAllAndResetTimer();

			owner.activity.questionNumber = position[0] + 1;
			owner.activity.questionCount = owner.activity.exam.getque().size();

			owner.activity.screenLayout.startAnimation(owner.activity.slideOutLeft);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
