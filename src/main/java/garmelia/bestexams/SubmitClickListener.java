/*
 * Saves the answers only while answerChanged is false, then marks it true and opens the submit
 * confirmation dialog.
 */
package garmelia.bestexams;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(ActExamination examination) {
        this.examination = examination;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (!examination.answerChanged) {
                examination.saveAnswers();
                examination.answerChanged = true;
            }
            examination.showSubmitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
}
