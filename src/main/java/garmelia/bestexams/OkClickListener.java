package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then stops the timer and submits the exam when isTraining is "true", or starts
 * the analysis otherwise.
 */
final class OkClickListener implements View.OnClickListener
{

    final ActExamination examination;
    private final Dialog dialog;

    OkClickListener(ActExamination examination, Dialog dialog)
    {
        this.examination = examination;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        try {
	        dialog.cancel();
	        // The match ignores case, so "TRUE" also submits. Any other value, such as "yes", goes
	        // to the analysis.
	        if (examination.isTraining.toLowerCase().equals("true")) {
	            examination.countDownTimer.cancel();
	            (new SubmitExamTask(examination)).execute(new Void[0]);
	        } else {
	            (new ExamAnalysisTask(examination)).execute(new Void[0]);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
