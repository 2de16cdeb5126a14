package garmelia.bestexams;

import android.view.View;

/**
 * Order: close the dialog, cancel countDownTimer, then enter comment mode. Any failure is only
 * logged.
 */
final class EndExamClickListener implements View.OnClickListener {

	final ExamAnalysisTask owner;

	EndExamClickListener(ExamAnalysisTask task) {
		owner = task;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.analysisDialog.cancel();
			owner.activity.countDownTimer.cancel();

			owner.activity.enterCommentMode();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
