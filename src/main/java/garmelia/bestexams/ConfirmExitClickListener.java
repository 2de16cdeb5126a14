/*
 * Handles the confirm button of the exit dialog: it closes the dialog, saves the answers, stops
 * the countdown and finishes the activity.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class ConfirmExitClickListener implements View.OnClickListener {
    ConfirmExitClickListener(ActExamination examination, Dialog alert) {
        this.examination = examination;
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        try {
            alert.cancel();
            examination.saveAnswers();
            // Cancelling the timer before finish keeps onFinish from firing later on a closed
            // exam.
            examination.countDownTimer.cancel();
            examination.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
    private final Dialog alert;
}
