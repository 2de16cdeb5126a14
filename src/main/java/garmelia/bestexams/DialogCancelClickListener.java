/*
 * Handles the dismissing button of an exam dialog: it only cancels the dialog and leaves the
 * answers, timer and activity as they were.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

    DialogCancelClickListener(ActExamination examination, Dialog alert) {
        this.examination = examination;
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        try {
            alert.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ActExamination examination;
    private final Dialog alert;
}
