/*
 * Opens the exit confirmation through showExitDialog when its view is tapped; any exception is
 * printed and the tap is otherwise ignored.
 */
package garmelia.bestexams;

import android.view.View;

final class ExamCommandClickListener implements View.OnClickListener {

    ExamCommandClickListener(ActExamination examination) {
        this.examination = examination;
    }

    @Override
    public final void onClick(View v) {
        try {
            examination.showExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
}
