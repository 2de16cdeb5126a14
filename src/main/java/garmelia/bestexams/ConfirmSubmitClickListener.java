/*
 * Handles the confirm button of the submit dialog by closing it, saving the answers and starting
 * SaveSessionTask with no arguments.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class ConfirmSubmitClickListener implements
        View.OnClickListener {
    ConfirmSubmitClickListener(ActExamination examination, Dialog alert) {
        this.examination = examination;
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        try {
            alert.cancel();
            examination.saveAnswers();
            // saveAnswers runs first, so the stored answers are current when the task starts.
            new SaveSessionTask(examination).execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
    private final Dialog alert;
}
