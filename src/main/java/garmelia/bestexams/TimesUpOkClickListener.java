/*
 * Handles OK on the time's-up dialog from ExamCountDownTimer: it dismisses the dialog, then puts
 * the timer's exam activity into comment mode.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class TimesUpOkClickListener implements View.OnClickListener {
    TimesUpOkClickListener(ExamCountDownTimer timer, Dialog dialog) {
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            dialog.dismiss();
            timer.examination.enterCommentMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ExamCountDownTimer timer;
    private final Dialog dialog;
}
